/*
 * Binds the order detail screen's views to fields of an OrderDetailActivity. inject looks up each
 * view by resource id in the given source through the ButterKnife finder, casts it where the field
 * has a narrower type, and stores it directly on the target. reset clears those same twenty-three
 * fields, so inject must run before the activity reads them, and after reset they stay null until
 * inject runs again. Fields are assigned directly, so each must be visible from this package.
 */
package cn.talvivan.android.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * The generic bound lets the same injector serve OrderDetailActivity or any subclass of it, since
 * only fields declared there are touched.
 */
public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description instead of
   * returning null when the id is absent from source, so a layout missing any of these ids stops
   * injection at that line and leaves later fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Fields typed as plain View take the found view as is; only narrower types go through
    // castView.
    target.paySuccessView = (View) finder.findRequiredView(source, R.id.payment_success_layout, "field 'paySuccessView'");
    target.activOrderView = (View) finder.findRequiredView(source, R.id.activ_order, "field 'activOrderView'");
    // castView checks the found view against LinearLayout and reports both the id and the field
    // name if the layout supplies some other view type.
    target.ticketsContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tickets_container, "field 'ticketsContainer'"), R.id.tickets_container, "field 'ticketsContainer'");
    target.activGatherAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activ_gather_address, "field 'activGatherAddress'"), R.id.activ_gather_address, "field 'activGatherAddress'");
    // The id name differs from the field name here: plan_user_nick fills createUserNickText, and
    // plan_user_phone below likewise fills createUserPhoneText.
    target.createUserNickText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.plan_user_nick, "field 'createUserNickText'"), R.id.plan_user_nick, "field 'createUserNickText'");
    target.orderInfoView = (View) finder.findRequiredView(source, R.id.order_info_row, "field 'orderInfoView'");
    target.orderDetailView = (View) finder.findRequiredView(source, R.id.order_info_detail, "field 'orderDetailView'");
    target.orderTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_info_text, "field 'orderTitleTextView'"), R.id.order_info_text, "field 'orderTitleTextView'");
    target.orderStatusTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_info_status, "field 'orderStatusTextView'"), R.id.order_info_status, "field 'orderStatusTextView'");
    target.orderUserTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_info_user_title, "field 'orderUserTitleTextView'"), R.id.order_info_user_title, "field 'orderUserTitleTextView'");
    target.orderUserTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_info_user, "field 'orderUserTextView'"), R.id.order_info_user, "field 'orderUserTextView'");
    target.orderNumberTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_info_number, "field 'orderNumberTextView'"), R.id.order_info_number, "field 'orderNumberTextView'");
    target.orderTimeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_info_time, "field 'orderTimeTextView'"), R.id.order_info_time, "field 'orderTimeTextView'");
    target.orderTypeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_info_type, "field 'orderTypeTextView'"), R.id.order_info_type, "field 'orderTypeTextView'");
    target.orderInfoImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_info_img, "field 'orderInfoImageView'"), R.id.order_info_img, "field 'orderInfoImageView'");
    // The refund row is bound as a plain View, while its text and image come from the separate ids
    // order_ticket_refund and order_ticket_img.
    target.refundView = (View) finder.findRequiredView(source, R.id.refund_row, "field 'refundView'");
    target.orderRefundTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_ticket_refund, "field 'orderRefundTextView'"), R.id.order_ticket_refund, "field 'orderRefundTextView'");
    target.orderRefundImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_ticket_img, "field 'orderRefundImageView'"), R.id.order_ticket_img, "field 'orderRefundImageView'");
    target.createUserPhoneText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.plan_user_phone, "field 'createUserPhoneText'"), R.id.plan_user_phone, "field 'createUserPhoneText'");
    target.evaluateView = (View) finder.findRequiredView(source, R.id.evaluate_row, "field 'evaluateView'");
    target.shareView = (View) finder.findRequiredView(source, R.id.share_row, "field 'shareView'");
    // Both buttons are bound as fields only; no click listeners are attached in this injector.
    target.startInvite = (Button) finder.castView((View) finder.findRequiredView(source, R.id.start_invite, "field 'startInvite'"), R.id.start_invite, "field 'startInvite'");
    target.joinChatRoom = (Button) finder.castView((View) finder.findRequiredView(source, R.id.join_chat_room, "field 'joinChatRoom'"), R.id.join_chat_room, "field 'joinChatRoom'");
  }

  /**
   * Sets every field that inject assigned back to null, in the same order, so the activity holds
   * no view references after unbinding; any field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.paySuccessView = null;
    target.activOrderView = null;
    target.ticketsContainer = null;
    target.activGatherAddress = null;
    target.createUserNickText = null;
    target.orderInfoView = null;
    target.orderDetailView = null;
    target.orderTitleTextView = null;
    target.orderStatusTextView = null;
    target.orderUserTitleTextView = null;
    target.orderUserTextView = null;
    target.orderNumberTextView = null;
    target.orderTimeTextView = null;
    target.orderTypeTextView = null;
    target.orderInfoImageView = null;
    target.refundView = null;
    target.orderRefundTextView = null;
    target.orderRefundImageView = null;
    target.createUserPhoneText = null;
    target.evaluateView = null;
    target.shareView = null;
    target.startInvite = null;
    target.joinChatRoom = null;
  }
}
