/*
 * Connects all fourteen views of a calendar row to CalendarController.ViewHolder and clears them
 * in unbind. These are the avatar, the two titles, time and place with their containers, the
 * label, nick, age, info, cost, price and the plan container. Each field is found by id in the
 * source view and cast to its declared type: ImageView, TextView or LinearLayout.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class CalendarController$ViewHolder_ViewBinding implements Unbinder {

    private CalendarController.ViewHolder target;

    /**
     * Must run on the UI thread. Binding stops at the first required id that is missing or has the
     * wrong type.
     */
    @UiThread
    public CalendarController$ViewHolder_ViewBinding(CalendarController.ViewHolder target, View source) {
        this.target = target;

        target.calendarAvatar = Utils.findRequiredViewAsType(source, R.id.calendar_avatar, "field \'calendarAvatar\'", ImageView.class);
        target.calendarTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field \'calendarTitle\'", TextView.class);
        target.activTitle = Utils.findRequiredViewAsType(source, R.id.activ_title, "field \'activTitle\'", TextView.class);
        target.calendarTime = Utils.findRequiredViewAsType(source, R.id.calendar_time, "field \'calendarTime\'", TextView.class);
        // timeView, placeView and planContainerLayout are bound as LinearLayout, so these ids must
        // name LinearLayouts in the row layout.
        target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field \'timeView\'", LinearLayout.class);
        target.calendarPlace = Utils.findRequiredViewAsType(source, R.id.calendar_place, "field \'calendarPlace\'", TextView.class);
        target.placeView = Utils.findRequiredViewAsType(source, R.id.place_view, "field \'placeView\'", LinearLayout.class);
        target.activLabel = Utils.findRequiredViewAsType(source, R.id.activ_label, "field \'activLabel\'", TextView.class);
        target.calendarNick = Utils.findRequiredViewAsType(source, R.id.calendar_nick, "field \'calendarNick\'", TextView.class);
        target.calendarAge = Utils.findRequiredViewAsType(source, R.id.calendar_age, "field \'calendarAge\'", TextView.class);
        target.calendarInfo = Utils.findRequiredViewAsType(source, R.id.calendar_info, "field \'calendarInfo\'", TextView.class);
        target.calendarCost = Utils.findRequiredViewAsType(source, R.id.calendar_cost, "field \'calendarCost\'", TextView.class);
        target.activPrice = Utils.findRequiredViewAsType(source, R.id.activ_price, "field \'activPrice\'", TextView.class);
        // The last lookup also uses the same required check. A layout without a plan container
        // cannot be bound here.
        target.planContainerLayout = Utils.findRequiredViewAsType(source, R.id.plan_container_layout, "field \'planContainerLayout\'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is copied to a local before it is cleared, so the fields below are nulled on the
        // holder that was bound.
        CalendarController.ViewHolder target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarAvatar = null;
        target.calendarTitle = null;
        target.activTitle = null;
        target.calendarTime = null;
        target.timeView = null;
        target.calendarPlace = null;
        target.placeView = null;
        target.activLabel = null;
        target.calendarNick = null;
        target.calendarAge = null;
        target.calendarInfo = null;
        target.calendarCost = null;
        target.activPrice = null;
        target.planContainerLayout = null;
    }
}
