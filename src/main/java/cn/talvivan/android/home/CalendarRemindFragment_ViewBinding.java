/*
 * Connects CalendarRemindFragment's "nothing" row and reminder list to its layout. The row is
 * looked up as a plain View with no type check, while the list must be a RecyclerView. unbind sets
 * both fields to null and throws if called a second time.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class CalendarRemindFragment_ViewBinding implements Unbinder {
  private CalendarRemindFragment target;

  @UiThread
  public CalendarRemindFragment_ViewBinding(CalendarRemindFragment target, View source) {
    this.target = target;

    target.calendarRemindNo = Utils.findRequiredView(source, R.id.calendar_remind_no, "field 'calendarRemindNo'");
    target.calendarRemindList = Utils.findRequiredViewAsType(source, R.id.calendar_remind_list, "field 'calendarRemindList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarRemindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarRemindNo = null;
    target.calendarRemindList = null;
  }
}
