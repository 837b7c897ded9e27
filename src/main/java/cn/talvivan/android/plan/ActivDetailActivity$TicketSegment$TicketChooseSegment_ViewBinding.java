/*
 * Wires the views of one ticket row, inflated from item_ticket, into the fields of a
 * TicketChooseSegment and clears them again. The constructor looks each view up by id in the given
 * root and stores it on the target. unbind nulls the same fields and works only once, because it
 * drops its own target reference first.
 */
package cn.talvivan.android.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class ActivDetailActivity$TicketSegment$TicketChooseSegment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private ActivDetailActivity.TicketSegment.TicketChooseSegment target;

  @UiThread
  public ActivDetailActivity$TicketSegment$TicketChooseSegment_ViewBinding(
      ActivDetailActivity.TicketSegment.TicketChooseSegment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView throws when the id is absent from source, naming the field in
    // the message. ticketInfo is a plain View, so it needs no cast.
    target.ticketInfo = Utils.findRequiredView(source, R.id.ticket_info, "field 'ticketInfo'");
    // The AsType variant also casts to the given class and fails when the view has another type,
    // so each id's view must match its field type.
    target.ticketName = Utils.findRequiredViewAsType(source, R.id.ticket_name, "field 'ticketName'", TextView.class);
    target.ticketPrice = Utils.findRequiredViewAsType(source, R.id.ticket_price, "field 'ticketPrice'", TextView.class);
    target.ticketPriceOld = Utils.findRequiredViewAsType(source, R.id.ticket_price_old, "field 'ticketPriceOld'", TextView.class);
    target.ticketPriceImg = Utils.findRequiredViewAsType(source, R.id.ticket_price_img, "field 'ticketPriceImg'", ImageView.class);
    target.ticketRefund = Utils.findRequiredViewAsType(source, R.id.ticket_refund, "field 'ticketRefund'", LinearLayout.class);
    target.ticketSaleOutView = Utils.findRequiredViewAsType(source, R.id.ticket_sale_out, "field 'ticketSaleOutView'", LinearLayout.class);
    target.ticketSelectNumView = Utils.findRequiredViewAsType(source, R.id.ticket_select_num, "field 'ticketSelectNumView'", LinearLayout.class);
    target.reduceNum = Utils.findRequiredViewAsType(source, R.id.reduce_num, "field 'reduceNum'", ImageButton.class);
    target.ticketNum = Utils.findRequiredViewAsType(source, R.id.ticket_num, "field 'ticketNum'", TextView.class);
    target.addNum = Utils.findRequiredViewAsType(source, R.id.add_num, "field 'addNum'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivDetailActivity.TicketSegment.TicketChooseSegment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.ticketInfo = null;
    target.ticketName = null;
    target.ticketPrice = null;
    target.ticketPriceOld = null;
    target.ticketPriceImg = null;
    target.ticketRefund = null;
    target.ticketSaleOutView = null;
    target.ticketSelectNumView = null;
    target.reduceNum = null;
    target.ticketNum = null;
    target.addNum = null;
  }
}
