/*
 * Binds a CalendarDetailFragment's layout views to nine fields of the target. inject finds each id
 * in the source and assigns it, casting where the field type requires. reset sets the same nine
 * fields back to null, so callers must inject before using the fields and treat them as empty
 * after reset.
 */
package cn.talvivan.android.home;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class CalendarDetailFragment$$ViewInjector<T extends CalendarDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first six lookups pass through castView to the declared field type. A view whose class
    // does not match that type therefore fails while binding, not at some later use of the field.
    view = finder.findRequiredView(source, R.id.calendar_detail_title, "field 'calendarDetailTitle'");
    target.calendarDetailTitle = finder.castView(view, R.id.calendar_detail_title, "field 'calendarDetailTitle'");
    view = finder.findRequiredView(source, R.id.calendar_detail_place, "field 'calendarDetailPlace'");
    target.calendarDetailPlace = finder.castView(view, R.id.calendar_detail_place, "field 'calendarDetailPlace'");
    view = finder.findRequiredView(source, R.id.calendar_detail_date, "field 'calendarDetailDate'");
    target.calendarDetailDate = finder.castView(view, R.id.calendar_detail_date, "field 'calendarDetailDate'");
    view = finder.findRequiredView(source, R.id.calendar_detail_time, "field 'calendarDetailTime'");
    target.calendarDetailTime = finder.castView(view, R.id.calendar_detail_time, "field 'calendarDetailTime'");
    view = finder.findRequiredView(source, R.id.calendar_detail_url, "field 'calendarDetailUrl'");
    target.calendarDetailUrl = finder.castView(view, R.id.calendar_detail_url, "field 'calendarDetailUrl'");
    view = finder.findRequiredView(source, R.id.calendar_detail_explain, "field 'calendarDetailExplain'");
    target.calendarDetailExplain = finder.castView(view, R.id.calendar_detail_explain, "field 'calendarDetailExplain'");
    view = finder.findRequiredView(source, R.id.calendar_detail_theme, "field 'calendarDetailTheme'");
    // The theme, person and remind fields are typed as View, so the found view is stored directly
    // with no cast and any view class at these ids is accepted.
    target.calendarDetailTheme = view;
    view = finder.findRequiredView(source, R.id.calendar_detail_person, "field 'calendarDetailPerson'");
    target.calendarDetailPerson = view;
    view = finder.findRequiredView(source, R.id.calendar_detail_remind, "field 'calendarDetailRemind'");
    target.calendarDetailRemind = view;
  }

  /**
   * Clears exactly the nine fields that inject filled, in the same order, so the target holds none
   * of the found views afterwards.
   */
  @Override public void reset(T target) {
    target.calendarDetailTitle = null;
    target.calendarDetailPlace = null;
    target.calendarDetailDate = null;
    target.calendarDetailTime = null;
    target.calendarDetailUrl = null;
    target.calendarDetailExplain = null;
    target.calendarDetailTheme = null;
    target.calendarDetailPerson = null;
    target.calendarDetailRemind = null;
  }
}
