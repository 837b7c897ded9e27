/*
 * Connects CalendarFragment's @BindView fields to views in its inflated layout. ButterKnife.bind
 * finds this class by the target's class name plus _ViewBinding. The constructor looks up each id
 * under source and assigns the matching field. unbind sets every field back to null so the
 * fragment no longer refers to a discarded view tree.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view has a different type, so a layout change shows up at bind time.
    target.calendarSwitchImg = Utils.findRequiredViewAsType(source, R.id.calendar_switch_img, "field 'calendarSwitchImg'", ImageView.class);
    target.calendarSwitch = Utils.findRequiredViewAsType(source, R.id.calendar_switch, "field 'calendarSwitch'", LinearLayout.class);
    target.calendarPlace = Utils.findRequiredViewAsType(source, R.id.calendar_place, "field 'calendarPlace'", TextView.class);
    target.calendarAdd = Utils.findRequiredViewAsType(source, R.id.calendar_add, "field 'calendarAdd'", LinearLayout.class);
    target.calendarSearch = Utils.findRequiredViewAsType(source, R.id.calendar_search, "field 'calendarSearch'", LinearLayout.class);
    target.calendarHeader = Utils.findRequiredViewAsType(source, R.id.calendar_header, "field 'calendarHeader'", RelativeLayout.class);
    target.fragmentDay = Utils.findRequiredViewAsType(source, R.id.fragment_day, "field 'fragmentDay'", FrameLayout.class);
    target.fragmentWeek = Utils.findRequiredViewAsType(source, R.id.fragment_week, "field 'fragmentWeek'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes unbind usable once only; a second call hits the throw above.
    this.target = null;

    target.calendarSwitchImg = null;
    target.calendarSwitch = null;
    target.calendarPlace = null;
    target.calendarAdd = null;
    target.calendarSearch = null;
    target.calendarHeader = null;
    target.fragmentDay = null;
    target.fragmentWeek = null;
    target.container = null;
  }
}
