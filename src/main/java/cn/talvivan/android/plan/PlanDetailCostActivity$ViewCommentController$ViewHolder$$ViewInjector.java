/*
 * Looks up the pull-to-refresh comment list by its id in source and stores it in the holder's
 * listView field for the comment controller; reset clears that field again.
 */
package cn.talvivan.android.plan;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlanDetailCostActivity$ViewCommentController$ViewHolder$$ViewInjector<T extends PlanDetailCostActivity.ViewCommentController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pland_comment_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.pland_comment_list, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
