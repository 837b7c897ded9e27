package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.SimplePlanController;
import cn.talvivan.model.Plan;

import java.util.List;

/**
 * A list of the user's plans, each row with its order and, once the trip has begun, the arrival
 * confirmation (which updates the row through this adapter).
 */
public class ArrivePlanAdapter extends ArrayAdapter<Plan> {

    public ArrivePlanAdapter(Context context, List<Plan> plans) {
        super(context, R.layout.item_simple_plan, plans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimplePlanController controller;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_simple_plan, parent, false);
            controller = new SimplePlanController(convertView, getContext());
            convertView.setTag(controller);
        } else {
            controller = (SimplePlanController) convertView.getTag();
        }
        controller.bindPlan(getItem(position), this);
        return convertView;
    }
}
