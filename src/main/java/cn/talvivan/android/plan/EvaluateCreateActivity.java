package cn.talvivan.android.plan;

import android.content.DialogInterface;
import android.os.Bundle;

import cn.talvivan.android.BaseActivity;
import cn.talvivan.android.plan.dialog.EvaluateDialog;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

/**
 * Evaluating a finished plan (from its order page): shows the plan's EvaluateDialog and ends when
 * the dialog is closed. Needs EXTRA_PARTNER_PLAN, the plan as JSON.
 */
public class EvaluateCreateActivity extends BaseActivity {
    public static final String EXTRA_PARTNER_PLAN = "partner_plan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Plan plan = CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_PARTNER_PLAN), Plan.class);
        if (plan == null) {
            finish();
            return;
        }
        EvaluateDialog dialog = new EvaluateDialog(this, plan);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
