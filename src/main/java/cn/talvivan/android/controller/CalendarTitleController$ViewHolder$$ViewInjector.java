/*
 * Binds the title and root views of a CalendarTitleController.ViewHolder from a source by id, and
 * clears both on reset.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class CalendarTitleController$ViewHolder$$ViewInjector<T extends CalendarTitleController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_title, "field 'calendarTitle'");
    target.calendarTitle = finder.castView(view, R.id.calendar_title, "field 'calendarTitle'");
    view = finder.findRequiredView(source, R.id.main_root, "field 'mainRoot'");
    target.mainRoot = finder.castView(view, R.id.main_root, "field 'mainRoot'");
  }

  /**
   * Nulling both fields lets the released views be collected. inject must run again before the
   * holder's fields are used.
   */
  @Override public void reset(T target) {
    target.calendarTitle = null;
    target.mainRoot = null;
  }
}
