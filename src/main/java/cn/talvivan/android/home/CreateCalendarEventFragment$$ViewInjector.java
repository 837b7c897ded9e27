/*
 * Binds the calendar-event form's views from an inflated layout onto the fields of a
 * CreateCalendarEventFragment, and clears them again. inject looks up thirteen required views by
 * id and stores them on the target, and reset nulls the same thirteen fields. inject has to run
 * before the fragment reads any of these fields. reset is the matching teardown, so that the
 * fragment holds no views once its layout is gone.
 */
package cn.talvivan.android.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

// Generated code from Butter Knife. Do not modify!
public class CreateCalendarEventFragment$$ViewInjector<T extends cn.talvivan.android.home.CreateCalendarEventFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through the finder, which resolves the id against source. Because every view
   * is required, a layout missing any of the thirteen ids fails here rather than leaving a null
   * field. The quoted field name is only the label the finder uses when it reports that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields typed as a specific widget get a second step: castView checks the found view against
    // the field's class and reports a wrong type under the same id and label.
    view = finder.findRequiredView(source, R.id.calendar_repeatable_layout, "field 'calendarRepeatableLayout'");
    target.calendarRepeatableLayout = (LinearLayout) finder.castView(view, R.id.calendar_repeatable_layout, "field 'calendarRepeatableLayout'");
    view = finder.findRequiredView(source, R.id.calendar_event_title, "field 'calendarEventTitle'");
    target.calendarEventTitle = (EditText) finder.castView(view, R.id.calendar_event_title, "field 'calendarEventTitle'");
    view = finder.findRequiredView(source, R.id.calendar_place, "field 'calendarPlace'");
    // There is no castView step from here through calendarRemind, so these nine fields take the
    // found view as a plain View.
    target.calendarPlace = view;
    view = finder.findRequiredView(source, R.id.calendar_all_day, "field 'calendarAllDay'");
    target.calendarAllDay = view;
    view = finder.findRequiredView(source, R.id.calendar_start_time, "field 'calendarStartTime'");
    target.calendarStartTime = view;
    view = finder.findRequiredView(source, R.id.calendar_end_time, "field 'calendarEndTime'");
    target.calendarEndTime = view;
    view = finder.findRequiredView(source, R.id.calendar_repeatable, "field 'calendarRepeatable'");
    target.calendarRepeatable = view;
    view = finder.findRequiredView(source, R.id.calendar_repeatable_end, "field 'calendarRepeatableEnd'");
    target.calendarRepeatableEnd = view;
    view = finder.findRequiredView(source, R.id.calendar_theme, "field 'calendarTheme'");
    target.calendarTheme = view;
    view = finder.findRequiredView(source, R.id.calendar_person, "field 'calendarPerson'");
    target.calendarPerson = view;
    view = finder.findRequiredView(source, R.id.calendar_remind, "field 'calendarRemind'");
    target.calendarRemind = view;
    view = finder.findRequiredView(source, R.id.calendar_url, "field 'calendarURL'");
    target.calendarURL = (EditText) finder.castView(view, R.id.calendar_url, "field 'calendarURL'");
    view = finder.findRequiredView(source, R.id.calendar_explain, "field 'calendarExplain'");
    target.calendarExplain = (EditText) finder.castView(view, R.id.calendar_explain, "field 'calendarExplain'");
  }

  /**
   * Nulls all thirteen fields set by inject, in the same order, so the fragment keeps no
   * references to views of a destroyed layout.
   */
  @Override public void reset(T target) {
    target.calendarRepeatableLayout = null;
    target.calendarEventTitle = null;
    target.calendarPlace = null;
    target.calendarAllDay = null;
    target.calendarStartTime = null;
    target.calendarEndTime = null;
    target.calendarRepeatable = null;
    target.calendarRepeatableEnd = null;
    target.calendarTheme = null;
    target.calendarPerson = null;
    target.calendarRemind = null;
    target.calendarURL = null;
    target.calendarExplain = null;
  }
}
