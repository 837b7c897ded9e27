package cn.talvivan.util.wxpay;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.LogUtil;

/**
 * Hands a WeChat Pay prepay order (app id, merchant id, prepay id from the server's "WxPrepay") to
 * WeChat. Stand-in for the WeChat pay SDK, a billing service that can't be had in this build: no
 * payment is made, and the order ends unpaid, reported the way WeChat's answer reaches the app, as
 * the "intent_wxpay_result" broadcast with a false result.
 */
public class WxPayTask {

    private final Context context;
    private final String appId;
    private final String mchId;
    private final String prepayId;

    public WxPayTask(Context context, String appId, String mchId, String prepayId) {
        this.context = context;
        this.appId = appId;
        this.mchId = mchId;
        this.prepayId = prepayId;
    }

    public void pay() {
        LogUtil.log("WxPayTask", "prepay " + prepayId + " of " + mchId + " for " + appId + ": unpaid");
        BroadcastHelper.sendWxpayResult(LocalBroadcastManager.getInstance(context), false);
    }
}
