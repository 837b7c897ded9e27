/*
 * Shows a row of dates for ActivDetailActivity and highlights one of them. A tap stores the
 * position, rebinds every row so the colors follow the new selection, and then passes the chosen
 * date to the activity's selectDate. The context passed in must be that activity, because the
 * constructor casts it.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.util.CommonUtils;

import java.util.List;

public class DateChooserAdapter extends BaseRecyclerAdapter<String> {
    private ActivDetailActivity activity;
    /**
     * Starts at 0, so the first date is highlighted, and getSelectedItem returns it before any
     * tap. getSelectedItem therefore needs at least one date in the list.
     */
    private int selectedIndex;

    public DateChooserAdapter(Context context, List<String> data) {
        super(context, data);
        activity = (ActivDetailActivity) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choose_time, parent, false);
        return new DayHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        DayHolder dHolder = (DayHolder) holder;
        dHolder.dayView.setText(CommonUtils.formatDate(items.get(position), 0, 1, 1, 1));
        dHolder.weekView.setText(CommonUtils.formatWeek(1, items.get(position)));
        updateSelection(dHolder);
        dHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                // The full refresh is what clears the old highlight, because rebinding only the
                // tapped row would leave the previous row colored.
                notifyDataSetChanged();
                activity.selectDate(getItem(position), true);
            }
        });
    }

    public String getSelectedItem() {
        return items.get(selectedIndex);
    }

    private void updateSelection(DayHolder holder) {
        // During binding, getAdapterPosition gives the position of the bound row. It is compared
        // with selectedIndex to choose the selected colors or the plain ones.
        if (selectedIndex == holder.getAdapterPosition()) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.selected_day_background));
            holder.dayView.setTextColor(context.getResources().getColor(R.color.selected_day_text));
            holder.weekView.setTextColor(context.getResources().getColor(R.color.selected_day_text));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.dayView.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
            holder.weekView.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
        }
    }

    private class DayHolder extends RecyclerView.ViewHolder {
        private TextView dayView;
        private TextView weekView;
        private LinearLayout container;

        /**
         * Looks up its three views once when the holder is created, so binding only sets text and
         * colors.
         */
        public DayHolder(View itemView) {
            super(itemView);
            dayView = (TextView) itemView.findViewById(R.id.item_choose_time_day);
            weekView = (TextView) itemView.findViewById(R.id.item_choose_time_week);
            container = (LinearLayout) itemView.findViewById(R.id.item_choose_LL);
        }
    }
}
