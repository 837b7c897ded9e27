/*
 * Lists plan stages, each row showing the stage title, a joined/max count and a grid of its
 * members. getView reuses a tag-stored ViewHolder, clears its texts and fills them from the
 * PlanStage. It gives the row's ScrollGridView a new UserGridAdapter over stage.getMembers() and a
 * MemberGridItemClickListener built on this adapter.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.customui.ScrollGridView;
import cn.talvivan.model.PlanStage;

import java.util.List;

/**
 * 成团期数的adapter
 */
public class StageMemberAdapter extends ArrayAdapter<PlanStage> {

    Context context;

    public StageMemberAdapter(Context context, int resource, List<PlanStage> planStages) {
        super(context, resource, planStages);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plan_member, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        clearHolder(holder);
        // 设成团期数的标题和已报名人数
        PlanStage stage = getItem(position);
        holder.titleText.setText(stage.getTitle());
        // The count reads joined over maximum, so 3 joined of 10 shows 3/10.
        holder.userNumText.setText(stage.getJoinedNum() + "/" + stage.getMaxNum());

        // 设置gridview
        UserGridAdapter userGridAdapter = new UserGridAdapter(context, R.layout.item_grid_user, stage.getMembers());
        holder.gridView.setAdapter(userGridAdapter);
        holder.gridView.setOnItemClickListener(new MemberGridItemClickListener(this));

        return convertView;
    }

    private void clearHolder(ViewHolder holder) {
        holder.titleText.setText("");
        holder.userNumText.setText("");
    }

    class ViewHolder {

        @InjectView(R.id.plan_member_title) TextView titleText;
        @InjectView(R.id.plan_member_usernum)TextView userNumText;
        @InjectView(R.id.plan_member_grid)  ScrollGridView gridView;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
