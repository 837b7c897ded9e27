/*
 * Connects CalendarRepeatFragment's repeat list to its layout. The lookup throws with the field
 * name if the id is missing or the view is not a RecyclerView. unbind sets the field to null and
 * throws if called twice.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class CalendarRepeatFragment_ViewBinding implements Unbinder {
  private CalendarRepeatFragment target;

  @UiThread
  public CalendarRepeatFragment_ViewBinding(CalendarRepeatFragment target, View source) {
    this.target = target;

    target.calendarRepeatList = Utils.findRequiredViewAsType(source, R.id.calendar_repeat_list, "field 'calendarRepeatList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarRepeatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarRepeatList = null;
  }
}
