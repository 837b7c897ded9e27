/*
 * Stand-in for Getui's push SDK (com.igexin.sdk.PushManager), a push service that can't be had
 * here. initialize() gives this install a client id (kept in its own preferences) and, once it has
 * registered (a moment later, on the main thread), hands it to the app's push receiver the way
 * Getui does: a broadcast of "com.igexin.sdk.action.<PUSH_APPID>" (the manifest's meta-data) with
 * action 10002 and the clientid. Receipts of pushed messages are
 * written to the log.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/** How long registering with the push service takes before the client id is handed over. */
	private static final long REGISTER_MILLIS = 1000;

	public void initialize(final Context context) {
		SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientId).apply();
		}
		final Intent intent = new Intent("com.igexin.sdk.action." + appId(context));
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", clientId);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(intent);
			}
		}, REGISTER_MILLIS);
	}

	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		Log.d("PushManager", "feedback " + actionId + " for task " + taskId + ", message " + messageId);
		return true;
	}

	private static String appId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? "" : info.metaData.getString("PUSH_APPID", "");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
