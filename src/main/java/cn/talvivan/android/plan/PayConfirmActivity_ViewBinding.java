/*
 * Binds eighteen views of a PayConfirmActivity by id and nulls them on unbind. They cover the
 * ticket and ticket segment containers, the total price and delivery cost text, the address area,
 * the two payment choice views, the seller avatar and name, the time choice list and several
 * layout sections. A missing id, or a view of the wrong class for a typed lookup, makes
 * construction fail, and unbind may run only once.
 */
package cn.talvivan.android.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class PayConfirmActivity_ViewBinding implements Unbinder {
  private PayConfirmActivity target;

  @UiThread
  public PayConfirmActivity_ViewBinding(PayConfirmActivity target) {
    // Looks the views up under the window's decor view, so the payment layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayConfirmActivity_ViewBinding(PayConfirmActivity target, View source) {
    this.target = target;

    target.ticketsContainer = Utils.findRequiredViewAsType(source, R.id.tickets_container, "field 'ticketsContainer'", LinearLayout.class);
    target.totalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPriceView'", TextView.class);
    target.confirmView = Utils.findRequiredView(source, R.id.confirm, "field 'confirmView'");
    target.addressLayout = Utils.findRequiredView(source, R.id.address_container, "field 'addressLayout'");
    target.addressView = Utils.findRequiredView(source, R.id.address, "field 'addressView'");
    // The two payment choice views are bound as plain Views, so any widget type under these ids is
    // accepted.
    target.wechatView = Utils.findRequiredView(source, R.id.wechat, "field 'wechatView'");
    target.alipayView = Utils.findRequiredView(source, R.id.alipay, "field 'alipayView'");
    // The id real_info_View keeps its mixed case, and the layout must use the same spelling for
    // the lookup to succeed.
    target.realInfoView = Utils.findRequiredViewAsType(source, R.id.real_info_View, "field 'realInfoView'", LinearLayout.class);
    target.chooseTimeGo = Utils.findRequiredViewAsType(source, R.id.choose_time_go, "field 'chooseTimeGo'", TextView.class);
    // The layout must declare this id as a RecyclerView, and img_seller below as a CircularImage,
    // or the typed lookup fails at bind time.
    target.planChooseTime = Utils.findRequiredViewAsType(source, R.id.plan_choose_time, "field 'planChooseTime'", RecyclerView.class);
    target.ticketSegmentContainer = Utils.findRequiredViewAsType(source, R.id.ticket_segment_container, "field 'ticketSegmentContainer'", LinearLayout.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.view_group, "field 'viewGroup'", LinearLayout.class);
    target.imgSeller = Utils.findRequiredViewAsType(source, R.id.img_seller, "field 'imgSeller'", CircularImage.class);
    target.nameSeller = Utils.findRequiredViewAsType(source, R.id.name_seller, "field 'nameSeller'", TextView.class);
    target.orderContent = Utils.findRequiredView(source, R.id.order_content, "field 'orderContent'");
    target.infoLayout = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.deliveryCost = Utils.findRequiredViewAsType(source, R.id.delivery_cost, "field 'deliveryCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayConfirmActivity target = this.target;
    // Guards against a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field set in the constructor, in the same order.
    target.ticketsContainer = null;
    target.totalPriceView = null;
    target.confirmView = null;
    target.addressLayout = null;
    target.addressView = null;
    target.wechatView = null;
    target.alipayView = null;
    target.realInfoView = null;
    target.chooseTimeGo = null;
    target.planChooseTime = null;
    target.ticketSegmentContainer = null;
    target.viewGroup = null;
    target.imgSeller = null;
    target.nameSeller = null;
    target.orderContent = null;
    target.infoLayout = null;
    target.topLayout = null;
    target.deliveryCost = null;
  }
}
