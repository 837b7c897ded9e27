package cn.talvivan.android.plan.dialog;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.R;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;

/**
 * Submit on the evaluate dialog: needs at least one star and some text, then sends the score and
 * text for the plan and closes once the server has them.
 */
class SubmitEvaluateListener implements View.OnClickListener {
    private final EvaluateDialog dialog;

    SubmitEvaluateListener(EvaluateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        int score = (int) dialog.rbPlanEvaluate.getRating();
        String content = dialog.etEvaluateContent.getText().toString().trim();
        if (score < 1) {
            CommonUtils.showToast(dialog.context, R.string.evaluate_need_score);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(dialog.context, R.string.content_not_null);
            return;
        }
        v.setEnabled(false);
        dialog.helper.addEvaluation(dialog.plan.getPlanId(), score, content, new JsonCallback() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) throws JSONException {
                v.setEnabled(true);
                if (status != 0) {
                    CommonUtils.showToast(dialog.context, TextUtils.isEmpty(msg)
                            ? dialog.context.getString(R.string.network_error) : msg);
                    return;
                }
                CommonUtils.showToast(dialog.context, R.string.evaluate_success);
                dialog.dismiss();
            }
        });
    }
}
