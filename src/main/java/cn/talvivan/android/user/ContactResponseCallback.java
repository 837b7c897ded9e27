package cn.talvivan.android.user;

import android.content.Intent;

import cn.talvivan.api.ApiException;
import cn.talvivan.api.IApiCallback;
import cn.talvivan.model.CarInfo;
import cn.talvivan.util.CommonUtils;

/**
 * The user's car identity has come: the car form opens with it (locked while under review).
 */
class ContactResponseCallback implements IApiCallback<CarInfo> {
    private final MyServiceActivity host;

    ContactResponseCallback(MyServiceActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(CarInfo data) {
        Intent intent = new Intent(host, AuthCarActivity.class);
        intent.putExtra(AuthCarActivity.EXTRA_CAR_IDENTITY, CommonUtils.toJson(data));
        host.startActivity(intent);
    }

    @Override
    public void onFail(ApiException error) {
        host.showNetworkError();
    }
}
