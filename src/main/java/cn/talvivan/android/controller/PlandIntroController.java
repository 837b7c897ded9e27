/*
 * Fills a plan-introduction screen from one Plan: the route, start date, length, invitee count,
 * creator avatar and nickname, description, included and excluded items, and refund rules, plus
 * one card per stage in a horizontal row. The constructor injects all views at once through
 * ViewHolder, so rootView must contain every referenced id. Stage cards send their clicks back to
 * the hosting PlanDetailCostActivity. The plan's creator edits a stage, anyone else sends a join
 * request, and the member link opens the member list. Because context is cast to that activity,
 * the stage cards work only when the controller is built with it.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.PlanDetailCostActivity;
import cn.talvivan.android.plan.dialog.EditStageInfoDialog;
import cn.talvivan.api.PlanService;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.DepartDestNormalView;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanStage;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

public class PlandIntroController {


    private ViewHolder viewHolder;
    /**
     * Every stage card built by bindStages is also appended here, in the same order as the
     * container.
     */
    private List<View> stageViews = new ArrayList<View>();
    /**
     * Set by bindPlan before bindStages runs, because bindStages reads the creator from this field
     * to choose each card's click action.
     */
    Plan plan;
    View rootView;
    Context context;
    private PlanService planService;
    EditStageInfoDialog editStageDialog;

    /**
     * The injection happens inside the ViewHolder constructor, so the views are ready as soon as
     * this returns.
     */
    public PlandIntroController(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
        setViewHolder(new ViewHolder(rootView));
        planService = new PlanService(context);
    }

    /**
     * Stores the plan first because bindStages compares plan.getCreator() with the signed-in user.
     * getCreator() must be non-null, since its avatar, nick and uuid are read without a check.
     */
    public void bindPlan(final Plan plan) {
        this.plan = plan;
        viewHolder.departDestView.setTextStyle(14, R.color.talvivan_blue_3);
        viewHolder.departDestView.setDepart(plan.getDeparture());
        viewHolder.departDestView.setDest(plan.getDest());

        viewHolder.startText.setText(plan.getStartDate());
        // The day count sits between fixed labels, so getDays() of 5 gives 全程5天. The same pattern
        // with getMaxMembers() follows on the next line.
        viewHolder.daysLongText.setText("全程" + plan.getDays() + "天");

        viewHolder.userNumText.setText("邀约" + plan.getMaxMembers() + "人");
        bindStages(plan.getStages());
        TalvivanUtil.loadImage(viewHolder.avatarImage, plan.getCreator().getAvatarUrl());

        viewHolder.nickText.setText(plan.getCreator().getNick());
        // The listener captures the final plan parameter, so a tap opens the home page of this
        // plan's creator even if bindPlan is later called again on the field.
        viewHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeActivity.startWithUuid(context, plan.getCreator().getUuid());
            }
        });
        viewHolder.descText.setText(plan.getBrief());
        viewHolder.includeText.setText(plan.getInclude());
        viewHolder.excludeText.setText(plan.getExclude());
        // The refund rules come from the app-wide config, not from the plan, so every plan shows
        // the same text.
        viewHolder.refundRuleText.setText(TalvivanApp.getInstance().getConfig().getRefundRules());

    }


    /**
     * With a null or empty list nothing changes: stageArea keeps its previous visibility and any
     * earlier cards remain. Otherwise the container is emptied and rebuilt with one card per
     * stage, in list order.
     */
    private void bindStages(List<PlanStage> stages) {
        if (stages != null && stages.size() > 0) {
            viewHolder.stageArea.setVisibility(View.VISIBLE);
            viewHolder.stageViewHolder.removeAllViews();
            LayoutInflater mInflater = LayoutInflater.from(context);
            for (int i = 0; i < stages.size(); i++) {
                final int index = i;
                final PlanStage stage = stages.get(i);
                // The parent is passed with attachToRoot false so the card's root layout params
                // are resolved against the container, but the card is not added yet. It is added
                // at the end of the loop, after its own size is set.
                final View stageView = mInflater.inflate(R.layout.item_choose_stage_layout,
                        viewHolder.stageViewHolder, false);

                TextView dateText = (TextView) stageView.findViewById(R.id.item_stage_date_text);
                TextView priceText = (TextView) stageView.findViewById(R.id.item_stage_price_text);
                TextView statusText = (TextView) stageView.findViewById(R.id.item_stage_status_text);
                TextView chooseText = (TextView) stageView.findViewById(R.id.item_stage_choose_text);
                View member = stageView.findViewById(R.id.item_stage_viewmember);
                TextView viewMemberText = (TextView) stageView
                        .findViewById(R.id.item_stage_viewmember_text);
                // Sets the defaults: choose label hidden, member link shown with view_member text,
                // and status visible. The branches below then adjust the member text and status.
                chooseText.setVisibility(View.GONE);
                member.setVisibility(View.VISIBLE);
                viewMemberText.setText(R.string.view_member);
                statusText.setVisibility(View.VISIBLE);
                // The full check comes first, so a full stage shows is_enough with no status even
                // if it has already started. A stage whose parsed start is before the time from
                // CommonUtils.getDefaultTime(0) only loses its status. Otherwise the remaining
                // seats decide the text: total 30 with 25 joined leaves 5, giving 仅剩5张, while 30
                // with 15 joined leaves 15, which uses ticket_enough.
                if (stage.getJoinedNum() >= stage.getTotalNum()) {
                    viewMemberText.setText(R.string.is_enough);
                    statusText.setVisibility(View.INVISIBLE);
                } else if (CommonUtils.parseTime(stage.getStartDate()) < CommonUtils.parseTime(CommonUtils.getDefaultTime(0))) {
                    statusText.setVisibility(View.INVISIBLE);
                } else {
                    int avcNum = stage.getTotalNum() - stage.getJoinedNum();
                    if (avcNum < 10) {
                        statusText.setText("仅剩" + avcNum + "张");
                    } else {
                        statusText.setText(R.string.ticket_enough);
                    }
                }

                // The context is cast at click time, so this link needs a PlanDetailCostActivity
                // as the host.
                member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PlanDetailCostActivity) context).viewStageMembers();
                    }
                });

                dateText.setText(stage.getDateText());
                priceText.setText(String.valueOf(stage.getPrice()));
                // A Context of any other type makes this cast throw ClassCastException while the
                // cards are being built.
                final PlanDetailCostActivity activity = (PlanDetailCostActivity) context;
                // The choice is made per card when it is bound. index is copied to a final local
                // so each edit listener reports its own position in the list.
                if (plan.getCreator().isSameUser(TalvivanUtil.getUserUuid(context))) {
                    stageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.editStage(stage, index);
                        }
                    });
                } else {
                    stageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.sendJoinRequestToStage();
                        }
                    });
                }
                stageViews.add(stageView);
                // Cards are 110dp wide with 7dp on each side, so neighbours sit 14dp apart.
                // dipToPx converts both values for the current screen density.
                int w = CommonUtils.dipToPx(context, 110), margin = CommonUtils.dipToPx(context, 7);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = margin;
                params.rightMargin = margin;
                stageView.setLayoutParams(params);
                viewHolder.stageViewHolder.addView(stageView);
            }
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * The generated injector fills these fields, so their names and types must match what it
     * assigns.
     */
    class ViewHolder {
        @InjectView(R.id.pland_depart_dest)
        DepartDestNormalView departDestView;
        @InjectView(R.id.pland_starttime)
        TextView startText;
        @InjectView(R.id.pland_dayslong)
        TextView daysLongText;
        @InjectView(R.id.pland_usernum)
        TextView userNumText;

        @InjectView(R.id.pland_stage_area)
        View stageArea;
        @InjectView(R.id.pland_start_area)
        HorizontalScrollView stageStartArea;
        @InjectView(R.id.pland_stage_holder)
        LinearLayout stageViewHolder;

        @InjectView(R.id.pland_avatar)
        CircularImage avatarImage;
        @InjectView(R.id.pland_nick)
        TextView nickText;
        @InjectView(R.id.pland_desc)
        TextView descText;

        @InjectView(R.id.pland_include_text)
        TextView includeText;
        @InjectView(R.id.pland_exclude_text)
        TextView excludeText;
        @InjectView(R.id.pland_refund_rules_text)
        TextView refundRuleText;


        /**
         * Runs the injector against rootView, and throws if any required id is missing.
         */
        public ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }

    }
}
