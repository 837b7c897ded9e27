/*
 * Shows district names in a grid inside a dialog and tracks which one is chosen. getView reuses a
 * per-row ViewHolder and sets the name. It then posts a task to run 400 ms later with this
 * adapter, the position and the holder. It also gives the text a click listener built on the same
 * adapter and holder. select records the chosen index, refreshes the grid and dismisses the
 * dialog.
 */
package cn.talvivan.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供地区gridview的适配器
 */
public class DistrictGridViewAdapter extends BaseAdapter{
    private List<String> districts;
    // 被选中的地区位置
    public int selectedPosition = -1;
    Context context;
    Dialog dialog;

    /**
     * The given pos replaces the -1 default for selectedPosition. A null district list becomes an
     * empty list so getCount returns 0 instead of failing; a given list is kept by reference, not
     * copied, so later changes to it show after notifyDataSetChanged.
     */
    public DistrictGridViewAdapter(Context context, Dialog dialog, List<String> districtList, int pos) {
        this.context = context;
        this.dialog = dialog;
        selectedPosition = pos;
        if(districtList == null){
            districts = new ArrayList<>();
        } else {
            districts = districtList;
        }
    }

    @Override
    public int getCount() {
        return districts.size();
    }

    @Override
    public Object getItem(int i) {
        return districts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_district_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        String district = (String)getItem(position);

        holder.districtText.setText(district);

        // 延时 400 毫秒执行
        Handler handler = new Handler();
        // Each getView call queues its own task 400 ms out, so binding the same holder twice
        // within that time queues two tasks for it.
        handler.postDelayed(new DistrictDelayTask(this, position, holder), 400);
        holder.districtText.setOnClickListener(
                new RecommendItemClickListener(this, holder));

        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.item_district_grid_text)
        TextView districtText;
        // 是否已经被点击的标志位
        boolean clicked;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
            clicked = false;
        }
    }

    /** Chooses the named district, redraws the marks and closes the dialog the grid is in. */
    void select(String district) {
        // indexOf gives the first match, or -1 when the name is not in the list, which leaves
        // nothing selected; notifyDataSetChanged then makes the grid rebind its cells.
        selectedPosition = districts.indexOf(district);
        notifyDataSetChanged();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
