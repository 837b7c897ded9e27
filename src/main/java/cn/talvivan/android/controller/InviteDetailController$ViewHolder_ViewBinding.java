/*
 * Wires each view field of InviteDetailController.ViewHolder to the view with the matching id
 * under a root view, and later clears those fields again. The constructor does every lookup at
 * once, so binding fails right away if the layout lacks a listed id or holds a view of another
 * type. unbind reverses it field by field and may run only once. The holder keeps its views only
 * between these two calls.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.DepartDestView2;
import cn.talvivan.customui.TagContainerLayout;

/**
 * ButterKnife.bind finds this class through the holder's class name plus the _ViewBinding suffix,
 * so renaming either class breaks that lookup at run time.
 */
public class InviteDetailController$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to tell that the bindings were
   * already cleared.
   */
  private InviteDetailController.ViewHolder target;

  /**
   * Must run on the main thread, as UiThread marks. Each findRequiredViewAsType looks up one id
   * under source and throws if the view is missing or not of the given class. The quoted field
   * name is used only in that error message. findRequiredView does the same without a type check,
   * for fields declared as plain View. Lookups run in this order, so the first missing id stops
   * the rest and leaves the holder partly filled.
   */
  @UiThread
  public InviteDetailController$ViewHolder_ViewBinding(InviteDetailController.ViewHolder target,
      View source) {
    this.target = target;

    target.inviteImage = Utils.findRequiredViewAsType(source, R.id.invite_image, "field 'inviteImage'", ImageView.class);
    target.inviteDate = Utils.findRequiredViewAsType(source, R.id.invite_date, "field 'inviteDate'", TextView.class);
    target.inviteType = Utils.findRequiredViewAsType(source, R.id.invite_type, "field 'inviteType'", TextView.class);
    target.inviteTitle = Utils.findRequiredViewAsType(source, R.id.invite_title, "field 'inviteTitle'", TextView.class);
    target.inviteActivTitleView = Utils.findRequiredView(source, R.id.invite_activ_title_layout, "field 'inviteActivTitleView'");
    target.inviteActivTitle = Utils.findRequiredViewAsType(source, R.id.invite_activ_title, "field 'inviteActivTitle'", TextView.class);
    target.assureCoinsNumber = Utils.findRequiredViewAsType(source, R.id.assure_coins_number, "field 'assureCoinsNumber'", TextView.class);
    // The type check means plan_info_item_places must be a DepartDestView2 or a subclass of it in
    // the layout, not just any view.
    target.departDestLayout = Utils.findRequiredViewAsType(source, R.id.plan_info_item_places, "field 'departDestLayout'", DepartDestView2.class);
    target.startDateText = Utils.findRequiredViewAsType(source, R.id.plan_free_start_date_text, "field 'startDateText'", TextView.class);
    target.duringDaysText = Utils.findRequiredViewAsType(source, R.id.plan_free_during_days_text, "field 'duringDaysText'", TextView.class);
    target.timeStartText = Utils.findRequiredViewAsType(source, R.id.plan_free_time_start_text, "field 'timeStartText'", TextView.class);
    target.planFreeCostText = Utils.findRequiredViewAsType(source, R.id.plan_free_cost, "field 'planFreeCostText'", TextView.class);
    target.layCostInfo = Utils.findRequiredView(source, R.id.lay_cost_info, "field 'layCostInfo'");
    target.tvCostNum = Utils.findRequiredViewAsType(source, R.id.tv_cost_num, "field 'tvCostNum'", TextView.class);
    target.imgCallOwner = Utils.findRequiredViewAsType(source, R.id.img_call_owner, "field 'imgCallOwner'", ImageView.class);
    target.tvCallOwner = Utils.findRequiredViewAsType(source, R.id.tv_call_owner, "field 'tvCallOwner'", TextView.class);
    target.routeView = Utils.findRequiredView(source, R.id.plan_free_route_layout, "field 'routeView'");
    target.routeText = Utils.findRequiredViewAsType(source, R.id.plan_free_route_text, "field 'routeText'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.plan_free_desc_text, "field 'descText'", TextView.class);
    target.tagsContainer = Utils.findRequiredViewAsType(source, R.id.tags_container, "field 'tagsContainer'", TagContainerLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_at_where, "field 'tvAddress'", TextView.class);
    target.partinBreakline = Utils.findRequiredView(source, R.id.plan_partin_breakline, "field 'partinBreakline'");
    target.partinNumText = Utils.findRequiredViewAsType(source, R.id.plan_free_partin_num_text, "field 'partinNumText'", TextView.class);
    target.partinLayout = Utils.findRequiredViewAsType(source, R.id.plan_free_participate_layout, "field 'partinLayout'", LinearLayout.class);
    target.tourPicAddress = Utils.findRequiredViewAsType(source, R.id.tour_pic_address, "field 'tourPicAddress'", RelativeLayout.class);
    target.tvCostInfo = Utils.findRequiredViewAsType(source, R.id.tv_cost_info, "field 'tvCostInfo'", TextView.class);
    target.planFreeRoute = Utils.findRequiredViewAsType(source, R.id.plan_free_route, "field 'planFreeRoute'", TextView.class);
    target.imgRouteEnter = Utils.findRequiredViewAsType(source, R.id.img_route_enter, "field 'imgRouteEnter'", ImageView.class);
    target.createdTime = Utils.findRequiredViewAsType(source, R.id.created_time, "field 'createdTime'", TextView.class);
    // break_line must be a TextView or a subclass of it in the layout, even though the controller
    // only toggles its visibility.
    target.breakLine = Utils.findRequiredViewAsType(source, R.id.break_line, "field 'breakLine'", TextView.class);
    target.planActivLayout = Utils.findRequiredViewAsType(source, R.id.plan_activ, "field 'planActivLayout'", LinearLayout.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.plan_user_info, "field 'userLayout'", LinearLayout.class);
    target.planActivText = Utils.findRequiredView(source, R.id.activ_top_view, "field 'planActivText'");
    target.planActivBreakline = Utils.findRequiredView(source, R.id.plan_activ_breakline, "field 'planActivBreakline'");
    target.payActiv = Utils.findRequiredView(source, R.id.pay_activ, "field 'payActiv'");
  }

  /**
   * CallSuper makes any subclass override call this body, so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    InviteDetailController.ViewHolder target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling the fields drops the holder's references to the view tree. Any use of these fields
    // after this point reads null.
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
    target.payActiv = null;
  }
}
