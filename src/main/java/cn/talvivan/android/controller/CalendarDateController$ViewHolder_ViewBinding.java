/*
 * Connects the date text, the weather text and the root layout of a calendar date header to
 * CalendarDateController.ViewHolder, and nulls them in unbind. Each view is looked up by id in the
 * source view. A missing id or a view of the wrong type stops binding.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class CalendarDateController$ViewHolder_ViewBinding implements Unbinder {

    private CalendarDateController.ViewHolder target;

    @UiThread
    public CalendarDateController$ViewHolder_ViewBinding(CalendarDateController.ViewHolder target, View source) {
        this.target = target;

        target.calendarDate = Utils.findRequiredViewAsType(source, R.id.calendar_date, "field \'calendarDate\'", TextView.class);
        target.calendarWeather = Utils.findRequiredViewAsType(source, R.id.calendar_weather, "field \'calendarWeather\'", TextView.class);
        // The root is typed RelativeLayout here. The rcmd and title headers bind the same
        // main_root id as LinearLayout, so each layout must match its own holder.
        target.mainRoot = Utils.findRequiredViewAsType(source, R.id.main_root, "field \'mainRoot\'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CalendarDateController.ViewHolder target = this.target;
        // Only the first unbind clears the fields; later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarDate = null;
        target.calendarWeather = null;
        target.mainRoot = null;
    }
}
