/*
 * Binds the views of PlanOrderInfoActivity's layout to its annotated fields, and later clears
 * them. inject looks up each id through the supplied finder against source, narrows the result to
 * the field's declared widget type with castView, and assigns it directly to the activity. reset
 * sets the same thirty fields back to null. The two methods mirror each other field for field. A
 * field added to one must therefore be added to the other and to the activity's @InjectView
 * declarations, or reset would leave that view reference behind.
 */
package cn.talvivan.android.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * Generic over PlanOrderInfoActivity and its subclasses. It writes the activity's package-private
 * fields directly, which only compiles because it sits in the same package, so those fields can't
 * be made private.
 */
public class PlanOrderInfoActivity$$ViewInjector<T extends PlanOrderInfoActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * Reached through ButterKnife.inject(this) in the activity's onCreate, after setContentLayout,
   * so the layout holding these ids has already been set.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T activity, Object source)
  {
    // Each line passes the id twice, with a label naming the target field: once to
    // findRequiredView for the lookup and again to castView for the type narrowing. Both steps
    // then know which field and id they are handling.
    activity.titleText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_stage_title_text, "field 'titleText'"), R.id.item_stage_title_text, "field 'titleText'"));
    activity.startTimeText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_stage_time_text, "field 'startTimeText'"), R.id.item_stage_time_text, "field 'startTimeText'"));
    activity.priceText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_stage_price_text, "field 'priceText'"), R.id.item_stage_price_text, "field 'priceText'"));
    activity.numText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_stage_num_text, "field 'numText'"), R.id.item_stage_num_text, "field 'numText'"));
    activity.codeText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_stage_code_text, "field 'codeText'"), R.id.item_stage_code_text, "field 'codeText'"));
    activity.nameText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_stage_name_text, "field 'nameText'"), R.id.item_stage_name_text, "field 'nameText'"));
    activity.pointPayText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_stage_point_pay_text, "field 'pointPayText'"), R.id.item_stage_point_pay_text, "field 'pointPayText'"));
    activity.realPayText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_stage_real_pay_text, "field 'realPayText'"), R.id.item_stage_real_pay_text, "field 'realPayText'"));
    activity.payTimeText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_stage_pay_time_text, "field 'payTimeText'"), R.id.item_stage_pay_time_text, "field 'payTimeText'"));
    activity.contactText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_stage_contact_text, "field 'contactText'"), R.id.item_stage_contact_text, "field 'contactText'"));
    activity.enterChatText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_stage_enter_chat_text, "field 'enterChatText'"), R.id.item_stage_enter_chat_text, "field 'enterChatText'"));
    // Fields declared as plain View skip castView, because the found view already has that type;
    // paymentInfoView and paymentPlanView are bound the same way.
    activity.stageBottomView = ((View)finder.findRequiredView(source, R.id.item_stage_bottom_layout, "field 'stageBottomView'"));
    // The bindings from here cover three things: the ticket tip, the car bar that
    // showPaymentDetails fills from the loaded car info, and the payment details section that
    // replaces stageBottomView for info types 4 and 5.
    activity.tvOrderTicketTip = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_order_ticket_tip, "field 'tvOrderTicketTip'"), R.id.tv_order_ticket_tip, "field 'tvOrderTicketTip'"));
    activity.layCarBar = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.lay_car_bar, "field 'layCarBar'"), R.id.lay_car_bar, "field 'layCarBar'"));
    activity.imgCarPhoto = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_car_photo, "field 'imgCarPhoto'"), R.id.img_car_photo, "field 'imgCarPhoto'"));
    activity.tvCarOwner = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_car_owner, "field 'tvCarOwner'"), R.id.tv_car_owner, "field 'tvCarOwner'"));
    activity.tvCarBrandNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_car_brand_num, "field 'tvCarBrandNum'"), R.id.tv_car_brand_num, "field 'tvCarBrandNum'"));
    activity.tvServePersonCount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_serve_person_count, "field 'tvServePersonCount'"), R.id.tv_serve_person_count, "field 'tvServePersonCount'"));
    activity.tvDriverYears = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_driver_years, "field 'tvDriverYears'"), R.id.tv_driver_years, "field 'tvDriverYears'"));
    activity.tvCarYears = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_car_years, "field 'tvCarYears'"), R.id.tv_car_years, "field 'tvCarYears'"));
    activity.paymentInfoView = ((View)finder.findRequiredView(source, R.id.payment_info_part_layout, "field 'paymentInfoView'"));
    activity.contactHeaderText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.payment_info_contact_header_text, "field 'contactHeaderText'"), R.id.payment_info_contact_header_text, "field 'contactHeaderText'"));
    // Bound as a LinearLayout because showPaymentDetails clears it and appends one inflated row
    // per passenger.
    activity.contactLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.payment_info_contact_layout, "field 'contactLayout'"), R.id.payment_info_contact_layout, "field 'contactLayout'"));
    activity.contactNameText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.payment_info_contact_name_text, "field 'contactNameText'"), R.id.payment_info_contact_name_text, "field 'contactNameText'"));
    activity.contactInfoText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.payment_info_contact_info_text, "field 'contactInfoText'"), R.id.payment_info_contact_info_text, "field 'contactInfoText'"));
    activity.paymentTimeText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.payment_info_payment_time_text, "field 'paymentTimeText'"), R.id.payment_info_payment_time_text, "field 'paymentTimeText'"));
    activity.pointPaymentText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.payment_info_point_payment_text, "field 'pointPaymentText'"), R.id.payment_info_point_payment_text, "field 'pointPaymentText'"));
    activity.reallyPaymentText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.payment_info_really_payment_text, "field 'reallyPaymentText'"), R.id.payment_info_really_payment_text, "field 'reallyPaymentText'"));
    activity.paymentPlanView = ((View)finder.findRequiredView(source, R.id.payment_info_plan_view, "field 'paymentPlanView'"));
    activity.paymentPlanText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.payment_info_plan_text, "field 'paymentPlanText'"), R.id.payment_info_plan_text, "field 'paymentPlanText'"));
  }

  /**
   * Nulls every field that inject set, in the same order, so the activity keeps no view references
   * afterwards; the views themselves are not touched.
   */
  @Override
  public void reset(T activity)
  {
    activity.titleText = null;
    activity.startTimeText = null;
    activity.priceText = null;
    activity.numText = null;
    activity.codeText = null;
    activity.nameText = null;
    activity.pointPayText = null;
    activity.realPayText = null;
    activity.payTimeText = null;
    activity.contactText = null;
    activity.enterChatText = null;
    activity.stageBottomView = null;
    activity.tvOrderTicketTip = null;
    activity.layCarBar = null;
    activity.imgCarPhoto = null;
    activity.tvCarOwner = null;
    activity.tvCarBrandNum = null;
    activity.tvServePersonCount = null;
    activity.tvDriverYears = null;
    activity.tvCarYears = null;
    activity.paymentInfoView = null;
    activity.contactHeaderText = null;
    activity.contactLayout = null;
    activity.contactNameText = null;
    activity.contactInfoText = null;
    activity.paymentTimeText = null;
    activity.pointPaymentText = null;
    activity.reallyPaymentText = null;
    activity.paymentPlanView = null;
    activity.paymentPlanText = null;
  }
}
