/*
 * Entry screen of plan creation, acting mainly as a host for dialogs. On a fresh create it reads a
 * stored draft from user prefs under "planDraftPrefs" and makes it the app's current plan,
 * deleting it when it can no longer be parsed; it then builds the loading, publish-tip and
 * car-auth dialogs and shows the loading one. The show and hide helpers do nothing while the
 * activity is finishing, and startFirstStep opens the first wizard step and closes this screen.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.dialog.AuthCarTipAADialog;
import cn.talvivan.android.plan.dialog.LoadingDialog;
import cn.talvivan.android.plan.dialog.PublishDialog;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanTheme;
import cn.talvivan.util.PrefsUtil;

import java.util.List;

public class CreatePlanActivity extends PlanBaseActivity {

    public int pageIndex = 0;
    public List<PlanTheme> dataList = null;

    public PublishDialog tipDialog;
    private LoadingDialog loadingDialog;
    private AuthCarTipAADialog authCarTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_plan);

        // Skipped when the inherited restored flag is set, so a restored screen leaves the current
        // plan untouched.
        if (!restored) {
            Plan draft;
            try {
                draft = (Plan) PrefsUtil.getUserObject(context, "planDraftPrefs", Plan.class);
                // draftPlan is assigned whenever the read does not throw; a null result still
                // leaves the current plan unchanged.
                draftPlan = draft;
            } catch (Exception e) {
                // Drop a stored draft that can no longer be read
                PrefsUtil.removeUserObject(context, "planDraftPrefs");
                draft = null;
            }
            if (null != draft)
                TalvivanApp.setCurrentPlan(draft);
        }

        initDialogs();
        showLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TalvivanApp.finishAll) {
            finish();
        }
        // Coming back here with neither the loading nor the tip dialog visible closes the screen;
        // the car-auth dialog is not part of this check.
        if(!(loadingDialog.isShowing() || tipDialog.isShowing())){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // All three dialogs exist from onCreate on, and they are dismissed before super.onDestroy
        // so no dialog stays attached to a destroyed activity.
        loadingDialog.dismiss();
        tipDialog.dismiss();
        authCarTipDialog.dismiss();
        super.onDestroy();
    }

    private void initDialogs() {
        loadingDialog = new LoadingDialog(this);
        tipDialog = new PublishDialog(this);
        authCarTipDialog = new AuthCarTipAADialog(context, 0, -1);
    }

    public void showLoadingDialog() {
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // hide keeps the dialog for its next show; only onDestroy dismisses it.
        if (!isFinishing())
            loadingDialog.hide();
    }

    public void showTipDialog() {
        if (!isFinishing()) {
            tipDialog.show();
            tipDialog.onShown();
        }
    }

    public void hideTipDialog() {
        if (!isFinishing())
            tipDialog.hide();
    }

    public void showAuthTip() {
        if (!isFinishing())
            authCarTipDialog.show();
    }

    public void hideAuthTip() {
        if (!isFinishing())
            authCarTipDialog.dismiss();
    }

    /** Goes on to the wizard's first step with the kind of plan chosen; this screen closes. */
    public void startFirstStep() {
        startActivity(new android.content.Intent(this, CreatePlanFirstActivity.class));
        finish();
    }
}
