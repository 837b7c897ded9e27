package cn.talvivan.android.home;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * Binds the five views. findRequiredView throws if the layout lacks any of these ids.
 */
public class CalendarSearchActivity$$ViewInjector<T extends CalendarSearchActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'cancelButton'");
    target.cancelButton = finder.castView(view, R.id.cancel_button, "field 'cancelButton'");
    view = finder.findRequiredView(source, R.id.calendar_search_header, "field 'calendarSearchHeader'");
    target.calendarSearchHeader = finder.castView(view, R.id.calendar_search_header, "field 'calendarSearchHeader'");
    view = finder.findRequiredView(source, R.id.fragment_common_list, "field 'pullToRefreshRecyclerView'");
    target.pullToRefreshRecyclerView = finder.castView(view, R.id.fragment_common_list, "field 'pullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.calendar_search_background, "field 'calendarSearchBackground'");
    target.calendarSearchBackground = view;
  }

  /**
   * Clears the bindings when ButterKnife.reset runs in onDestroy. The fields are null after that.
   */
  @Override public void reset(T target) {
    target.searchEdit = null;
    target.cancelButton = null;
    target.calendarSearchHeader = null;
    target.pullToRefreshRecyclerView = null;
    target.calendarSearchBackground = null;
  }
}
