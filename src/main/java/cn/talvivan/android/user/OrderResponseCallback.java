package cn.talvivan.android.user;

import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of an order list (the provider's or the user's) has come: it goes into the list;
 * otherwise the server's message shows.
 */
class OrderResponseCallback extends ResponseCallback {
    private ProviderOrderActivity providerHost;
    private UserOrderActivity userHost;

    OrderResponseCallback(ProviderOrderActivity host) {
        this.providerHost = host;
    }

    OrderResponseCallback(UserOrderActivity host) {
        this.userHost = host;
    }

    @Override
    public void onResponse(int status, JSONObject data, String msg) throws JSONException {
        if (status != 0 || data == null) {
            CommonUtils.showToast(providerHost != null ? providerHost : userHost,
                    msg == null ? "加载失败" : msg);
            return;
        }
        if (providerHost != null) {
            providerHost.onOrdersLoaded(data);
        } else {
            userHost.onOrdersLoaded(data);
        }
    }
}
