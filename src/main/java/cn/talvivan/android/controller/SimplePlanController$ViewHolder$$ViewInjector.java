/*
 * Fills each widget field of a SimplePlanController.ViewHolder from the view hierarchy passed as
 * source, and clears those fields again. inject looks up every id through the finder's
 * findRequiredView, then passes the result to castView to reach the field's declared type. The
 * quoted field description goes along with both calls. reset sets all ten fields back to null, so
 * a holder must be injected again before its fields are read.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * T may be SimplePlanController.ViewHolder or any subclass of it, so one injector serves both.
 */
public class SimplePlanController$ViewHolder$$ViewInjector<T extends SimplePlanController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Every line repeats the same two steps: find the view by id in source, then cast it to the
    // widget type of the field. The id and description are given to both calls.
    target.layOrderDetail = (android.widget.RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.lay_order_detail, "field 'layOrderDetail'"), R.id.lay_order_detail, "field 'layOrderDetail'");
    target.laySimplePlan = (android.widget.RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.lay_simple_plan, "field 'laySimplePlan'"), R.id.lay_simple_plan, "field 'laySimplePlan'");
    target.image = (cn.talvivan.customui.SelectableRoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.simple_plan_image, "field 'image'"), R.id.simple_plan_image, "field 'image'");
    target.planFromMe = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.simple_plan_from_me, "field 'planFromMe'"), R.id.simple_plan_from_me, "field 'planFromMe'");
    target.placeText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.simple_plan_place, "field 'placeText'"), R.id.simple_plan_place, "field 'placeText'");
    target.timeText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.simple_plan_time, "field 'timeText'"), R.id.simple_plan_time, "field 'timeText'");
    target.contentText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.simple_plan_content, "field 'contentText'"), R.id.simple_plan_content, "field 'contentText'");
    target.layConfirmArrive = (android.widget.RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.lay_confirm_arrive, "field 'layConfirmArrive'"), R.id.lay_confirm_arrive, "field 'layConfirmArrive'");
    target.confirmArrive = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm_arrive, "field 'confirmArrive'"), R.id.tv_confirm_arrive, "field 'confirmArrive'");
    target.contactService = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_contact_service, "field 'contactService'"), R.id.tv_contact_service, "field 'contactService'");
  }

  /**
   * Clears exactly the ten fields that inject sets. A field added to inject but not nulled here
   * would keep its view reference after reset.
   */
  @Override public void reset(T target) {
    target.layOrderDetail = null;
    target.laySimplePlan = null;
    target.image = null;
    target.planFromMe = null;
    target.placeText = null;
    target.timeText = null;
    target.contentText = null;
    target.layConfirmArrive = null;
    target.confirmArrive = null;
    target.contactService = null;
  }
}
