/*
 * Binds the date label and the ticket-row container of one TicketPaySegment.TicketSegment from its
 * inflated view, and clears both fields again on unbind().
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class TicketPaySegment$TicketSegment_ViewBinding implements Unbinder {
  private TicketPaySegment.TicketSegment target;

  @UiThread
  public TicketPaySegment$TicketSegment_ViewBinding(TicketPaySegment.TicketSegment target, View source) {
    this.target = target;

    // Both lookups fail, naming the field, if the id is absent from source or the view has another
    // type.
    target.planTicketDate = Utils.findRequiredViewAsType(source, R.id.plan_ticket_date, "field 'planTicketDate'", TextView.class);
    target.planTicketInfo = Utils.findRequiredViewAsType(source, R.id.plan_ticket_info, "field 'planTicketInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketPaySegment.TicketSegment target = this.target;
    // A second unbind() throws here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planTicketDate = null;
    target.planTicketInfo = null;
  }
}
