/*
 * Shows who has paid for a plan passed as a JSON intent extra, with the amount received and a
 * member list. onCreate binds views, sets the title, wires the chat and copy listeners, fills the
 * summary from the passed plan, and then asks PlanService for the plan detail with a callback
 * built on this activity. When no plan is passed, nothing is filled in. The detail area under the
 * amount is hidden in both cases.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.android.adapter.PlanMemberAdapter;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanStage;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import eu.siacs.conversations.ui.BaseActivity;

import java.util.List;

public class PlanSignUpDetailsActivity extends BaseActivity{
	public static final String EXTRA_PARTNER_PLAN = "PartnerPlan";
	public static final String EXTRA_PARTNER_STAGE = "PartnerStage";
	private PlanService planApi;
	@InjectView(R.id.sign_up_list_layout) View mSignUpListLayout;
	@InjectView(R.id.sign_up_list) ListView mSignUpList;
	
	@InjectView(R.id.plan_money_received_layout)
	View mMoneyLayout;
	
	@InjectView(R.id.money_received_text)
	TextView mMoneyReceivedText;
	
	@InjectView(R.id.people_involved_text)
	TextView mPeopleInvolvedText;
	
	@InjectView(R.id.plan_money_received_detail)
	View mLookUpDetailArea;
	
	@InjectView(R.id.sign_up_copy_layout)
	View mSignUpCopyLayout;
	
	@InjectView(R.id.sign_up_copy_hint_text)
	TextView mCopyHintText;
	
	@InjectView(R.id.sign_up_empty_view)
	View mEmptyView;
	
	@InjectView(R.id.sign_up_bottom)
	View mBottomView;
	
	@InjectView(R.id.sing_up_enterchat)
	View mEnterchatView;
	
	/**
	 * Number of full payments last shown, taken from the plan in updateSignUpInfo.
	 */
	int paidCount = 0;
	private double totalMoney = 0;
	
	private PlanMemberAdapter signUpAdapter;
	
	View headerView;
	
	Plan plan;
	private PlanStage stage;
	List<User> signUpUsers;
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentLayout(R.layout.activity_plan_sign_up_detail);
		// Injection must follow setContentLayout, because the bound views only exist once the
		// layout is inflated.
		ButterKnife.inject(this);
		
		planApi=new PlanService(context);
		
		if (this.getIntent().hasExtra(EXTRA_PARTNER_PLAN)) {
			String planModel = this.getIntent().getStringExtra(EXTRA_PARTNER_PLAN);
			plan = CommonUtils.fromJson(planModel, Plan.class);
		}
		// Without a plan none of the views are filled and no detail request is sent.
		if(plan!=null){
			//1.设置标题
			setTitleText(plan.getTitle());
			setupClickListeners();
			updateSignUpInfo();
			planApi.getPlanDetail(plan.getPlanId(), new PlanLoadCallback2(this));
		}
		// Runs whether or not a plan was parsed, so the detail area always starts hidden.
		mLookUpDetailArea.setVisibility(View.GONE);
	}




	/**
	 * Can run again with a newer plan; it rebuilds the list adapter each time instead of updating
	 * the old one.
	 */
	final void updateSignUpInfo() {
		paidCount = plan.getFullPaymentCount();
		// Total equals full payments times seat cost, for example 3 × 150.0 = 450.0, then
		// formatted by CommonUtils.formatMoney.
		totalMoney = plan.getFullPaymentCount() * plan.getCostPerSeat() ;
		mMoneyReceivedText.setText("已收款￥"+CommonUtils.formatMoney(totalMoney));
		signUpUsers = plan.getMembers();
		// With no payments the list and copy areas are hidden and the empty view is shown; the
		// paid-count text is left unchanged.
		if(paidCount==0){
			mSignUpListLayout.setVisibility(View.GONE);
			mSignUpCopyLayout.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		}
		else{
			mPeopleInvolvedText.setText("已支付"+paidCount+"人");
			// A null member list leaves the paid count shown but no list adapter set.
			if(signUpUsers==null){
				return;
			}
			/*** 移除第一个元素  **/
			signUpUsers.remove(0);
			signUpAdapter=new PlanMemberAdapter(this, signUpUsers);
			mSignUpList.setAdapter(signUpAdapter);
		}
	}


	/**
	 * Both listeners get this activity, so they can reach its plan and views.
	 */
	public void setupClickListeners() {
		mEnterchatView.setOnClickListener(new EnterChatClickListener(this));
		mSignUpCopyLayout.setOnClickListener(new CopyClickListener(this));
	}
	
}
