/*
 * Connects CalendarDayFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in source and assigns it, checking the type for typed
 * fields; Utils throws when a required view is missing, naming the field. unbind nulls the same
 * fields, and a second call throws because the fragment reference was already cleared.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.PullToRefreshRecyclerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarDayFragment_ViewBinding implements Unbinder {
  private CalendarDayFragment fragment;

  @UiThread
  public CalendarDayFragment_ViewBinding(CalendarDayFragment fragment, View source) {
    this.fragment = fragment;

    // emptyText is not listed here; the fragment finds it inside emptyView itself.
    fragment.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    fragment.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_common_list, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    fragment.calendarDate = Utils.findRequiredViewAsType(source, R.id.calendar_date, "field 'calendarDate'", TextView.class);
    fragment.calendarWeather = Utils.findRequiredViewAsType(source, R.id.calendar_weather, "field 'calendarWeather'", TextView.class);
    fragment.header = Utils.findRequiredView(source, R.id.calendar_day_header, "field 'header'");
    fragment.headerTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field 'headerTitle'", TextView.class);
    fragment.lookMore = Utils.findRequiredViewAsType(source, R.id.look_more, "field 'lookMore'", TextView.class);
    fragment.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDayFragment fragment = this.fragment;
    // The stored fragment reference serves as the bound flag, so unbind works only once.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.calendarView = null;
    fragment.pullToRefreshRecyclerView = null;
    fragment.calendarDate = null;
    fragment.calendarWeather = null;
    fragment.header = null;
    fragment.headerTitle = null;
    fragment.lookMore = null;
    fragment.emptyView = null;
  }
}
