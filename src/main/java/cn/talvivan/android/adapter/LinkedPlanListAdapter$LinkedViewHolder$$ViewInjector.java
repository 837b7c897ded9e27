/*
 * Binds the eight view fields of a LinkedViewHolder to child views of the source, looked up by
 * resource id, and clears them again. inject finds each required view and casts it to the field's
 * type. reset sets the same eight fields to null, so the holder no longer keeps those views.
 */
package cn.talvivan.android.adapter;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LinkedPlanListAdapter$LinkedViewHolder$$ViewInjector<T extends LinkedPlanListAdapter.LinkedViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field takes the same two steps. findRequiredView fails when no view has that id, and the
   * quoted text names the field in the error. castView then converts the view to the field's
   * declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.simple_plan_cell, "field 'planCell'");
    target.planCell = finder.castView(view, R.id.simple_plan_cell, "field 'planCell'");
    view = finder.findRequiredView(source, R.id.simple_plan_choose, "field 'planChoose'");
    target.planChoose = finder.castView(view, R.id.simple_plan_choose, "field 'planChoose'");
    // The description string names the field exactly as it is spelled, capital P included, so any
    // error points to the right member.
    view = finder.findRequiredView(source, R.id.simple_plan_lay, "field 'PlanLay'");
    target.PlanLay = finder.castView(view, R.id.simple_plan_lay, "field 'PlanLay'");
    view = finder.findRequiredView(source, R.id.simple_plan_image, "field 'planImage'");
    target.planImage = finder.castView(view, R.id.simple_plan_image, "field 'planImage'");
    view = finder.findRequiredView(source, R.id.simple_plan_place, "field 'placeText'");
    target.placeText = finder.castView(view, R.id.simple_plan_place, "field 'placeText'");
    view = finder.findRequiredView(source, R.id.simple_plan_desc, "field 'planDesc'");
    target.planDesc = finder.castView(view, R.id.simple_plan_desc, "field 'planDesc'");
    view = finder.findRequiredView(source, R.id.simple_plan_time, "field 'planTime'");
    target.planTime = finder.castView(view, R.id.simple_plan_time, "field 'planTime'");
    view = finder.findRequiredView(source, R.id.simple_plan_money, "field 'planMoney'");
    target.planMoney = finder.castView(view, R.id.simple_plan_money, "field 'planMoney'");
  }

  /**
   * Clears exactly the fields that inject set. A field added to inject without a matching line
   * here would keep its view after reset.
   */
  @Override public void reset(T target) {
    target.planCell = null;
    target.planChoose = null;
    target.PlanLay = null;
    target.planImage = null;
    target.placeText = null;
    target.planDesc = null;
    target.planTime = null;
    target.planMoney = null;
  }
}
