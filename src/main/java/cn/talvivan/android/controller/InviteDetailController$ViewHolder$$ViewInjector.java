/*
 * Binds the views of one invite-detail row to the fields of InviteDetailController.ViewHolder, and
 * clears them again. inject looks up each view by its resource id inside source through the given
 * ButterKnife.Finder, casts it to the field's type where needed, and stores it on the target.
 * reset sets every one of those same thirty-four fields back to null. The two methods walk the
 * same field list, so a field added to or removed from the holder must change in both places.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * The type parameter lets the same injector fill the ViewHolder or any subclass of it; the fields
 * it writes are assigned directly, so they must be visible from this package.
 */
public class InviteDetailController$ViewHolder$$ViewInjector<T extends InviteDetailController.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Each binding is a pair of calls: findRequiredView resolves the id within source, and castView
   * converts the result to the declared type of the target field. The quoted string names the
   * field so a failure message can point to it. A layout missing any of these ids makes
   * findRequiredView throw partway, leaving earlier fields set and later ones untouched.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it holds only the most recent view and
    // carries nothing from one binding to the next.
    View view;
    view = finder.findRequiredView(source, R.id.invite_image, "field 'inviteImage'");
    target.inviteImage = finder.castView(view, R.id.invite_image, "field 'inviteImage'");
    view = finder.findRequiredView(source, R.id.invite_date, "field 'inviteDate'");
    target.inviteDate = finder.castView(view, R.id.invite_date, "field 'inviteDate'");
    view = finder.findRequiredView(source, R.id.invite_type, "field 'inviteType'");
    target.inviteType = finder.castView(view, R.id.invite_type, "field 'inviteType'");
    view = finder.findRequiredView(source, R.id.invite_title, "field 'inviteTitle'");
    target.inviteTitle = finder.castView(view, R.id.invite_title, "field 'inviteTitle'");
    // There is no castView here: inviteActivTitleView is stored as a plain View, as are
    // layCostInfo, routeView, partinBreakline and planActivBreakline, so no type check is made
    // beyond the result being a View.
    view = finder.findRequiredView(source, R.id.invite_activ_title_layout, "field 'inviteActivTitleView'");
    target.inviteActivTitleView = view;
    view = finder.findRequiredView(source, R.id.invite_activ_title, "field 'inviteActivTitle'");
    target.inviteActivTitle = finder.castView(view, R.id.invite_activ_title, "field 'inviteActivTitle'");
    view = finder.findRequiredView(source, R.id.assure_coins_number, "field 'assureCoinsNumber'");
    target.assureCoinsNumber = finder.castView(view, R.id.assure_coins_number, "field 'assureCoinsNumber'");
    // The field name need not match the id: plan_info_item_places fills departDestLayout, and
    // tv_at_where below fills tvAddress, so search by id, not by field name, when changing the
    // layout.
    view = finder.findRequiredView(source, R.id.plan_info_item_places, "field 'departDestLayout'");
    target.departDestLayout = finder.castView(view, R.id.plan_info_item_places, "field 'departDestLayout'");
    view = finder.findRequiredView(source, R.id.plan_free_start_date_text, "field 'startDateText'");
    target.startDateText = finder.castView(view, R.id.plan_free_start_date_text, "field 'startDateText'");
    view = finder.findRequiredView(source, R.id.plan_free_during_days_text, "field 'duringDaysText'");
    target.duringDaysText = finder.castView(view, R.id.plan_free_during_days_text, "field 'duringDaysText'");
    view = finder.findRequiredView(source, R.id.plan_free_time_start_text, "field 'timeStartText'");
    target.timeStartText = finder.castView(view, R.id.plan_free_time_start_text, "field 'timeStartText'");
    view = finder.findRequiredView(source, R.id.plan_free_cost, "field 'planFreeCostText'");
    target.planFreeCostText = finder.castView(view, R.id.plan_free_cost, "field 'planFreeCostText'");
    view = finder.findRequiredView(source, R.id.lay_cost_info, "field 'layCostInfo'");
    target.layCostInfo = view;
    view = finder.findRequiredView(source, R.id.tv_cost_num, "field 'tvCostNum'");
    target.tvCostNum = finder.castView(view, R.id.tv_cost_num, "field 'tvCostNum'");
    view = finder.findRequiredView(source, R.id.img_call_owner, "field 'imgCallOwner'");
    target.imgCallOwner = finder.castView(view, R.id.img_call_owner, "field 'imgCallOwner'");
    view = finder.findRequiredView(source, R.id.tv_call_owner, "field 'tvCallOwner'");
    target.tvCallOwner = finder.castView(view, R.id.tv_call_owner, "field 'tvCallOwner'");
    view = finder.findRequiredView(source, R.id.plan_free_route_layout, "field 'routeView'");
    target.routeView = view;
    view = finder.findRequiredView(source, R.id.plan_free_route_text, "field 'routeText'");
    target.routeText = finder.castView(view, R.id.plan_free_route_text, "field 'routeText'");
    view = finder.findRequiredView(source, R.id.plan_free_desc_text, "field 'descText'");
    target.descText = finder.castView(view, R.id.plan_free_desc_text, "field 'descText'");
    view = finder.findRequiredView(source, R.id.tags_container, "field 'tagsContainer'");
    target.tagsContainer = finder.castView(view, R.id.tags_container, "field 'tagsContainer'");
    view = finder.findRequiredView(source, R.id.tv_at_where, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_at_where, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.plan_partin_breakline, "field 'partinBreakline'");
    target.partinBreakline = view;
    view = finder.findRequiredView(source, R.id.plan_free_partin_num_text, "field 'partinNumText'");
    target.partinNumText = finder.castView(view, R.id.plan_free_partin_num_text, "field 'partinNumText'");
    view = finder.findRequiredView(source, R.id.plan_free_participate_layout, "field 'partinLayout'");
    target.partinLayout = finder.castView(view, R.id.plan_free_participate_layout, "field 'partinLayout'");
    view = finder.findRequiredView(source, R.id.tour_pic_address, "field 'tourPicAddress'");
    target.tourPicAddress = finder.castView(view, R.id.tour_pic_address, "field 'tourPicAddress'");
    view = finder.findRequiredView(source, R.id.tv_cost_info, "field 'tvCostInfo'");
    target.tvCostInfo = finder.castView(view, R.id.tv_cost_info, "field 'tvCostInfo'");
    view = finder.findRequiredView(source, R.id.plan_free_route, "field 'planFreeRoute'");
    target.planFreeRoute = finder.castView(view, R.id.plan_free_route, "field 'planFreeRoute'");
    view = finder.findRequiredView(source, R.id.img_route_enter, "field 'imgRouteEnter'");
    target.imgRouteEnter = finder.castView(view, R.id.img_route_enter, "field 'imgRouteEnter'");
    view = finder.findRequiredView(source, R.id.created_time, "field 'createdTime'");
    target.createdTime = finder.castView(view, R.id.created_time, "field 'createdTime'");
    // breakLine goes through castView, unlike plan_partin_breakline and plan_activ_breakline,
    // which are kept as plain Views.
    view = finder.findRequiredView(source, R.id.break_line, "field 'breakLine'");
    target.breakLine = finder.castView(view, R.id.break_line, "field 'breakLine'");
    view = finder.findRequiredView(source, R.id.plan_activ, "field 'planActivLayout'");
    target.planActivLayout = finder.castView(view, R.id.plan_activ, "field 'planActivLayout'");
    view = finder.findRequiredView(source, R.id.plan_user_info, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.plan_user_info, "field 'userLayout'");
    view = finder.findRequiredView(source, R.id.plan_activ_text, "field 'planActivText'");
    target.planActivText = finder.castView(view, R.id.plan_activ_text, "field 'planActivText'");
    // This is the last binding; after it, every field that reset clears below has been assigned.
    view = finder.findRequiredView(source, R.id.plan_activ_breakline, "field 'planActivBreakline'");
    target.planActivBreakline = view;
  }

  /**
   * Drops the references set by inject, in the same field order, so the holder no longer keeps the
   * row's views. It does not touch the views themselves, and calling it twice changes nothing
   * further, since it only writes null.
   */
  @Override public void reset(T target) {
    target.inviteImage = null;
    target.inviteDate = null;
    target.inviteType = null;
    target.inviteTitle = null;
    target.inviteActivTitleView = null;
    target.inviteActivTitle = null;
    target.assureCoinsNumber = null;
    target.departDestLayout = null;
    target.startDateText = null;
    target.duringDaysText = null;
    target.timeStartText = null;
    target.planFreeCostText = null;
    target.layCostInfo = null;
    target.tvCostNum = null;
    target.imgCallOwner = null;
    target.tvCallOwner = null;
    target.routeView = null;
    target.routeText = null;
    target.descText = null;
    target.tagsContainer = null;
    target.tvAddress = null;
    target.partinBreakline = null;
    target.partinNumText = null;
    target.partinLayout = null;
    target.tourPicAddress = null;
    target.tvCostInfo = null;
    target.planFreeRoute = null;
    target.imgRouteEnter = null;
    target.createdTime = null;
    target.breakLine = null;
    target.planActivLayout = null;
    target.userLayout = null;
    target.planActivText = null;
    target.planActivBreakline = null;
  }
}
