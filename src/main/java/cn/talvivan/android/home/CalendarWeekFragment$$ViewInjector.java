/*
 * Looks up a CalendarWeekFragment's list view and header view by resource id and stores them in
 * its fields, and reset nulls both.
 */
package cn.talvivan.android.home;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class CalendarWeekFragment$$ViewInjector<T extends CalendarWeekFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_common_list, "field 'pullToRefreshRecyclerView'");
    target.pullToRefreshRecyclerView = finder.castView(view, R.id.fragment_common_list, "field 'pullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    // The header is assigned the found View directly, with no castView step.
    target.header = view;
  }

  @Override public void reset(T target) {
    target.pullToRefreshRecyclerView = null;
    target.header = null;
  }
}
