/*
 * Connects CalendarRelateUserFragment's text field, add button and list to views in its layout.
 * Each required lookup throws with the field name if the id is missing or the view has another
 * type. unbind sets the three fields to null and works once only; a second call throws.
 */
package cn.talvivan.android.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class CalendarRelateUserFragment_ViewBinding implements Unbinder {
  private CalendarRelateUserFragment target;

  @UiThread
  public CalendarRelateUserFragment_ViewBinding(CalendarRelateUserFragment target, View source) {
    this.target = target;

    target.calendarRelateUser = Utils.findRequiredViewAsType(source, R.id.calendar_relate_user, "field 'calendarRelateUser'", EditText.class);
    target.calendarRelateAdd = Utils.findRequiredViewAsType(source, R.id.calendar_relate_add, "field 'calendarRelateAdd'", ImageView.class);
    target.calendarRelateList = Utils.findRequiredViewAsType(source, R.id.calendar_relate_list, "field 'calendarRelateList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarRelateUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarRelateUser = null;
    target.calendarRelateAdd = null;
    target.calendarRelateList = null;
  }
}
