/*
 * Connects CalendarSearchActivity's view fields to the views in its layout and clears them again
 * when unbind is called.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.PullToRefreshRecyclerView;

public class CalendarSearchActivity_ViewBinding implements Unbinder {
  private CalendarSearchActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  @UiThread
  public CalendarSearchActivity_ViewBinding(CalendarSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from the layout or its view has the wrong
   * type, so a layout change fails here, not later in use.
   */
  @UiThread
  public CalendarSearchActivity_ViewBinding(CalendarSearchActivity target, View source) {
    this.target = target;

    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.calendarSearchHeader = Utils.findRequiredViewAsType(source, R.id.calendar_search_header, "field 'calendarSearchHeader'", LinearLayout.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_common_list, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.calendarSearchBackground = Utils.findRequiredView(source, R.id.calendar_search_background, "field 'calendarSearchBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarSearchActivity target = this.target;
    // A second unbind throws; the target link is dropped first so that any later call fails the
    // same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.cancelButton = null;
    target.calendarSearchHeader = null;
    target.pullToRefreshRecyclerView = null;
    target.calendarSearchBackground = null;
  }
}
