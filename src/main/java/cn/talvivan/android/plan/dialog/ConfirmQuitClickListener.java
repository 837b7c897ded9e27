package cn.talvivan.android.plan.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.api.PlanService;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

/**
 * Confirm on the quit tip: leaves the plan. Once the server agrees, the plan's group is marked as
 * left and the screen that showed the tip closes.
 */
class ConfirmQuitClickListener implements View.OnClickListener {
    private final QuitPlanTipDialog dialog;

    ConfirmQuitClickListener(QuitPlanTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        final View button = v;
        new PlanService(dialog.context).quitPlan(dialog.plan.getPlanId(), new JsonCallback() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) throws JSONException {
                button.setEnabled(true);
                if (status != 0) {
                    CommonUtils.showToast(dialog.context, TextUtils.isEmpty(msg)
                            ? dialog.context.getString(R.string.network_error) : msg);
                    return;
                }
                TalvivanApp.exitedChatId = dialog.plan.getPlanId();
                CommonUtils.showToast(dialog.context, R.string.quit_plan_success);
                dialog.dismiss();
                if (dialog.context instanceof Activity) {
                    ((Activity) dialog.context).finish();
                }
            }
        });
    }
}
