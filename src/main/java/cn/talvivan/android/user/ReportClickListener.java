package cn.talvivan.android.user;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import cn.talvivan.callback.ResponseListener;
import cn.talvivan.util.CommonUtils;

/**
 * Sends the report of the user whose uuid the form was opened with: the typed reason (required)
 * goes to /v6/user/report/ as a report of a user (type 1); the server's answer is shown and the
 * form closes on success.
 */
class ReportClickListener implements View.OnClickListener {

    static final int TYPE_USER = 1;

    private final ReportUserActivity activity;
    private final String uuid;

    ReportClickListener(ReportUserActivity activity, String uuid) {
        this.activity = activity;
        this.uuid = uuid;
    }

    @Override
    public void onClick(View v) {
        String reason = activity.etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            CommonUtils.showToast(activity, activity.getString(cn.talvivan.android.R.string.report_reason_empty));
            return;
        }
        activity.btnReportUser.setEnabled(false);
        activity.reportService.reportUser(TYPE_USER, uuid, reason, "", new ArrayList<String>(),
                new ResponseListener() {
                    @Override
                    public void onResponse(int code, JSONObject data, String msg) throws JSONException {
                        activity.btnReportUser.setEnabled(true);
                        CommonUtils.showToast(activity, msg);
                        if (code == 0) {
                            activity.finish();
                        }
                    }
                });
    }
}
