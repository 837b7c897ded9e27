/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): a share service's settings, among them the
 * sign-in handlers that answer an activity result, by request code.
 */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<>();

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}
}
