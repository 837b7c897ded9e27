/*
 * Looks up three views of a CalendarSearchActivity by resource id and stores them in its fields,
 * and makes clicks on the cancel view call the activity's onClick. findRequiredView stops binding
 * with an error naming the quoted field when an id is absent. reset undoes the field part.
 */
package cn.talvivan.android.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.talvivan.android.R;

public class CalendarSearchActivity$$ViewInjector<T extends CalendarSearchActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_new_search_ed, "field 'homeNewSearchEd'");
    target.homeNewSearchEd = finder.castView(view, R.id.home_new_search_ed, "field 'homeNewSearchEd'");
    // One lookup serves both the field and the click listener, so its description names both.
    view = finder.findRequiredView(source, R.id.home_new_search_cancel, "field 'homeNewSearchCancel' and method 'onClick'");
    target.homeNewSearchCancel = finder.castView(view, R.id.home_new_search_cancel, "field 'homeNewSearchCancel'");
    // The debouncing listener makes a quick double tap call onClick once, and the clicked View is
    // not passed on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.home_new_search_down, "field 'homeNewSearchDown'");
    target.homeNewSearchDown = finder.castView(view, R.id.home_new_search_down, "field 'homeNewSearchDown'");
  }

  /**
   * Nulls the same three fields inject filled, so the activity keeps no view references.
   */
  @Override public void reset(T target) {
    target.homeNewSearchEd = null;
    target.homeNewSearchCancel = null;
    target.homeNewSearchDown = null;
  }
}
