/*
 * Binds the recommendation-reason and root views of a CalendarRcmdController.ViewHolder from a
 * source, and clears both on reset.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class CalendarRcmdController$ViewHolder$$ViewInjector<T extends CalendarRcmdController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_rcmd_reason, "field 'rcmdReason'");
    target.rcmdReason = finder.castView(view, R.id.calendar_rcmd_reason, "field 'rcmdReason'");
    // The same main_root id is also bound by the date and title holders. The lookup is scoped to
    // source, so each holder gets the root of its own view tree.
    view = finder.findRequiredView(source, R.id.main_root, "field 'mainRoot'");
    target.mainRoot = finder.castView(view, R.id.main_root, "field 'mainRoot'");
  }

  @Override public void reset(T target) {
    target.rcmdReason = null;
    target.mainRoot = null;
  }
}
