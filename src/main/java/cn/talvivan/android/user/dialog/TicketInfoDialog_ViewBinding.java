/*
 * Assigns the seven annotated view fields of TicketInfoDialog for ButterKnife. Binding looks up
 * each id under the dialog's decor view, or a given root, and casts it; unbind clears the same
 * fields and may run only once.
 */
package cn.talvivan.android.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class TicketInfoDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second call then throws IllegalStateException.
   */
  private TicketInfoDialog target;

  @UiThread
  public TicketInfoDialog_ViewBinding(TicketInfoDialog target) {
    // Searches the window's decor view, so the content view must already be set, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketInfoDialog_ViewBinding(TicketInfoDialog target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, naming the field in
    // the message.
    target.ticketPriceTitle = Utils.findRequiredViewAsType(source, R.id.ticket_price_title, "field 'ticketPriceTitle'", LinearLayout.class);
    target.ticketInfoName = Utils.findRequiredViewAsType(source, R.id.ticket_info_name, "field 'ticketInfoName'", TextView.class);
    target.ticketInfoPrice = Utils.findRequiredViewAsType(source, R.id.ticket_info_price, "field 'ticketInfoPrice'", TextView.class);
    target.ticketPriceInfoText = Utils.findRequiredViewAsType(source, R.id.ticket_price_info_text, "field 'ticketPriceInfoText'", TextView.class);
    target.ticketRefundInfoText = Utils.findRequiredViewAsType(source, R.id.ticket_refund_info_text, "field 'ticketRefundInfoText'", TextView.class);
    target.ticketRefundInfo = Utils.findRequiredViewAsType(source, R.id.ticket_refund_info, "field 'ticketRefundInfo'", LinearLayout.class);
    target.ticketInfoClose = Utils.findRequiredViewAsType(source, R.id.ticket_info_close, "field 'ticketInfoClose'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketInfoDialog target = this.target;
    // Guards against a second unbind. The target reference is dropped before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are nulled; the ticket field keeps its value.
    target.ticketPriceTitle = null;
    target.ticketInfoName = null;
    target.ticketInfoPrice = null;
    target.ticketPriceInfoText = null;
    target.ticketRefundInfoText = null;
    target.ticketRefundInfo = null;
    target.ticketInfoClose = null;
  }
}
