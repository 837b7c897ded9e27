/*
 * Shows plan themes as labels in a grid, with a yellow background for selected ones and white for
 * the rest. The constructor counts the themes already selected into selectedCount. Each bound
 * label gets a VerifyPicListener built with this adapter and that theme.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.model.PlanTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供定制主题gridview的适配器
 */
public class LabelGridCommercialAdapter extends BaseAdapter{
    private List<PlanTheme> labels;
    Context context;
    /**
     * Number of themes whose selected flag is set; in this class only the constructor sets it,
     * e.g. three themes with two selected start it at 2.
     */
    int selectedCount = 0;

    public LabelGridCommercialAdapter(Context context, List<PlanTheme> LabelList) {
        this.context = context;
        // A null list becomes empty with a count of 0; otherwise the given list is kept by
        // reference and counted.
        if(LabelList == null){
            labels = new ArrayList<>();
            selectedCount = 0;
        } else {
            labels = LabelList;
            for(PlanTheme label : LabelList) {
                if (label.selected) {
                    selectedCount++;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int i) {
        return labels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_label_commercial_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        PlanTheme label = (PlanTheme)getItem(position);
        holder.labelText.setText(label.getTitle());
        // The background is set in both branches so a recycled cell never keeps the colour of the
        // theme it showed before.
        if(label.selected) {
            holder.labelText.setBackgroundResource(R.drawable.bg_label_yellow);
        } else {
            holder.labelText.setBackgroundResource(R.drawable.bg_label_white);
        }
        holder.labelText.setOnClickListener(new VerifyPicListener(this, label));
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.item_label_grid_text)
        TextView labelText;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
