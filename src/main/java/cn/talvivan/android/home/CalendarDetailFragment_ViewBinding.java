/*
 * Connects CalendarDetailFragment's view fields to the views in its inflated layout and clears
 * them again. The constructor looks up each id in source and assigns it, checking the type for the
 * text fields; Utils throws when a required view is missing, naming the field. The theme, person
 * and remind rows are kept as plain views because the fragment fills them through ItemViewBinder.
 * unbind nulls the same fields, and a second call throws.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class CalendarDetailFragment_ViewBinding implements Unbinder {
  private CalendarDetailFragment fragment;

  @UiThread
  public CalendarDetailFragment_ViewBinding(CalendarDetailFragment fragment, View source) {
    this.fragment = fragment;

    // Every field is required, so a layout lacking any of these ids fails here rather than later
    // in bindEvent.
    fragment.calendarDetailTitle = Utils.findRequiredViewAsType(source, R.id.calendar_detail_title, "field 'calendarDetailTitle'", TextView.class);
    fragment.calendarDetailPlace = Utils.findRequiredViewAsType(source, R.id.calendar_detail_place, "field 'calendarDetailPlace'", TextView.class);
    fragment.calendarDetailDate = Utils.findRequiredViewAsType(source, R.id.calendar_detail_date, "field 'calendarDetailDate'", TextView.class);
    fragment.calendarDetailTime = Utils.findRequiredViewAsType(source, R.id.calendar_detail_time, "field 'calendarDetailTime'", TextView.class);
    fragment.calendarDetailUrl = Utils.findRequiredViewAsType(source, R.id.calendar_detail_url, "field 'calendarDetailUrl'", TextView.class);
    fragment.calendarDetailExplain = Utils.findRequiredViewAsType(source, R.id.calendar_detail_explain, "field 'calendarDetailExplain'", TextView.class);
    fragment.calendarDetailTheme = Utils.findRequiredView(source, R.id.calendar_detail_theme, "field 'calendarDetailTheme'");
    fragment.calendarDetailPerson = Utils.findRequiredView(source, R.id.calendar_detail_person, "field 'calendarDetailPerson'");
    fragment.calendarDetailRemind = Utils.findRequiredView(source, R.id.calendar_detail_remind, "field 'calendarDetailRemind'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDetailFragment fragment = this.fragment;
    // The stored fragment reference serves as the bound flag, so unbind works only once.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.calendarDetailTitle = null;
    fragment.calendarDetailPlace = null;
    fragment.calendarDetailDate = null;
    fragment.calendarDetailTime = null;
    fragment.calendarDetailUrl = null;
    fragment.calendarDetailExplain = null;
    fragment.calendarDetailTheme = null;
    fragment.calendarDetailPerson = null;
    fragment.calendarDetailRemind = null;
  }
}
