/*
 * Binds the ExpandableListView with id user_list to mList and nulls it on reset. The lookup is
 * required, so a layout without that id fails at inject time.
 */
package cn.talvivan.android.tourpic;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class AccompanyListActivity$$ViewInjector<T extends cn.talvivan.android.tourpic.AccompanyListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.user_list, "field 'mList'");
  }

  @Override public void reset(T target) {
    target.mList = null;
  }
}
