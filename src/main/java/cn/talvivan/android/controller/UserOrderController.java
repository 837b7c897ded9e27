/*
 * Fills one order row from a Plan: the creator's avatar and nick, a trip status, the title,
 * created and start times, the day count, and the order's pay code and total. The constructor
 * injects the row's views into a ViewHolder. bind derives the status text from the plan's day
 * counts and reads the TicketOrder attached to the plan.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.TicketOrder;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

public class UserOrderController {
	
	private ViewHolder holder;
	View rootView;
	Context context;
	
	public UserOrderController(View view, Context context){
		this.rootView = view;
		this.context = context;
		this.setHolder(new ViewHolder(view));
	}
	
	public void bind(Plan plan){
		TalvivanUtil.loadImage(holder.avatar, plan.getCreator().getAvatarUrl());
		holder.nickText.setText(plan.getCreator().getNick());
		String status = "";
		// status text from the days left until the trip starts, or until it ends once started
		long daysLeft = plan.getDaysBeforeStart();
		// For example, 5 days left gives "5天后出发". Any value from 1 to 3 is replaced by "即将开始".
		if(daysLeft > 0){
			status = daysLeft + "天后出发";
			if(daysLeft <= 3)
				status = "即将开始";
		}else{
			// Once the start has passed (0 or fewer days left), a negative days-before-end means
			// the trip is over. Otherwise it is still under way. For example, 0 days left with 2
			// days before end gives "行程中".
			if(plan.getDaysBeforeEnd() < 0)
				status = "已结束";
			else
				status="行程中";
		}
		holder.statusText.setText(status);
		holder.titleText.setText(plan.getTitle());
		holder.createdTimeText.setText(CommonUtils.formatRelativeTime(plan.getCreateTime()));
		holder.startTimeText.setText(plan.getStartDate());
		// Wraps the day count as 全程N天, so 4 days shows 全程4天.
		holder.daysNumText.setText("全程"+plan.getDays()+"天");
		TicketOrder order = plan.getOrder();
		// The pay code and total are written only when the plan has an order. With no order these
		// two views are not touched by this call.
		if(order!=null){
			holder.payCodeText.setText(order.getSerialCode());
			// The total is the sum amount with the prefix 合计：￥.
			holder.inAllText.setText("合计：￥" + order.getSumAmount());
		}
	}

	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	class ViewHolder {
		
		@InjectView(R.id.item_order_avatar)
		CircularImage avatar;
		@InjectView(R.id.item_order_nick)
		TextView nickText;
		@InjectView(R.id.item_order_status)
		TextView statusText;
		@InjectView(R.id.item_order_title)
		TextView titleText;
		@InjectView(R.id.item_order_create_time)
		TextView createdTimeText;
		@InjectView(R.id.item_order_starttime)
		TextView startTimeText;
		@InjectView(R.id.item_order_daysnum)
		TextView daysNumText;
		@InjectView(R.id.item_order_paycode)
		TextView payCodeText;
		@InjectView(R.id.item_order_inall)
		TextView inAllText;
		
		public ViewHolder(View view){
			ButterKnife.inject(this, view);
		}
	}
}
