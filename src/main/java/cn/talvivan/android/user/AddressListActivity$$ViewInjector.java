/*
 * Binds the add button of an address list screen: inject finds the required view by its ID and
 * casts it into the target's field. reset clears that field again.
 */
package cn.talvivan.android.user;

import android.view.View;
import android.widget.Button;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class AddressListActivity$$ViewInjector<T extends AddressListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_add, "field 'addButton'");
    target.addButton = finder.castView(view, R.id.button_add, "field 'addButton'");
  }

  @Override public void reset(T target) {
    target.addButton = null;
  }
}
