/*
 * Connects the recommendation reason text and the root layout of a recommended calendar row to
 * CalendarRcmdController.ViewHolder, and releases them in unbind. Each view is found by id and
 * cast to its declared type.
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

public class CalendarRcmdController$ViewHolder_ViewBinding implements Unbinder {

    private CalendarRcmdController.ViewHolder target;

    @UiThread
    public CalendarRcmdController$ViewHolder_ViewBinding(CalendarRcmdController.ViewHolder target, View source) {
        this.target = target;

        // Binding stops if calendar_rcmd_reason is missing or is not a TextView.
        target.rcmdReason = Utils.findRequiredViewAsType(source, R.id.calendar_rcmd_reason, "field \'rcmdReason\'", TextView.class);
        target.mainRoot = Utils.findRequiredViewAsType(source, R.id.main_root, "field \'mainRoot\'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CalendarRcmdController.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line a repeated unbind throws.
        this.target = null;

        target.rcmdReason = null;
        target.mainRoot = null;
    }
}
