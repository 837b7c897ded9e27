/*
 * Shows a non-cancelable two-button tip whose texts and click handlers depend on the type passed
 * in. onCreate inflates the layout, binds the views through ButterKnife, then branches on type.
 * TYPE_JOIN keeps the layout's own texts and attaches JoinListener and SkipListener. The
 * under-review and rejected types replace the title, subtitles and button labels and attach
 * ConfirmJoinListener and DismissListener. Each listener is handed this dialog.
 */
package cn.talvivan.android.plan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.CreatePlanActivity;
import cn.talvivan.model.Plan;

public class AuthCarTipAADialog extends Dialog {
	
	Context context;
	private int type = 0;
	public static final int TYPE_JOIN = 0;
	public static final int TYPE_UNDER_REVIEW = 1;
	public static final int TYPE_REJECTED = 2;
	Plan plan;
	CreatePlanActivity activity;
	
	@InjectView(R.id.tv_tip_title)
	TextView tvTipTitle;
	@InjectView(R.id.tv_tip_sub_title)
	TextView tvSubTipTitle;
	@InjectView(R.id.tv_tip_sub_title2)
	TextView tvSubTipTitle2;
	@InjectView(R.id.tv_left)
	TextView tvLeft;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	
	/**
	 * type stays 0, which equals TYPE_JOIN, so onCreate takes the join branch.
	 */
	public AuthCarTipAADialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setCancelable(false);
	}
	
	public AuthCarTipAADialog(Context context, int type, int num) {
		super(context, R.style.my_dialog);
		this.context = context;
		this.type = type;
		// The context must be a CreatePlanActivity, because this cast throws ClassCastException
		// for any other context.
		activity = (CreatePlanActivity) this.context;
		setCancelable(false);
	}
	
	
	public AuthCarTipAADialog(Context context, int type, Plan plan) {
		super(context, R.style.my_dialog);
		this.context = context;
		this.type = type;
		this.plan = plan;
		setCancelable(false);
	}
	
	protected AuthCarTipAADialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_auth_car_aa_tip);
		ButterKnife.inject(this);
		// A type outside 0 to 2 matches neither branch, so both buttons keep the layout's text and
		// get no click listener.
		if (type == TYPE_JOIN) {
			tvLeft.setOnClickListener(new JoinListener(this));
			tvRight.setOnClickListener(new SkipListener(this));
		} else if (type == TYPE_UNDER_REVIEW || type == TYPE_REJECTED) {
			if (type == TYPE_UNDER_REVIEW) {
				tvTipTitle.setText("\u8be5\u53f8\u673a\u7684\u8f66\u8f86\u6b63\u5728\u5ba1\u6838\u4e2d");
			} else {
				tvTipTitle.setText("\u8be5\u53f8\u673a\u7684\u8f66\u8f86\u672a\u901a\u8fc7\u5ba1\u6838");
			}
			tvSubTipTitle.setText("\u8bf7\u614e\u91cd\u8003\u8651\u540e\u518d\u52a0\u5165\u6b64\u7ea6\u4f34\u6216");
			// The second subtitle is made visible only here, so in the join case it keeps whatever
			// visibility the layout gives it.
			tvSubTipTitle2.setVisibility(View.VISIBLE);
			tvSubTipTitle2.setText("\u8054\u7cfb\u8be5\u53f8\u673a\u4e86\u89e3\u8be6\u60c5");
			tvLeft.setText("\u786e\u8ba4\u52a0\u5165");
			tvRight.setText("\u6682\u4e0d\u52a0\u5165");
			tvLeft.setOnClickListener(new ConfirmJoinListener(this));
			tvRight.setOnClickListener(new DismissListener(this));
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/** A screen that can join the plan the tip was shown for, once the user confirms. */
	public interface JoinHost {
		void joinPlan(Plan plan);
	}
}
