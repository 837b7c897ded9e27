/*
 * Finds the return-to-homepage button of PaidMarginActivity by id and stores it, failing with the
 * field's name if the layout lacks it; reset clears the reference.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PaidMarginActivity$$ViewInjector<T extends PaidMarginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_return_homepage, "field 'btnReturnHomepage'");
    target.btnReturnHomepage = finder.castView(view, R.id.btn_return_homepage, "field 'btnReturnHomepage'");
  }

  @Override public void reset(T target) {
    target.btnReturnHomepage = null;
  }
}
