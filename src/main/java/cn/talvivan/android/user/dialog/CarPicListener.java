package cn.talvivan.android.user.dialog;

import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to the arrival question: the plan's row shows it answered and the dialog closes;
 * otherwise the server's message shows and the dialog stays.
 */
class CarPicListener extends ResponseCallback {
    private final ConfirmArriveDialog dialog;

    CarPicListener(ConfirmArriveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status == 0) {
            dialog.plan.setArriveState(1);
            if (dialog.adapter != null) {
                dialog.adapter.notifyDataSetChanged();
            }
            dialog.dismiss();
        } else {
            CommonUtils.showToast(dialog.context, msg == null ? "操作失败" : msg);
        }
    }
}
