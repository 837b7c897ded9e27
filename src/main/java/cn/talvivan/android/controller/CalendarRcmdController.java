/*
 * Draws a recommended schedule row. It binds its own reason and root views, then has bindRcmd hand
 * the item to a fresh CalendarController on the same view in normal mode. As a result, the row's
 * layout must contain both this holder's ids and all ids of CalendarController.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.model.ScheduleItem;

public class CalendarRcmdController extends BaseController {

    /**
     * The holder is static, so it keeps no reference to its controller.
     */
    static class ViewHolder {
        @BindView(R.id.calendar_rcmd_reason)
        TextView rcmdReason;
        @BindView(R.id.main_root)
        LinearLayout mainRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder viewHolder;

    public CalendarRcmdController(Context context, View view) {
        super(context, view);
        setViewHolder(new ViewHolder(view));
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Each call builds a new CalendarController on this view, which binds that controller's views
     * again. The reason text is not set here.
     */
    public void bindRcmd(ScheduleItem obj) {
        CalendarController controller = new CalendarController(context, view);
        controller.bindCalendarItem(obj, CalendarController.MODE_NORMAL);
    }

}
