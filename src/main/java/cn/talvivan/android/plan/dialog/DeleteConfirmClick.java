package cn.talvivan.android.plan.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

/**
 * The answer to deleting the plan from the withhold tip: once deleted (the margin withheld), the
 * plan is marked deleted for the lists and the screen that showed the tip closes.
 */
class DeleteConfirmClick extends JsonCallback {
    private final WithholdTipDialog dialog;
    View button;

    DeleteConfirmClick(WithholdTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (button != null) {
            button.setEnabled(true);
        }
        if (status != 0) {
            CommonUtils.showToast(dialog.context, TextUtils.isEmpty(msg)
                    ? dialog.context.getString(R.string.network_error) : msg);
            return;
        }
        TalvivanApp.deletedPlanGuid = dialog.plan.getPlanId();
        CommonUtils.showToast(dialog.context, R.string.delete_plan_success);
        dialog.dismiss();
        if (dialog.context instanceof Activity) {
            ((Activity) dialog.context).finish();
        }
    }
}
