/*
 * Connects the title text, the root layout and the look-more text of a calendar section header to
 * CalendarTitleController.ViewHolder, and nulls them in unbind. Each view is found by id in the
 * source view and cast to its declared type.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class CalendarTitleController$ViewHolder_ViewBinding implements Unbinder {

    private CalendarTitleController.ViewHolder target;

    @UiThread
    public CalendarTitleController$ViewHolder_ViewBinding(CalendarTitleController.ViewHolder target, View source) {
        this.target = target;

        // The calendar_title id is also bound by the calendar row holder. Each holder only
        // searches its own source view.
        target.calendarTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field \'calendarTitle\'", TextView.class);
        target.mainRoot = Utils.findRequiredViewAsType(source, R.id.main_root, "field \'mainRoot\'", LinearLayout.class);
        target.lookMore = Utils.findRequiredViewAsType(source, R.id.look_more, "field \'lookMore\'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CalendarTitleController.ViewHolder target = this.target;
        // Clearing happens once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarTitle = null;
        target.mainRoot = null;
        target.lookMore = null;
    }
}
