/*
 * Fills one activity card from one of two data shapes, using a holder bound once in the
 * constructor. bindPlan reads everything through plan.getActivity(), takes its time text
 * ready-made from the plan and opens the detail with the whole plan. bindActivity formats the time
 * itself and opens the detail by id. Both write the same views, so either can rebind a card. Only
 * bindPlan touches the type label, so bindActivity leaves it as the last bindPlan set it.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/**
 * Fills one embedded activity card from either an ActivityDetail or a bare Activity2. Tapping the card
 * opens the activity detail.
 */
public class EmbededActivController extends BaseController {

    private ViewHolder holder;
    private LocalBroadcastManager broadcastManager;

    public EmbededActivController(Context context, View root) {
        super(context, root);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        setViewHolder(new ViewHolder(view));
    }

    public void bindPlan(final ActivityDetail plan) {
        // Needs at least one photo URL; an empty list throws before any view is set.
        TalvivanUtil.loadImageWithLoading(context, holder.planActivImg, plan.getActivity().getPhotoUrls().get(0));
        holder.planActivTitle.setText(plan.getActivity().getTitle());
        // A null or empty type hides the label. The other branch sets the text and shows
        // the label again, so a label hidden by an earlier bind is restored.
        if(plan.getActivity().getThemeTitleMain() == null || plan.getActivity().getThemeTitleMain().length() == 0){
            holder.planActivType.setVisibility(View.GONE);
        } else {
            holder.planActivType.setText(plan.getActivity().getThemeTitleMain());
            holder.planActivType.setVisibility(View.VISIBLE);
        }
        holder.planActivWhere.setText(plan.getActivity().getDisplayAddress());
        // The plan supplies the time text already formatted. No parsing or formatting happens
        // here.
        holder.planActivTime.setText(plan.getCellTime());
        holder.planActiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets the whole plan object, not just an id.
                ActivDetailActivity.startByActiv(context, plan);
            }
        });
    }

    /**
     * Leaves planActivType untouched, so its text and visibility stay as the last bindPlan set
     * them.
     */
    public void bindActivity(final Activity2 activity) {
        TalvivanUtil.loadImageWithLoading(context, holder.planActivImg, activity.getPhotoUrls().get(0));
        holder.planActivTitle.setText(activity.getTitle());
        holder.planActivWhere.setText(activity.getDisplayAddress());
        // Uses the same formatter and arguments that EventController uses for its first time line.
        holder.planActivTime.setText(CommonUtils.formatDateTime(activity.getTravelGatherTime(), 0, 1, 1, 1));
        holder.planActiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is passed, so the detail screen starts from getAuid() rather than
                // from this object.
                ActivDetailActivity.startById(context, activity.getAuid());
            }
        });
    }

    public ViewHolder getViewHolder() {
        return holder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        // Replaces the holder that both bind methods write into.
        this.holder = viewHolder;
    }

    class ViewHolder {
        @BindView(R.id.plan_activ_view)
        RelativeLayout planActiv;
        @BindView(R.id.plan_activ_img)
        ImageView planActivImg;
        @BindView(R.id.plan_activ_title)
        TextView planActivTitle;
        @BindView(R.id.plan_activ_type)
        TextView planActivType;
        @BindView(R.id.plan_activ_time)
        TextView planActivTime;
        @BindView(R.id.plan_activ_where)
        TextView planActivWhere;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
