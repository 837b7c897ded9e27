/*
 * Puts the free-time screen's grid and its seven date headers into MarkFreeTimeActivity's fields
 * and clears them on unbind. The one-argument constructor searches the activity's whole window.
 * The seven header ids are collected in their listed order, so index 0 of dateViews is the first
 * header, which fillDates labels as today.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.AverageGridView;

public class MarkFreeTimeActivity_ViewBinding implements Unbinder {
  private MarkFreeTimeActivity target;

  @UiThread
  public MarkFreeTimeActivity_ViewBinding(MarkFreeTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkFreeTimeActivity_ViewBinding(MarkFreeTimeActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", AverageGridView.class);
    // Each header lookup names dateViews in its error message, and any single missing id makes the
    // whole bind throw.
    target.dateViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.mark_date_1, "field 'dateViews'"), 
        Utils.findRequiredView(source, R.id.mark_date_2, "field 'dateViews'"), 
        Utils.findRequiredView(source, R.id.mark_date_3, "field 'dateViews'"), 
        Utils.findRequiredView(source, R.id.mark_date_4, "field 'dateViews'"), 
        Utils.findRequiredView(source, R.id.mark_date_5, "field 'dateViews'"), 
        Utils.findRequiredView(source, R.id.mark_date_6, "field 'dateViews'"), 
        Utils.findRequiredView(source, R.id.mark_date_7, "field 'dateViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkFreeTimeActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.dateViews = null;
  }
}
