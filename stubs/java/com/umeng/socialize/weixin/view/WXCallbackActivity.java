/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): the activity WeChat calls back into after a
 * share or sign-in (the app's wxapi.WXEntryActivity extends it). WeChat can't be had here, so no
 * answer ever carries a result for it: it takes the intent it was started with and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
