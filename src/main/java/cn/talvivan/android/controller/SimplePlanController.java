/*
 * Binds one Plan to a list row whose widgets sit in an injected ViewHolder, and attaches click
 * listeners that receive this controller and the plan. The constructor builds the holder from the
 * row view, so bindPlan can only run after construction. bindPlan can be called again with another
 * plan on the same row, because each widget whose visibility depends on the plan gets it set in
 * every branch. What is shown depends on whether the plan is paid, whether its creator is
 * official, and whether its creator is the current user.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.adapter.ArrivePlanAdapter;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.Plan;
import cn.talvivan.util.TalvivanUtil;

public class SimplePlanController {
	
	View view;
	Context context;
	private ViewHolder holder;
	
	public SimplePlanController(View view, Context context){
		this.view = view;
		this.context = context;
		setHolder(new ViewHolder(this.view));
	}
	
	/**
	 * The place text is first set from departure and destination. Only a paid plan with an
	 * official creator then replaces it with the product title, so the order of these two writes
	 * matters. adapter is used only by the confirm-arrival listeners.
	 */
	public void bindPlan(final Plan plan, final ArrivePlanAdapter adapter){
		if (plan.isPaidPlan()) {
			holder.layOrderDetail.setVisibility(View.VISIBLE);
			holder.layOrderDetail.setOnClickListener(new OrderDetailClickListener(this, plan));
		} else {
			holder.layOrderDetail.setVisibility(View.GONE);
		}
		TalvivanUtil.loadImage(holder.image, plan.getCoverUrl());
		holder.placeText.setText(plan.getDeparture() + " —— " +plan.getDest());
		// Badge choice: a paid plan shows its price between a currency sign and a per-person
		// suffix on a red background, e.g. price 199 gives "￥199/人". An unpaid plan created by the
		// current user shows the own-plan label. Any other plan hides the badge with INVISIBLE,
		// which keeps its space in the layout.
		if (plan.isPaidPlan()) {
			holder.planFromMe.setVisibility(View.VISIBLE);
			holder.planFromMe.setText("￥" + plan.getPrice() +"/人");
			holder.planFromMe.setBackgroundResource(R.drawable.bg_rectangle_red_price);
			if (plan.getCreator().isOfficial()) {
				holder.placeText.setText(plan.getProductTitle());
			}
		 } else if (plan.getCreator().isSameUser(TalvivanApp.getInstance().getUid())) {
			 holder.planFromMe.setVisibility(View.VISIBLE);
			 holder.planFromMe.setText(R.string.my_start);
			 holder.planFromMe.setBackgroundResource(R.drawable.bg_rectangle_trans_black);
		 } else {
			 holder.planFromMe.setVisibility(View.INVISIBLE);
		 }
		// Dashes in the start date are shown as dots, and the day count follows after two spaces.
		holder.timeText.setText("出发日期：" + plan.getStartDate().replace("-", ".")+ "  全程" + plan.getDays() +"天");
		holder.contentText.setText(plan.getBrief());
		// Built before the branch even when the row is hidden. Only the owner's listener receives
		// it; a member's listener gets the adapter directly instead.
		final ConfirmArriveCallback confirmClick = new ConfirmArriveCallback(this, plan, adapter);
		// The confirm-arrival row appears only for plans whose creator is not official and that
		// report canConfirmArrive.
		if(!plan.getCreator().isOfficial() && plan.canConfirmArrive()){
			holder.layConfirmArrive.setVisibility(View.VISIBLE);
			// state 0: arrival not yet confirmed
			if (plan.getArriveState() == 0) {
				holder.confirmArrive.setBackgroundResource(R.drawable.btn_confirm_arrive_bg);
				holder.confirmArrive.setText("确认到达");
				holder.confirmArrive.setTextColor(context.getResources().getColor(R.color.talvivan_red_1));
				holder.confirmArrive.setEnabled(true);
			} else {
				holder.confirmArrive.setBackgroundResource(R.drawable.btn_unarrive_bg);
				holder.confirmArrive.setText("已结束");
				holder.confirmArrive.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text));
				holder.confirmArrive.setEnabled(false);
			}
			// The listener depends on the creator. The owner's click goes through the callback
			// built above, while another member's click gets the plan and adapter.
			if (plan.getCreator().isSameUser(TalvivanApp.getInstance().getUid())) {
				holder.confirmArrive.setOnClickListener(new OwnerConfirmArriveClickListener(this, plan, confirmClick));
			} else {
				holder.confirmArrive.setOnClickListener(new MemberConfirmArriveClickListener(this, plan, adapter));
			}
		} else {
			holder.layConfirmArrive.setVisibility(View.GONE);
		}
		// Both listeners are replaced on every bind, so a reused row always acts on the latest
		// plan.
		holder.contactService.setOnClickListener(new ContactServiceClickListener(this));
		holder.laySimplePlan.setOnClickListener(new SimplePlanClickListener(this, plan));
	}
	
	/**
	 * A non-static inner class whose fields have package access, so the injector class in this
	 * package can assign them.
	 */
	class ViewHolder{
		
		@InjectView(R.id.lay_order_detail)     RelativeLayout layOrderDetail;
		@InjectView(R.id.lay_simple_plan)	   RelativeLayout laySimplePlan;
		@InjectView(R.id.simple_plan_image)           SelectableRoundedImageView image;
		@InjectView(R.id.simple_plan_from_me)         TextView planFromMe;  
		@InjectView(R.id.simple_plan_place)		      TextView placeText;
		@InjectView(R.id.simple_plan_time)			  TextView timeText;
		@InjectView(R.id.simple_plan_content)		  TextView contentText;

		@InjectView(R.id.lay_confirm_arrive)          RelativeLayout layConfirmArrive;
		@InjectView(R.id.tv_confirm_arrive)	          TextView confirmArrive;
		@InjectView(R.id.tv_contact_service)          TextView contactService;  
		
		public ViewHolder(View view) {
			// Fills every annotated field from view. The fields stay null until this call returns.
			ButterKnife.inject(this, view);
		}
		
	}
	
	/**
	 * The only writer of holder. bindPlan reads holder's fields directly, so holder must be
	 * non-null before any bind.
	 */
	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}
	
}
