package cn.talvivan.android.user;

import android.content.Intent;
import cn.talvivan.android.R;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.VerifyStatus;
import cn.talvivan.util.CommonUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the state of the user's tour-guide application for MeFragment's service row: under review or refused is told; a passed one opens the bill list; none starts the guide verification.
 */
class TourGuideCallback extends ResponseListener {
    private final MeFragment host;

    TourGuideCallback(MeFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String message) throws JSONException {
        if (!host.isAdded()) {
            return;
        }
        if (status != 0 || data == null) {
            CommonUtils.showToast(host.getActivity(), message != null ? message : host.getString(R.string.network_error));
            return;
        }
        int state = data.optInt("Status", VerifyStatus.UNAUTH.getCode());
        if (state == VerifyStatus.PASSED_VERIFY.getCode()) {
            host.startActivity(new Intent(host.getActivity(), MyBillActivity.class));
        } else if (state == VerifyStatus.WAITING_VERIFY.getCode() || state == VerifyStatus.FAILED_VERIFY.getCode()) {
            CommonUtils.showToast(host.getActivity(), "导游认证" + VerifyStatus.labelOf(state));
        } else {
            Intent intent = new Intent(host.getActivity(), AuthAgreementActivity.class);
            intent.putExtra(AuthAgreementActivity.EXTRA_AUTH_TYPE, AuthAgreementActivity.TYPE_GUIDE);
            host.startActivity(intent);
        }
    }
}
