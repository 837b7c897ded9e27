/*
 * Shows a full-width dialog pinned to the bottom of the screen for entering or changing one plan
 * stage's number, date range and fee. The constructor only stores its arguments. onCreate inflates
 * the layout, binds the views, sets up the window and fills the views according to mode. It then
 * attaches three click listeners, each given this dialog, and two of them also get the hosting
 * activity. Listeners reach the edited stage through getStage, and updateDateRange writes a new
 * range into that same PlanStage object and into its label.
 */
package cn.talvivan.android.plan.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseDialog;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.PlanDetailCostActivity;
import cn.talvivan.api.PlanService;
import cn.talvivan.customui.RangeSeekBar;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanStage;

public class EditStageInfoDialog extends BaseDialog {
    @InjectView(R.id.stage_edit_time_fee_text)
    TextView titleText;
    @InjectView(R.id.stage_num)
    TextView mStageNumText;
    @InjectView(R.id.lay_choose_depart_date)
    LinearLayout mChooseDepartDate;
    @InjectView(R.id.tv_date_range)
    TextView mDateRange;
    @InjectView(R.id.et_stage_money)
    EditText mStageMoney;
    @InjectView(R.id.stage_edit_delete_layout)
    View deleteView;
    @InjectView(R.id.stage_edit_num_seekbar)
    RangeSeekBar<Integer> mRangeSeekBar;
    @InjectView(R.id.stage_edit_next_btn)
    Button publishBtn;

    @InjectView(R.id.stage_edit_black_view)
    TextView blackView;

    Activity activity;
    PlanStage stage;
    PlanService helper;
    String stageKey;
    int stageNum;
    Plan plan;

    // mode  1 添加 0 修改 2 发布跟修改
    int mode;

    /**
     * activity must be a PlanDetailCostActivity, because onCreate casts it to that type. The stage
     * is kept by reference, so changes made through updateDateRange are seen by whoever passed it
     * in.
     */
    public EditStageInfoDialog(Activity activity, PlanStage stage, String stageKey, int stageNum, Plan plan, int mode) {
        super(activity);

        this.activity = activity;
        this.stage = stage;
        helper = new PlanService(this.activity);
        this.stageKey = stageKey;
        this.stageNum = stageNum;
        this.plan = plan;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_stage_edit);
        // Views are bound only here, so every view field is null until the dialog has been
        // created, for example by the first show().
        ButterKnife.inject(this);

        //set dialog width
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        //set background transparent
        ColorDrawable drawable = new ColorDrawable(0);
        getWindow().setBackgroundDrawable(drawable);
        getWindow().setGravity(Gravity.BOTTOM);

        // A mode other than 0, 1 or 2 skips all three branches and leaves the layout's default
        // texts; only the listeners below are attached. Mode 1 reads no field of stage.
        if (mode == 1) {
            titleText.setText(R.string.time_and_fee);
            deleteView.setVisibility(View.GONE);
            // stageNum 3 gives the label 第3期.
            mStageNumText.setText("第" + stageNum + "期");
        } else if (mode == 0) {
            titleText.setText(R.string.modify_time_and_fee);
            deleteView.setVisibility(View.VISIBLE);
            // The seek bar holds ten times the stage's values: getMaxNum() of 5 selects 50.
            mRangeSeekBar.setSelectedMaxValue(stage.getMaxNum() * 10);
            mStageNumText.setText("第" + stageNum + "期");
            mDateRange.setText(stage.getStartDate() + "-" + stage.getEndDate());
            mStageMoney.setText(String.valueOf(stage.getFee()));
        } else if (mode == 2) {
            // 编辑并且发布时
            titleText.setText(R.string.modify_time_and_fee);
            deleteView.setVisibility(View.GONE);
            // The lower bound is getMinNum() times ten and the upper bound is fixed at 1000, so
            // getMinNum() 2 gives a range of 20 to 1000.
            mRangeSeekBar.setRange(stage.getMinNum() * 10, 1000);
            mRangeSeekBar.setSelectedMaxValue(stage.getMaxNum() * 10);
            mStageNumText.setText("第" + stageNum + "期");
            mDateRange.setText(stage.getStartDate() + "-" + stage.getEndDate());
            mStageMoney.setText(String.valueOf(stage.getFee()));

            // In this mode the date row and the fee field are disabled, and blackView is shown but
            // disabled.
            mChooseDepartDate.setEnabled(false);

            mStageMoney.setFocusable(false);
            mStageMoney.setEnabled(false);

            blackView.setVisibility(View.VISIBLE);
            blackView.setEnabled(false);
        }

        mChooseDepartDate.setOnClickListener(new ChooseDepartDateListener(this));

        // Throws ClassCastException if the dialog was built with any other activity type.
        PlanDetailCostActivity context = (PlanDetailCostActivity) activity;

        deleteView.setOnClickListener(new DeleteStageListener(this, context));

        publishBtn.setOnClickListener(new PublishStageListener(this, context));
    }

    public PlanStage getStage() {
        return stage;
    }

    /**
     * Call this only after onCreate, because mDateRange is bound there. For start A and end B, the
     * values are stored on the stage and the label shows A-B.
     */
    public void updateDateRange(String start, String end) {
        stage.setStartDate(start);
        stage.setEndDate(end);
        mDateRange.setText(stage.getStartDate() + "-" + stage.getEndDate());
    }
}
