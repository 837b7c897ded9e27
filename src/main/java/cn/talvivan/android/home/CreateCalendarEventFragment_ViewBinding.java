/*
 * Wires the views of a calendar-event creation screen into fields of CreateCalendarEventFragment,
 * and clears them again. The constructor looks up each view by id under the given source view and
 * assigns it to the target. unbind releases the same fields and forgets the target, so it must
 * follow construction and can succeed only once.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class CreateCalendarEventFragment_ViewBinding implements Unbinder {
  private CreateCalendarEventFragment target;

  @UiThread
  public CreateCalendarEventFragment_ViewBinding(CreateCalendarEventFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source, the Butter Knife Utils call fails
    // at once rather than leaving a null field, and the quoted string names the field in that
    // failure. The AsType variants also cast the view to the given class, so the title, URL and
    // explanation fields get an EditText and the repeat layout a LinearLayout, while the rest stay
    // plain View.
    target.calendarRepeatableLayout = Utils.findRequiredViewAsType(source, R.id.calendar_repeatable_layout, "field 'calendarRepeatableLayout'", LinearLayout.class);
    target.calendarEventTitle = Utils.findRequiredViewAsType(source, R.id.calendar_event_title, "field 'calendarEventTitle'", EditText.class);
    target.calendarPlace = Utils.findRequiredView(source, R.id.calendar_place, "field 'calendarPlace'");
    target.calendarAllDay = Utils.findRequiredView(source, R.id.calendar_all_day, "field 'calendarAllDay'");
    target.calendarStartTime = Utils.findRequiredView(source, R.id.calendar_start_time, "field 'calendarStartTime'");
    target.calendarEndTime = Utils.findRequiredView(source, R.id.calendar_end_time, "field 'calendarEndTime'");
    target.calendarRepeatable = Utils.findRequiredView(source, R.id.calendar_repeatable, "field 'calendarRepeatable'");
    target.calendarRepeatableEnd = Utils.findRequiredView(source, R.id.calendar_repeatable_end, "field 'calendarRepeatableEnd'");
    target.calendarTheme = Utils.findRequiredView(source, R.id.calendar_theme, "field 'calendarTheme'");
    target.calendarPerson = Utils.findRequiredView(source, R.id.calendar_person, "field 'calendarPerson'");
    target.calendarRemind = Utils.findRequiredView(source, R.id.calendar_remind, "field 'calendarRemind'");
    target.calendarURL = Utils.findRequiredViewAsType(source, R.id.calendar_url, "field 'calendarURL'", EditText.class);
    target.calendarExplain = Utils.findRequiredViewAsType(source, R.id.calendar_explain, "field 'calendarExplain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCalendarEventFragment target = this.target;
    // The target is copied to a local and the field set to null before the views are cleared, so a
    // second unbind finds null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
