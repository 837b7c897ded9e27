/*
 * Shows a date heading in the calendar list and highlights it when it is today. The constructor
 * binds the holder. bindDate sets the text and picks the text colour by comparing the date with
 * today's. The weather and root views are bound but not written here.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;

public class CalendarDateController extends BaseController {

    private ViewHolder viewHolder;

    class ViewHolder {
        @BindView(R.id.calendar_date)
        TextView calendarDate;
        @BindView(R.id.calendar_weather)
        TextView calendarWeather;
        @BindView(R.id.main_root)
        RelativeLayout mainRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public CalendarDateController(Context context, View view) {
        super(context, view);
        setViewHolder(new ViewHolder(view));
    }

    /**
     * A null or empty date leaves the previous text and colour in place.
     */
    public void bindDate(final String date) {
        if (!TextUtils.isEmpty(date)) {
            viewHolder.calendarDate.setText(date);
            // Today's date is formatted and its first five characters dropped. So the check
            // matches only when date is passed in that same shortened form.
            if (date.equals(CommonUtils.formatDate(CommonUtils.now()).substring(5))) {
                viewHolder.calendarDate.setTextColor(context.getResources().getColor(R.color.duck_yellow_text));
            } else {
                // Any date other than today resets the colour to talvivan_black_text2, so a
                // rebound row does not keep today's highlight.
                viewHolder.calendarDate.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
            }
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
