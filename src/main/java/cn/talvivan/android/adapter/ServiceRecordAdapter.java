package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.OrderRecordController;
import cn.talvivan.model.Plan;

import java.util.List;

/**
 * The rows of a guide's bill: one plan each, with what it brought in and who paid.
 */
public class ServiceRecordAdapter extends BaseAdapter {
    private final Context context;
    private final List<Plan> plans;

    public ServiceRecordAdapter(Context context, List<Plan> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Plan getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderRecordController controller;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_record, parent, false);
            controller = new OrderRecordController(convertView, context);
            convertView.setTag(controller);
        } else {
            controller = (OrderRecordController) convertView.getTag();
        }
        controller.bindRecord(getItem(position), position < getCount() - 1);
        return convertView;
    }
}
