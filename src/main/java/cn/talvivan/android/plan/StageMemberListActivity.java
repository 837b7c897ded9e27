/*
 * Lists the members of a plan passed as a JSON intent extra. The adapter starts on an empty list,
 * and two PlanService requests, one for the members and one for the plan detail, are sent with
 * callbacks built on this activity. A footer holds a block toggle that refreshBlockState shows
 * only when the plan allows blocking and sets from the plan's alert status.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.android.adapter.StageMemberAdapter;
import cn.talvivan.api.PlanService;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanStage;
import cn.talvivan.util.CommonUtils;
import eu.siacs.conversations.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StageMemberListActivity extends BaseActivity {

	public final static String EXTRA_PLAN_INFO = "plan_info";
	
	Plan planInfo;
	PlanService planApi;
	/**
	 * This same list instance is given to the adapter, so filling it and notifying the adapter
	 * updates the screen.
	 */
	List<PlanStage> members = new ArrayList<>();;
	@InjectView(R.id.stage_member_list)
	ListView mList;
	StageMemberAdapter memberAdapter;
	private LayoutInflater inflater;
	private View blockAreaView;
	FlatToggleButton blockToggle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String planJson = getIntent().getStringExtra(EXTRA_PLAN_INFO);
		planInfo = CommonUtils.fromJson(planJson, Plan.class);
		inflater  = LayoutInflater.from(context);
		setTitleText("全部参加");
		setContentLayout(R.layout.activity_stageplan_member);
		// Injection follows setContentLayout so that mList is found in the inflated layout.
		ButterKnife.inject(this);

		planApi = new PlanService(context);

		memberAdapter = new StageMemberAdapter(context, R.layout.item_plan_member, members);
		mList.setAdapter(memberAdapter);


		memberAdapter.notifyDataSetChanged();
		
		
		planApi.loadStageMembers(planInfo.getPlanId(), new MemberLoadCallback(this));

		// Inflated against mList for its layout params but not attached; addFooterView attaches it
		// below.
		blockAreaView = inflater.inflate(R.layout.block_area, mList, false);
		blockToggle = (FlatToggleButton) blockAreaView.findViewById(R.id.chat_group_block);
		blockToggle.setOnClickListener(new BlockToggleClickListener(this));

		planApi.getPlanDetail(planInfo.getPlanId(), new StageLoadCallback(this));
		mList.addFooterView(blockAreaView);
		// First run uses the plan from the intent, before either request has answered.
		refreshBlockState();
	}

	/**
	 * An alert status of 1 leaves the toggle unchecked, and any other value checks it; the footer
	 * is shown only when canBlock is true.
	 */
	final void refreshBlockState() {
		if (planInfo.canBlock()) {
			blockAreaView.setVisibility(View.VISIBLE);
		} else {
			blockAreaView.setVisibility(View.GONE);
		}
//		Set muted status
		if (planInfo.getAlertStatus() == 1)
			blockToggle.setChecked(false);
		else
			blockToggle.setChecked(true);
	}

	@Override
	public void onRefresh() {
		
	}

}
