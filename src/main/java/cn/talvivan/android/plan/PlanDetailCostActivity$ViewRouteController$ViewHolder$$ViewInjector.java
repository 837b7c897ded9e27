/*
 * Looks up the expandable route list by its id in source and stores it in the holder's expandList
 * field for the route controller; reset clears that field again.
 */
package cn.talvivan.android.plan;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlanDetailCostActivity$ViewRouteController$ViewHolder$$ViewInjector<T extends PlanDetailCostActivity.ViewRouteController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_expand_list, "field 'expandList'");
    target.expandList = finder.castView(view, R.id.layout_expand_list, "field 'expandList'");
  }

  @Override public void reset(T target) {
    target.expandList = null;
  }
}
