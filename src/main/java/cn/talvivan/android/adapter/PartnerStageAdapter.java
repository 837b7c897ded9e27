/*
 * Lists the stages being created for a plan, one editable row per PlanStage. getView numbers each
 * row, hides delete on the first, and shows the date range and price. It reports to the hosting
 * CreateCommercialSecondActivity through its routeChosen and daysChosen flags and resetView. The
 * context must be that activity, since it is cast to it on every bind. Listeners for the date
 * picker, price text, price focus and delete are rebuilt on each bind from this adapter and the
 * row's stage or position.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.CreateCommercialSecondActivity;
import cn.talvivan.model.PlanStage;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布同行的第二步（创建期数）界面的期数列表的适配器
 */
public class PartnerStageAdapter extends BaseAdapter {
    Context context;
    List<PlanStage> stages;
    ListView listView;

    /**
     * A null stage list becomes an empty one; a given list is kept by reference, so changes to it
     * appear after notifyDataSetChanged.
     */
    public PartnerStageAdapter(Context context, List<PlanStage> planStages, ListView listView) {
        this.context = context;
        this.listView = listView;
        if (planStages == null) {
            stages = new ArrayList<>();
        } else {
            stages = planStages;
        }
    }

    @Override
    public int getCount() {
        return stages.size();
    }

    @Override
    public Object getItem(int i) {
        return stages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plan_per_stage, parent, false);
            holder = new StageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StageViewHolder) convertView.getTag();
        }

        // 第一期不显示删除按钮
        if (position == 0) {
            holder.mDeleteStage.setVisibility(View.GONE);
        } else {
            holder.mDeleteStage.setVisibility(View.VISIBLE);
        }

        // 期数
        String stageText = "第 " + String.valueOf(position+1) + " 期";
        // The label is one-based while the list index is zero-based, so position 0 shows as 第 1 期.
        holder.mStageNumText.setText(stageText);

        // 行程
        PlanStage planStage = stages.get(position);

        // A stage missing either its start or end date shows an empty range and sets routeChosen
        // to true. With both dates it shows start-end text, sets routeChosen to false and calls
        // resetView on the activity.
        if (TextUtils.isEmpty(planStage.getStartDate()) || TextUtils.isEmpty(planStage.getEndDate())){
            holder.mDateRange.setText("");
            ((CreateCommercialSecondActivity) context).routeChosen = true;
        }
        else{
            String routeText = planStage.getStartDateText() + "-" + planStage.getEndDateText();
            // 在界面上显示（最表层）
            holder.mDateRange.setText(routeText);
            // 在逻辑上记录（必须）
            ((CreateCommercialSecondActivity) context).routeChosen = false;
            ((CreateCommercialSecondActivity) context).resetView();
        }

        // The watcher from the previous bind is removed before setText runs. Otherwise the setText
        // below would reach the watcher built for the stage this recycled row showed before.
        if (holder.mStageMoneyWatcher != null) {
            holder.mStageMoney.removeTextChangedListener(holder.mStageMoneyWatcher);
            holder.mStageMoneyWatcher = null;
        }

        // A positive price is written with String.valueOf, sets daysChosen to false and calls
        // resetView. Zero or below leaves the field empty and sets daysChosen to true.
        if (planStage.getPrice() > 0){
            holder.mStageMoney.setText(String.valueOf(planStage.getPrice()));
            // 在逻辑上记录（必须）
            ((CreateCommercialSecondActivity) context).daysChosen = false;
            ((CreateCommercialSecondActivity) context).resetView();

        }else{
            holder.mStageMoney.setText("");
            ((CreateCommercialSecondActivity) context).daysChosen = true;

        }

        holder.mChooseDepartDate.setOnClickListener(new DepartDateClickListener(this, position, holder, planStage));
        // The new watcher is kept in the holder so the next bind of this row can remove it. It is
        // added after setText so the price written above does not reach it.
        holder.mStageMoneyWatcher = new StageMoneyTextWatcher(this, planStage);
        holder.mStageMoney.addTextChangedListener(holder.mStageMoneyWatcher);
        holder.mStageMoney.setOnFocusChangeListener(new StageMoneyFocusListener(this, holder));
        // The delete listener gets the position captured at this bind, so it refers to the row
        // index as of this call.
        holder.mDeleteStage.setOnClickListener(new DeleteStageClickListener(this, position));
        return convertView;
    }

    public class StageViewHolder {
        @InjectView(R.id.stage_num) TextView mStageNumText;
        @InjectView(R.id.lay_choose_depart_date) LinearLayout mChooseDepartDate;
        @InjectView(R.id.tv_date_range) TextView mDateRange;
        @InjectView(R.id.et_stage_money) EditText mStageMoney;
        @InjectView(R.id.btn_delete_stage)ImageButton mDeleteStage;
        /**
         * Set and cleared only by getView, which keeps at most one adapter watcher on mStageMoney
         * at a time.
         */
        TextWatcher mStageMoneyWatcher;

        public StageViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
