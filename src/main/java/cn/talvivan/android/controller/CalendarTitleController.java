/*
 * Shows a section title in the calendar list. The constructor binds the title, root and look-more
 * views. bindTitle writes only the title text and leaves the other views unchanged.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;

public class CalendarTitleController extends BaseController {

    class ViewHolder {
        @BindView(R.id.calendar_title)
        TextView calendarTitle;
        @BindView(R.id.main_root)
        LinearLayout mainRoot;
        @BindView(R.id.look_more)
        TextView lookMore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder viewHolder;

    public CalendarTitleController(Context context, View view) {
        super(context, view);
        setViewHolder(new ViewHolder(view));
    }

    /**
     * A null or empty title keeps the text from the last bind.
     */
    public void bindTitle(final String title) {
        if (!TextUtils.isEmpty(title)) {
            viewHolder.calendarTitle.setText(title);
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
