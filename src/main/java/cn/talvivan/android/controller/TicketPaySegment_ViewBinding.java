/*
 * Binds the time-choice prompt, the date list, the segment container and the date group of a
 * TicketPaySegment by resource id, and clears them on unbind().
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class TicketPaySegment_ViewBinding implements Unbinder {
  private TicketPaySegment target;

  @UiThread
  public TicketPaySegment_ViewBinding(TicketPaySegment target) {
    // Uses the view itself as the source, so its own children are searched for the ids.
    this(target, target);
  }

  @UiThread
  public TicketPaySegment_ViewBinding(TicketPaySegment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.chooseTimeGo = Utils.findRequiredViewAsType(source, R.id.choose_time_go, "field 'chooseTimeGo'", TextView.class);
    target.planChooseTime = Utils.findRequiredViewAsType(source, R.id.plan_choose_time, "field 'planChooseTime'", RecyclerView.class);
    target.ticketSegmentContainer = Utils.findRequiredViewAsType(source, R.id.ticket_segment_container, "field 'ticketSegmentContainer'", LinearLayout.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.view_group, "field 'viewGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketPaySegment target = this.target;
    // Only the first unbind() gets past this check, since target is nulled just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseTimeGo = null;
    target.planChooseTime = null;
    target.ticketSegmentContainer = null;
    target.viewGroup = null;
  }
}
