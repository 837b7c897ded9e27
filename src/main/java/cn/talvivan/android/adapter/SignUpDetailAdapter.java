package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.StageSignUpController;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanStage;

/**
 * The stages of a plan's sign-up list, one row per stage (dates, paid count, state, fee), each
 * opening that stage's sign-ups. The list is the host's own and is refilled in place.
 */
public class SignUpDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<PlanStage> stages;
    private final Plan plan;

    public SignUpDetailAdapter(Context context, List<PlanStage> stages, Plan plan) {
        this.context = context;
        this.stages = stages;
        this.plan = plan;
    }

    @Override
    public int getCount() {
        return stages == null ? 0 : stages.size();
    }

    @Override
    public PlanStage getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StageSignUpController controller;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stage_sign_up, parent, false);
            controller = new StageSignUpController(convertView, context, plan);
            convertView.setTag(controller);
        } else {
            controller = (StageSignUpController) convertView.getTag();
        }
        controller.bindStage(getItem(position));
        return convertView;
    }
}
