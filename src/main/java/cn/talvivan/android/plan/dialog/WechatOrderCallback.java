package cn.talvivan.android.plan.dialog;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.TicketOrder;
import cn.talvivan.util.CommonUtils;

/**
 * The plan order created for WeChat: keeps it as the new or the existing order and hands its
 * prepay data to WeChat. The order screen re-checks the status when it is shown again.
 */
class WechatOrderCallback extends JsonCallback {
    private final PayChooserDialog dialog;
    private final boolean isNewOrder;

    WechatOrderCallback(PayChooserDialog dialog, boolean isNewOrder) {
        this.dialog = dialog;
        this.isNewOrder = isNewOrder;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        dialog.hideLoading();
        if (status != 0 || data == null || !data.has("Order")) {
            dialog.wechatView.setEnabled(true);
            CommonUtils.showToast(dialog.getContext(),
                    TextUtils.isEmpty(msg) ? dialog.getContext().getString(R.string.order_error) : msg);
            return;
        }
        TicketOrder created = CommonUtils.fromJson(data.getJSONObject("Order").toString(), TicketOrder.class);
        dialog.isNewOrder = isNewOrder;
        dialog.checkCount = 0;
        if (isNewOrder) {
            dialog.order = created;
        } else {
            dialog.alternateOrder = created;
        }
        if (dialog.payHelper.payWithWechat(data.optJSONObject("WxPrepay"))) {
            TalvivanApp.needRefresh = true;
            TalvivanApp.payStateChanged = true;
        } else {
            dialog.wechatView.setEnabled(true);
            CommonUtils.showToast(dialog.getContext(), R.string.order_error);
        }
    }
}
