/*
 * A host activity that exists only to show one dialog at a time. The type extra chooses the
 * dialog: auth_car shows an AuthCarTipFreeDialog at once. When a plan guid extra is present, the
 * plan is fetched and handed to PlanLoadCallback along with the type. Once a dialog has been
 * created and is no longer showing, the next onResume finishes the activity, and onDestroy
 * dismisses any dialog it still holds.
 */
package cn.talvivan.android.user;

import android.os.Bundle;

import cn.talvivan.android.BaseActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.dialog.AuthCarTipFreeDialog;
import cn.talvivan.android.user.dialog.ConfirmArriveDialog;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

public class ContainerActivity extends BaseActivity {
	public static final String EXTRA_PLAN_GUID = "PlanGuid";
	public static final String TYPE_CONFIRM_ARRIVE = "comfirm_arrive";
	public static final String TYPE_AUTH_CAR = "auth_car";
	public static final String EXTRA_TYPE = "Type";

	ConfirmArriveDialog confirmArriveDialog;
	private AuthCarTipFreeDialog authCarDialog;

	Plan plan = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String type = getIntent().getStringExtra(EXTRA_TYPE);
		// The plan is fetched asynchronously, and the toast covers the wait.
		if (getIntent().hasExtra(EXTRA_PLAN_GUID)) {
			String planGuid = getIntent().getStringExtra(EXTRA_PLAN_GUID);

			CommonUtils.showToast(context, R.string.loading_plan);
			new PlanService(context).getPlanDetail(planGuid, new PlanLoadCallback(this,type));
		}

		if (type.equals(TYPE_AUTH_CAR)) {
			authCarDialog = new AuthCarTipFreeDialog(ContainerActivity.this,
					-1, 0);
			authCarDialog.show();
		}
	}

	/**
	 * finish activity when dialog is hiden
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Right after a dialog is shown it is still showing, so the first resume does not finish.
		// Hiding it through the hide methods below makes the next resume close the activity.
		if ((confirmArriveDialog != null && !confirmArriveDialog.isShowing())
				|| (authCarDialog != null && !authCarDialog.isShowing())) {
			finish();
		}
	}

	public void hideConfirmArriveDialog() {
		// No hide is attempted once the activity is already finishing.
		if (!isFinishing()) {
			confirmArriveDialog.hide();
		}
	}

	public void hideAuthCarDialog() {
		if (!isFinishing()) {
			authCarDialog.hide();
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing here keeps a dialog from outliving its activity's window.
		if (confirmArriveDialog != null) {
			confirmArriveDialog.dismiss();
		}
		if (authCarDialog != null) {
			authCarDialog.dismiss();
		}
		super.onDestroy();
	}
}
