/*
 * Binds one PlanStage to a row, showing its date, paid-member count, state label and price, and
 * makes the whole row clickable. The holder is injected from the row view in the constructor,
 * before any bind. The plan given at construction is kept on this controller, and that controller
 * is what the click listener receives.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanStage;
import cn.talvivan.util.CommonUtils;

public class StageSignUpController {

	View view;
	Context context;
	Plan plan;
	
	private ViewHolder holder;
	
	public class ViewHolder {
		@InjectView(R.id.stage_all_view)     View allView;
		@InjectView(R.id.stage_time_text)    TextView timeText;
		@InjectView(R.id.stage_num_text)     TextView numText;
		@InjectView(R.id.stage_state_text)   TextView stateText;
		@InjectView(R.id.stage_cost_text)    TextView costText;
		@InjectView(R.id.stage_detail_layout) View detailView;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this,view);
		}
	}
	
	public StageSignUpController(View view, Context context, Plan plan){
		this.view = view;
		this.context = context;
		this.plan = plan;
		setHolder(new ViewHolder(view));
	}
	

	public void bindStage(final PlanStage stage) {

		holder.timeText.setText(stage.getDateText());
		// The shown count is the member count minus one, e.g. 5 members show 4. A stage with 0
		// members shows -1.
		holder.numText.setText("已支付" + (stage.getMemberCount()-1) + "人");

		// Only states 0, 1 and 2 set the label. Any other value leaves the previous text and color
		// in place, which on a reused row came from an earlier stage.
		switch (stage.getState()) {
		case 0:
			holder.stateText.setText(R.string.is_finished);
			holder.stateText.setTextColor(context.getResources().getColor(R.color.label_finished_brown));
			break;
		case 1:
			holder.stateText.setText(R.string.is_fulled);
			holder.stateText.setTextColor(context.getResources().getColor(R.color.label_fulled_red));
			break;
		case 2:
			holder.stateText.setText(R.string.is_gathering);
			holder.stateText.setTextColor(context.getResources().getColor(R.color.label_gathering_green));
			break;
		}
		// The cost goes through CommonUtils.formatMoney and is prefixed with "￥".
		holder.costText.setText("￥"+CommonUtils.formatMoney(stage.getPrice()));

		// The listener receives this controller and the stage, so it can reach the stage and the
		// plan held here.
		holder.allView.setOnClickListener(new StageClickListener(this, stage));
	}
	
	
	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	public ViewHolder getHolder() {
		return holder;
	}
	
}
