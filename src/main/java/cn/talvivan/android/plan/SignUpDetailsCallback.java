package cn.talvivan.android.plan;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;

/** The per-stage sign-ups of a plan; a failed request hands on null. */
class SignUpDetailsCallback extends JsonCallback {
    private final PlanMultiSignUpDetailsActivity host;

    SignUpDetailsCallback(PlanMultiSignUpDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        host.onSignUpDetails(status == 0 ? data : null);
    }
}
