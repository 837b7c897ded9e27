/*
 * Receives broadcasts from the push SDK and dispatches on the integer action extra. A message
 * broadcast acknowledges receipt to the SDK, then parses the byte payload as JSON and, when it
 * holds an inner payload object, opens MainActivity at the page chosen by its T code. A client-ID
 * broadcast stores the ID in TalvivanApp.userId and, when no update is running and a location is
 * known, registers it through CommonApi. A successful reply for a logged-in user sets the
 * isUpdating flag and broadcasts the returned config locally.
 */
package cn.talvivan.receiver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.MainActivity;
import cn.talvivan.api.CommonApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.igexin.sdk.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推SDK消息接受
 *
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            // 收到消息数据
            case 10001:
                MainActivity.postMessage(5);
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // Feedback is sent before the payload is examined, so receipt is acknowledged even
                // when the payload is missing or is not valid JSON; the returned flag only feeds
                // the log line.
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                LogUtil.d("GetuiSdkDemo", "第三方回执接口调用" + (result ? "成功" : "失败"));
                if (payload != null) {
                    // new String uses the platform default charset, which is UTF-8 on Android.
                    String data = new String(payload);
                    LogUtil.printLong("payload", data);
                    try {
                        JSONObject jobj = new JSONObject(data);
                        // Expected shape, for example {"payload":{"T":21,"AU":"a1"}}: T is 21, so
                        // openPushTarget opens plan_detail with extra_msg_id "a1".
                        if (jobj.has("payload")) {
                            JSONObject p = jobj.getJSONObject("payload");
                            // A JSONException from getInt, or from a getString inside
                            // openPushTarget, lands in the empty catch, so nothing is opened and
                            // the log line below still runs.
                            openPushTarget(context, p.getInt("T"), p);
                        }
                    } catch (JSONException e) {
                    }
                    LogUtil.d("GetuiSdkDemo", "Got Payload:" + data);
                }
                break;
            // 获取ClientID(CID)
            case 10002:
                String cid = bundle.getString("clientid");
                // Stored before the config call, so the ID is kept even when that call is skipped
                // or fails.
                TalvivanApp.userId = cid;
                // isUpdating is set to true only on a successful reply for a logged-in user; while
                // it stays true, later client-ID broadcasts skip registration.
                if (!TalvivanApp.isUpdating && TalvivanApp.location != null) {
                    LogUtil.e("push receiver set user config");
                    CommonApi commonApi = new CommonApi(context);
                    commonApi.setAppConfig(cid, new ResponseListener() {
                        @Override
                        public void onResponse(int error, JSONObject data, String errorMsg) throws JSONException {
                            // A non-zero error code leaves isUpdating unchanged and sends no
                            // broadcast.
                            if (error == 0) {
                                if (TalvivanUtil.isLoggedIn()) {
                                    TalvivanApp.isUpdating = true;
                                    BroadcastHelper.sendWebLivingCityUpdated(LocalBroadcastManager.getInstance(context),
                                            data.toString());
                                }
                            }
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    private void openPushTarget(Context context, int target, JSONObject data) throws JSONException {
        Intent i = new Intent(context, MainActivity.class);
        // T 1, 2, 3 or 25 opens invite_detail with the IU value; 7, 15, 26 or 27 opens
        // tourpic_detail with PU; 21 opens plan_detail with AU; 6, 23 or 24 opens chat with no id.
        // Any other T still starts MainActivity, just without key_jump_page.
        switch (target) {
            case 1:
            case 2:
            case 3:
            case 25:
                i.putExtra("key_jump_page", "invite_detail");
                // getString throws JSONException when the key is missing; the exception reaches
                // onReceive before startActivity, so nothing is launched.
                i.putExtra("extra_msg_id", data.getString("IU"));
                break;
            case 6:
            case 23:
            case 24:
                i.putExtra("key_jump_page", "chat");
                break;
            case 7:
            case 15:
            case 26:
            case 27:
                i.putExtra("key_jump_page", "tourpic_detail");
                i.putExtra("extra_msg_id", data.getString("PU"));
                break;
            case 21:
                i.putExtra("key_jump_page", "plan_detail");
                i.putExtra("extra_msg_id", data.getString("AU"));
                break;
            default:
                break;
        }
        // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP removes
        // any activities above an existing MainActivity in that task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

}
