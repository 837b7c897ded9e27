/*
 * Connects each @BindView field of OrderDetailActivity to its view in the given root by resource
 * id, and sets the same fields back to null on unbind. The two-argument constructor must run after
 * the activity's content is set, and unbind may be called only once.
 */
package cn.talvivan.android.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

import com.amap.api.maps2d.MapView;

/**
 * Holds the activity between binding and unbind. A null target means the bindings have already
 * been cleared.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentLayout must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if the id is not found in source, and the quoted field description
   * goes into that error message. findRequiredViewAsType also casts the found view to the given
   * class.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Fields declared as plain View, such as this one, skip the cast.
    target.paySuccessView = Utils.findRequiredView(source, R.id.payment_success_layout, "field 'paySuccessView'");
    target.activOrderView = Utils.findRequiredView(source, R.id.activ_order, "field 'activOrderView'");
    target.ticketsContainer = Utils.findRequiredViewAsType(source, R.id.tickets_container, "field 'ticketsContainer'", LinearLayout.class);
    target.activGatherAddress = Utils.findRequiredViewAsType(source, R.id.activ_gather_address, "field 'activGatherAddress'", TextView.class);
    target.createUserNickText = Utils.findRequiredViewAsType(source, R.id.plan_user_nick, "field 'createUserNickText'", TextView.class);
    target.orderInfoView = Utils.findRequiredView(source, R.id.order_info_row, "field 'orderInfoView'");
    target.orderDetailView = Utils.findRequiredView(source, R.id.order_info_detail, "field 'orderDetailView'");
    target.orderTitleTextView = Utils.findRequiredViewAsType(source, R.id.order_info_text, "field 'orderTitleTextView'", TextView.class);
    target.orderStatusTextView = Utils.findRequiredViewAsType(source, R.id.order_info_status, "field 'orderStatusTextView'", TextView.class);
    target.orderUserTitleTextView = Utils.findRequiredViewAsType(source, R.id.order_info_user_title, "field 'orderUserTitleTextView'", TextView.class);
    target.orderUserTextView = Utils.findRequiredViewAsType(source, R.id.order_info_user, "field 'orderUserTextView'", TextView.class);
    target.orderNumberTextView = Utils.findRequiredViewAsType(source, R.id.order_info_number, "field 'orderNumberTextView'", TextView.class);
    target.orderTimeTextView = Utils.findRequiredViewAsType(source, R.id.order_info_time, "field 'orderTimeTextView'", TextView.class);
    target.orderTypeTextView = Utils.findRequiredViewAsType(source, R.id.order_info_type, "field 'orderTypeTextView'", TextView.class);
    target.orderInfoImageView = Utils.findRequiredViewAsType(source, R.id.order_info_img, "field 'orderInfoImageView'", ImageView.class);
    target.refundView = Utils.findRequiredView(source, R.id.refund_row, "field 'refundView'");
    target.orderRefundTextView = Utils.findRequiredViewAsType(source, R.id.order_ticket_refund, "field 'orderRefundTextView'", TextView.class);
    target.orderRefundImageView = Utils.findRequiredViewAsType(source, R.id.order_ticket_img, "field 'orderRefundImageView'", ImageView.class);
    target.createUserPhoneText = Utils.findRequiredViewAsType(source, R.id.plan_user_phone, "field 'createUserPhoneText'", TextView.class);
    target.evaluateView = Utils.findRequiredView(source, R.id.evaluate_row, "field 'evaluateView'");
    target.shareView = Utils.findRequiredView(source, R.id.share_row, "field 'shareView'");
    target.startInvite = Utils.findRequiredViewAsType(source, R.id.start_invite, "field 'startInvite'", Button.class);
    target.joinChatRoom = Utils.findRequiredViewAsType(source, R.id.join_chat_room, "field 'joinChatRoom'", Button.class);
    // The map must be a MapView from the maps2d package, because the activity calls its lifecycle
    // methods.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'coverView'", LinearLayout.class);
  }

  /**
   * Takes the target, clears the stored reference first and then nulls every field, so the
   * activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mapView = null;
    target.coverView = null;
  }
}
