/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): the sign-in handler of one platform,
 * which takes the platform's answer from an activity result.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
