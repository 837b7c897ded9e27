/*
 * Binds the date, weather and root views of a CalendarDateController.ViewHolder by id, and clears
 * them on reset.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class CalendarDateController$ViewHolder$$ViewInjector<T extends CalendarDateController.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent under source, and castView fails when the view is
   * not of the field's type. The quoted field name only labels that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_date, "field 'calendarDate'");
    target.calendarDate = finder.castView(view, R.id.calendar_date, "field 'calendarDate'");
    view = finder.findRequiredView(source, R.id.calendar_weather, "field 'calendarWeather'");
    target.calendarWeather = finder.castView(view, R.id.calendar_weather, "field 'calendarWeather'");
    view = finder.findRequiredView(source, R.id.main_root, "field 'mainRoot'");
    target.mainRoot = finder.castView(view, R.id.main_root, "field 'mainRoot'");
  }

  @Override public void reset(T target) {
    target.calendarDate = null;
    target.calendarWeather = null;
    target.mainRoot = null;
  }
}
