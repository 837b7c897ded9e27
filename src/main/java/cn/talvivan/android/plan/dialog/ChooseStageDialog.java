/*
 * Shows a full-width, bottom-anchored dialog that lists plan stages in a grid. The list comes
 * straight from the caller, or with the plan constructor from the plan's stages filtered by date.
 * onCreate binds the views, creates a PlanService and the progress dialog, then initViews styles
 * the window and attaches StageAdapter. The adapter builds one cell per stage, each with a
 * StageClickListener for its position, and selectStage marks the chosen cell among those on
 * screen.
 */
package cn.talvivan.android.plan.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseDialog;
import cn.talvivan.android.R;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanStage;
import cn.talvivan.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseStageDialog extends BaseDialog{

	Context context;

	@InjectView(R.id.choose_stage_grid)
	GridView mGridView;
	
	@InjectView(R.id.dialog_choose_stage_close_image)
	View closeView;
	
	private LayoutInflater inflater;
	private StageAdapter adapter;

	List<PlanStage> stages;
	PlanService stageHelper;
	private ViewHolder holder;
	private Plan plan;
	String source;

	/**
	 * Uses the given list as is; it must not be null, because initViews reads its size.
	 */
	public ChooseStageDialog(Context context, List<PlanStage> stages) {
		super(context, R.style.my_dialog_bottom);
		this.context = context;
		inflater = getLayoutInflater();
		this.stages = stages;
	}
	
	public ChooseStageDialog(Context context, Plan plan, String source) {
		super(context, R.style.my_dialog_bottom);
		this.context = context;
		inflater = getLayoutInflater();
		this.plan = plan;
		this.stages = new ArrayList<PlanStage>();
		// keep only stages whose date has not passed
		for (int i = 0; i < this.plan.getStages().size(); i++) {
			PlanStage stage = (PlanStage) this.plan.getStages().get(i);
			// Long.parseLong throws NumberFormatException if getDayDiff returns anything other
			// than a whole number; a difference of 0 is kept along with the positive ones.
			if (Long.parseLong(CommonUtils.getDayDiff(CommonUtils.getDefaultTime(0), stage.getDate())) >= 0L) {
				stages.add(stage);
			}
		}
		this.source = source;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_stage);
		ButterKnife.inject(this);
		stageHelper = new PlanService(context);
		initProgressDialog();
		initViews();
	}

	private void initViews() {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(layoutParams);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.getWindow().setBackgroundDrawable(dw);
		this.getWindow().setGravity(Gravity.BOTTOM);
		//设置适配器
		if (stages.size() > 0) {
			adapter = new StageAdapter();
			mGridView.setAdapter(adapter);
		}
		closeView.setOnClickListener(new ChooseStageCloseListener(this));
	}
	
	
	/** Marks the stage at position as the chosen one: only its cell shows as selected. */
	void selectStage(int position) {
		// getChildAt indexes only the cells now on screen, so child i is adapter position
		// getFirstVisiblePosition() + i; with first visible position 4, child 2 is position 6.
		// Off-screen cells are left alone, and getView clears the selection on any cell it reuses.
		for (int i = 0; i < mGridView.getChildCount(); i++) {
			Object tag = mGridView.getChildAt(i).getTag();
			if (tag instanceof ViewHolder) {
				((ViewHolder) tag).chooseText.setSelected(
						mGridView.getFirstVisiblePosition() + i == position);
			}
		}
	}

	class ViewHolder {
		@InjectView(R.id.item_stage_choose_text)
		TextView chooseText;
		@InjectView(R.id.item_stage_date_text)
		TextView dateText;
		@InjectView(R.id.item_stage_price_text)
		TextView priceText;
		@InjectView(R.id.item_stage_status_text)
		TextView statusText;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
		
		private void reset() {
			chooseText.setSelected(false);
			chooseText.setOnClickListener(null);
		}
	}

	class StageAdapter extends BaseAdapter {
		ViewHolder holder;
		public StageAdapter() {}

		/**
		 * Returns the enclosing dialog; StageClickListener is handed the adapter rather than the
		 * dialog.
		 */
		ChooseStageDialog getDialog() {
			return ChooseStageDialog.this;
		}
		
		@Override
		public int getCount() {
			return stages.size();
		}
		
		@Override
		public Object getItem(int position) {
			return stages.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New cells are inflated without being attached to the grid and keep their ViewHolder
			// as the tag that selectStage reads. Reused cells take back that holder and drop any
			// selection left from their previous position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_choose_stage_layout, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				holder.chooseText.setSelected(false);
			}
			PlanStage stage = (PlanStage) getItem(position);
			holder.dateText.setText(stage.getDate());
			holder.priceText.setText(String.valueOf(stage.getPrice()));
			// A fresh listener is set on every bind, so a recycled cell's click reports its
			// current position rather than its old one.
			convertView.setOnClickListener(new StageClickListener(this, position));
			return convertView;
		}

	}
}
