package cn.talvivan.android.user.home;

import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.EvalDraft;
import cn.talvivan.util.CommonUtils;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the user's evaluations for UserHomeMeActivity and has the list show them.
 */
class UploadCallback extends ResponseListener {
    private final UserHomeMeActivity host;

    UploadCallback(UserHomeMeActivity host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String message) throws JSONException {
        if (status != 0 || data == null || host.isFinishing()) {
            return;
        }
        List<EvalDraft> evaluations = data.has("EvaluationList")
                ? CommonUtils.parseList(data.getJSONArray("EvaluationList").toString(), EvalDraft.class)
                : new java.util.ArrayList<EvalDraft>();
        host.showEvaluations(evaluations);
    }
}
