/*
 * Finds the filter view of a UserListFragment in the source and stores it in filterView. Clicks on
 * it go through a debouncing listener to onFilterOrderClick, and reset clears the field.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class UserListFragment$$ViewInjector<T extends UserListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.filter_order, "field 'filterView' and method 'onFilterOrderClick'");
    target.filterView = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFilterOrderClick(p0);
        }
      });
  }

  /**
   * Only the field is cleared; nothing here removes the click listener set in inject.
   */
  @Override public void reset(T target) {
    target.filterView = null;
  }
}
