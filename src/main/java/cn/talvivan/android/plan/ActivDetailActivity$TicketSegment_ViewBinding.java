/*
 * Binds the date label and the ticket row container of one segment view, inflated from
 * item_activ_ticket_segment, onto a TicketSegment, and clears them on unbind. As with the row
 * binding, lookups fail at once on a missing or mistyped view, and unbind works once.
 */
package cn.talvivan.android.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class ActivDetailActivity$TicketSegment_ViewBinding implements Unbinder {
  private ActivDetailActivity.TicketSegment target;

  @UiThread
  public ActivDetailActivity$TicketSegment_ViewBinding(ActivDetailActivity.TicketSegment target,
      View source) {
    this.target = target;

    target.planTicketDate = Utils.findRequiredViewAsType(source, R.id.plan_ticket_date, "field 'planTicketDate'", TextView.class);
    target.planTicketInfo = Utils.findRequiredViewAsType(source, R.id.plan_ticket_info, "field 'planTicketInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivDetailActivity.TicketSegment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind finds null and throws.
    this.target = null;

    target.planTicketDate = null;
    target.planTicketInfo = null;
  }
}
