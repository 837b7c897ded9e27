/*
 * Assigns the six widget fields of a StageSignUpController.ViewHolder from the source view, and
 * nulls them in reset. The four TextViews are passed through castView after lookup. allView and
 * detailView are declared as plain View, so only findRequiredView is called for them.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class StageSignUpController$ViewHolder$$ViewInjector<T extends StageSignUpController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.allView = (View) finder.findRequiredView(source, R.id.stage_all_view, "field 'allView'");
    target.timeText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.stage_time_text, "field 'timeText'"), R.id.stage_time_text, "field 'timeText'");
    target.numText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.stage_num_text, "field 'numText'"), R.id.stage_num_text, "field 'numText'");
    target.stateText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.stage_state_text, "field 'stateText'"), R.id.stage_state_text, "field 'stateText'");
    target.costText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.stage_cost_text, "field 'costText'"), R.id.stage_cost_text, "field 'costText'");
    target.detailView = (View) finder.findRequiredView(source, R.id.stage_detail_layout, "field 'detailView'");
  }

  /**
   * After reset every field is null, so the holder needs a fresh inject before the controller
   * binds again.
   */
  @Override public void reset(T target) {
    target.allView = null;
    target.timeText = null;
    target.numText = null;
    target.stateText = null;
    target.costText = null;
    target.detailView = null;
  }
}
