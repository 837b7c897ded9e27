/*
 * Links each field of the plan-intro view holder to the view with the matching layout id under the
 * given source, and clears those links again on reset. inject looks up each id as a required view
 * and casts it to the field's declared type. reset nulls the same thirteen fields that inject
 * fills.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlandIntroController$ViewHolder$$ViewInjector<T extends PlandIntroController.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Called by ButterKnife.inject with the controller's root view as source. Each step reuses the
   * one local view, and the string after the id names the field in the error ButterKnife raises
   * when the layout lacks that id. The order of the lookups does not matter.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pland_depart_dest, "field 'departDestView'");
    target.departDestView = finder.castView(view, R.id.pland_depart_dest, "field 'departDestView'");
    view = finder.findRequiredView(source, R.id.pland_starttime, "field 'startText'");
    target.startText = finder.castView(view, R.id.pland_starttime, "field 'startText'");
    view = finder.findRequiredView(source, R.id.pland_dayslong, "field 'daysLongText'");
    target.daysLongText = finder.castView(view, R.id.pland_dayslong, "field 'daysLongText'");
    view = finder.findRequiredView(source, R.id.pland_usernum, "field 'userNumText'");
    target.userNumText = finder.castView(view, R.id.pland_usernum, "field 'userNumText'");
    view = finder.findRequiredView(source, R.id.pland_stage_area, "field 'stageArea'");
    // stageArea is declared as a plain View, so the found view is assigned without a cast.
    target.stageArea = view;
    view = finder.findRequiredView(source, R.id.pland_start_area, "field 'stageStartArea'");
    // castView returns the type of the receiving field, so a layout whose view has a different
    // class fails here rather than later in the controller.
    target.stageStartArea = finder.castView(view, R.id.pland_start_area, "field 'stageStartArea'");
    view = finder.findRequiredView(source, R.id.pland_stage_holder, "field 'stageViewHolder'");
    target.stageViewHolder = finder.castView(view, R.id.pland_stage_holder, "field 'stageViewHolder'");
    view = finder.findRequiredView(source, R.id.pland_avatar, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.pland_avatar, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.pland_nick, "field 'nickText'");
    target.nickText = finder.castView(view, R.id.pland_nick, "field 'nickText'");
    view = finder.findRequiredView(source, R.id.pland_desc, "field 'descText'");
    target.descText = finder.castView(view, R.id.pland_desc, "field 'descText'");
    view = finder.findRequiredView(source, R.id.pland_include_text, "field 'includeText'");
    target.includeText = finder.castView(view, R.id.pland_include_text, "field 'includeText'");
    view = finder.findRequiredView(source, R.id.pland_exclude_text, "field 'excludeText'");
    target.excludeText = finder.castView(view, R.id.pland_exclude_text, "field 'excludeText'");
    view = finder.findRequiredView(source, R.id.pland_refund_rules_text, "field 'refundRuleText'");
    target.refundRuleText = finder.castView(view, R.id.pland_refund_rules_text, "field 'refundRuleText'");
  }

  /**
   * Nulls exactly the fields inject set, so the holder no longer keeps references into the view
   * tree after it is torn down.
   */
  @Override public void reset(T target) {
    target.departDestView = null;
    target.startText = null;
    target.daysLongText = null;
    target.userNumText = null;
    target.stageArea = null;
    target.stageStartArea = null;
    target.stageViewHolder = null;
    target.avatarImage = null;
    target.nickText = null;
    target.descText = null;
    target.includeText = null;
    target.excludeText = null;
    target.refundRuleText = null;
  }
}
