/*
 * Connects CalendarWeekFragment's list and header fields to views under the fragment's inflated
 * root and clears them again when unbind is called.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.PullToRefreshRecyclerView;

public class CalendarWeekFragment_ViewBinding implements Unbinder {
  private CalendarWeekFragment target;

  /**
   * Both lookups throw if the id is missing under source, and the list lookup also throws if the
   * view is not a PullToRefreshRecyclerView.
   */
  @UiThread
  public CalendarWeekFragment_ViewBinding(CalendarWeekFragment target, View source) {
    this.target = target;

    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_common_list, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarWeekFragment target = this.target;
    // A second unbind throws; the target link is cleared before the fields are set back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshRecyclerView = null;
    target.header = null;
  }
}
