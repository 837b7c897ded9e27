/*
 * Second step of creating a commercial plan, showing the plan's day count, route choice and list
 * of stages. initViews resets the stages when the plan marks them changed and seeds one stage from
 * the plan's dates and price when none remain. It then hands the plan's stage list to
 * PartnerStageAdapter. Day changes go through the add and reduce listeners, and setDaysForStages
 * rewrites each stage's end date from its start date.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.PartnerStageAdapter;
import cn.talvivan.android.adapter.RouteAdapter;
import cn.talvivan.customui.ObservableScrollView;
import cn.talvivan.customui.calendar.CalendarMonth;
import cn.talvivan.customui.imagepicker.util.ImagePicker;
import cn.talvivan.model.PlanStage;
import cn.talvivan.util.CommonUtils;

public class CreateCommercialSecondActivity extends PlanBaseActivity {

	private ImageButton reduceButton;
	/**
	 * Static so that code outside this instance can reach the days label. onDestroy clears it only
	 * if it still points at this instance's view.
	 */
	public static TextView daysText;
	private ImageButton addButton;
	private TextView routeText;
	private ImageButton chooseRouteButton;
	ListView stageListView;
	PartnerStageAdapter stageAdapter;
	private LinearLayout addStageLayout;
	Button nextButton;

	/**
	 * Both start true, and isSelectionInvalid reports a problem only when both are false.
	 */
	public boolean routeChosen = true;
	public boolean daysChosen = true;

	protected View.OnClickListener cancelListener = new SecondCancelClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_create_commercial_second);
		ImagePicker.init(this);
		ButterKnife.inject(this);

		changed = false;
		setRightButton(R.string.cancel, cancelListener);

		// Runs SecondDelayedTask once, 200 ms after creation.
		new Handler().postDelayed(new SecondDelayedTask(this), 200);

		initViews();
	}

	@Override
	public void initViews() {
		ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.lay_create_commercial_second_scroll);
		scrollView.setOnTouchListener(touchListener);
		nextButton = (Button) findViewById(R.id.next_step);
		reduceButton = (ImageButton) findViewById(R.id.reduce_num);
		daysText = (TextView) findViewById(R.id.tv_days_num);
		addButton = (ImageButton) findViewById(R.id.add_num);
		reduceButton.setOnClickListener(new ReduceDaysClickListener(this));
		addButton.setOnClickListener(new AddDaysClickListener(this));

		routeText = (TextView) findViewById(R.id.tv_choose_route);
		chooseRouteButton = (ImageButton) findViewById(R.id.btn_choose_route);
		ChooseRouteClickListener chooseRouteListener = new ChooseRouteClickListener(this);
		routeText.setOnClickListener(chooseRouteListener);
		chooseRouteButton.setOnClickListener(chooseRouteListener);


		//如果需要重置，清空stage信息
		if (plan.isStagesChanged()) {
			// Clearing happens before the empty check below, so a reset plan always restarts with
			// one seeded stage.
			plan.getStages().clear();
			plan.setStagesChanged(false);
		}

		if (plan.getStages().isEmpty()) {
			PlanStage stage = new PlanStage();
			stage.setStartDate(plan.getStartDate());
			stage.setEndDate(plan.getEndDate());
			stage.setPrice((double) plan.getPrice());
			plan.getStages().add(stage);
		}

		long days = plan.getDays();
		daysText.setText(String.valueOf(days));
		updateReduceButton(days);

		//用来为主创设置行程
		stageListView = (ListView) findViewById(R.id.lv_partner_stage);
		stageAdapter = new PartnerStageAdapter(context, plan.getStages(), stageListView);
		stageListView.setAdapter(stageAdapter);
		CommonUtils.fixListViewHeight(stageListView);

		addStageLayout = (LinearLayout) findViewById(R.id.lay_add_one_stage);
		addStageLayout.setOnClickListener(new AddStageClickListener(this));

		//下一步
		nextButton.setOnClickListener(new SecondNextStepClickListener(this));

		fillFields();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (TalvivanApp.finishAll) {
			finish();
		}
		// A route counts as chosen when the adapter's shared selected position is not -1, and the
		// label then shows the plan's route name.
		if (RouteAdapter.selectedPosition != -1) {
			routeText.setText(plan.getRoute().getName());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		saveDraft();
		releaseResources();
		// Another instance may have replaced the static label by now, and comparing it with this
		// instance's view avoids clearing the newer one.
		if (daysText == findViewById(R.id.tv_days_num)) {
			daysText = null;
		}
	}

	@Override
	public void saveDraft() {
	}

	@Override
	public void fillFields() {

		long days = plan.getDays();
		daysText.setText(String.valueOf(days));
		updateReduceButton(days);

	}

	public void resetView() {
	}

	private boolean isSelectionInvalid() {
		return (!routeChosen && !daysChosen);
	}

	void updateReduceButton(long days) {
		// The reduce button is enabled only above one day; at 1 it is disabled and shows the plain
		// icon.
		if (days > 1) {
			reduceButton.setEnabled(true);
			reduceButton.setImageResource(R.drawable.reduce_click);
		} else {
			reduceButton.setEnabled(false);
			reduceButton.setImageResource(R.drawable.reduce);
		}
	}

	//用来对planStages，重新设置时间
	final void setDaysForStages(int stagesNum) {
		// Stages with an empty start date are left unchanged. Each of the others ends stagesNum
		// days after it starts, so 3 gives an end date three days past the start.
		for (int i = 0; i < plan.getStages().size(); i++) { //遍历所有路段
			String stage = ((PlanStage) plan.getStages().get(i)).getStartDate();
			if (!stage.isEmpty()) { //如果该行程路段不为空
				CalendarMonth endTime = new CalendarMonth(stage).plusDays(stagesNum);
				((PlanStage) plan.getStages().get(i)).setEndDate(endTime.toString()); //设置行程路段结束时间
			}
		}
	}
}
