package cn.talvivan.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.PlanInfoViewHolder;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.Plan;

import java.util.List;

/** The travel plans of PlanListFragment's plan searches (near by, a place's, the joined), one row each. */
public class PartnerPlanAdapter extends BaseRecyclerAdapter<Plan> {

	public PartnerPlanAdapter(Context context, List<Plan> plans) {
		super(context, plans);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.plan_info_partner_list_item, parent, false);
		view.setTag(new PlanInfoViewHolder(view, context));
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PlanInfoViewHolder row = (PlanInfoViewHolder) holder.itemView.getTag();
		row.reset();
		row.bind(getItem(position));
		onItemBound(holder);
	}
}
