/*
 * Binds a MarkFreeTimeActivity's view fields from a source by resource id: inject fills the
 * container and a list of seven date views, and reset sets both fields back to null.
 */
package cn.talvivan.android.home;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class MarkFreeTimeActivity$$ViewInjector<T extends cn.talvivan.android.home.MarkFreeTimeActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The quoted text names the field in the error reported when no view with this id is found.
    target.container = finder.castView((android.view.View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    // List order follows the calls: index 0 holds mark_date_1 and index 6 holds mark_date_7.
    target.dateViews = ButterKnife.Finder.listOf(
        (android.view.View) finder.findRequiredView(source, R.id.mark_date_1, "field 'dateViews'"),
        (android.view.View) finder.findRequiredView(source, R.id.mark_date_2, "field 'dateViews'"),
        (android.view.View) finder.findRequiredView(source, R.id.mark_date_3, "field 'dateViews'"),
        (android.view.View) finder.findRequiredView(source, R.id.mark_date_4, "field 'dateViews'"),
        (android.view.View) finder.findRequiredView(source, R.id.mark_date_5, "field 'dateViews'"),
        (android.view.View) finder.findRequiredView(source, R.id.mark_date_6, "field 'dateViews'"),
        (android.view.View) finder.findRequiredView(source, R.id.mark_date_7, "field 'dateViews'")    );
  }

  @Override
  public void reset(T target) {
    // After reset, the target holds no view references until inject runs again.
    target.container = null;
    target.dateViews = null;
  }
}
