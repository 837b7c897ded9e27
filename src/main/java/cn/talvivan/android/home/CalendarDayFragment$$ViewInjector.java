/*
 * Binds a CalendarDayFragment's layout views to its fields. inject finds each id in the source,
 * casts it where the field needs a narrower type, and stores it on the target. reset clears those
 * seven fields, so they hold views only between an inject call and the next reset.
 */
package cn.talvivan.android.home;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.PullToRefreshRecyclerView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarDayFragment$$ViewInjector<T extends CalendarDayFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses the required variant, so an id missing from the source fails the binding
    // instead of leaving a null field. The quoted field name labels which binding failed.
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.fragment_common_list, "field 'pullToRefreshRecyclerView'");
    target.pullToRefreshRecyclerView = finder.castView(view, R.id.fragment_common_list, "field 'pullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.calendar_date, "field 'calendarDate'");
    target.calendarDate = finder.castView(view, R.id.calendar_date, "field 'calendarDate'");
    view = finder.findRequiredView(source, R.id.calendar_weather, "field 'calendarWeather'");
    target.calendarWeather = finder.castView(view, R.id.calendar_weather, "field 'calendarWeather'");
    view = finder.findRequiredView(source, R.id.calendar_day_header, "field 'header'");
    // header is a plain View, so it is stored without a cast, as emptyView is below.
    target.header = view;
    view = finder.findRequiredView(source, R.id.calendar_title, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.calendar_title, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
  }

  /**
   * Nulls each field that inject set, so the target keeps no view references after reset and a
   * later inject can bind them again.
   */
  @Override public void reset(T target) {
    target.calendarView = null;
    target.pullToRefreshRecyclerView = null;
    target.calendarDate = null;
    target.calendarWeather = null;
    target.header = null;
    target.headerTitle = null;
    target.emptyView = null;
  }
}
