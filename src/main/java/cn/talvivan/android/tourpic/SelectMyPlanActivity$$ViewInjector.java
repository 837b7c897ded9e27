/*
 * Binds three views found under the given source to fields of a SelectMyPlanActivity through
 * ButterKnife's Finder, and clears the same fields again in reset.
 */
package cn.talvivan.android.tourpic;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class SelectMyPlanActivity$$ViewInjector<T extends SelectMyPlanActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and is used in the error raised when no view with
    // this id exists.
    view = finder.findRequiredView(source, R.id.lay_search, "field 'laySearchPlan'");
    target.laySearchPlan = finder.castView(view, R.id.lay_search, "field 'laySearchPlan'");
    view = finder.findRequiredView(source, R.id.list_my_plan, "field 'listMyPlan'");
    target.listMyPlan = finder.castView(view, R.id.list_my_plan, "field 'listMyPlan'");
    // The field takes a plain View, so no castView step is needed.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
  }

  /**
   * Nulls every field set in inject.
   */
  @Override public void reset(T target) {
    target.laySearchPlan = null;
    target.listMyPlan = null;
    target.emptyView = null;
  }
}
