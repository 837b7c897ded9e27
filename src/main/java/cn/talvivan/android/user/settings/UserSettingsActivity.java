/*
 * Opens the main settings screen by placing a SettingsFragment in the base container. The header's
 * left button pops pushed fragments and closes the activity once the back stack is empty. finish
 * and onDestroy only add log lines to the default behaviour.
 */
package cn.talvivan.android.user.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.talvivan.android.R;
import cn.talvivan.util.LogUtil;

public class UserSettingsActivity extends eu.siacs.conversations.ui.BaseLoginActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, UserSettingsActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.setting);
		FragmentManager fm = getSupportFragmentManager();
		SettingsFragment f = new SettingsFragment();
		// Not added to the back stack, so popping never removes it; PushSettingFragment casts its
		// host to this activity.
		fm.beginTransaction().replace(R.id.base_container, f).commit();
		setHeaderLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getSupportFragmentManager();
				// The pop runs later, so this count still includes the popped entry, and the
				// activity finishes only when the stack was already empty.
				fm.popBackStack();
				if (fm.getBackStackEntryCount() == 0) {
					UserSettingsActivity.this.finish();
				}
			}
		});
	}

	@Override
	public void onServiceReady() {

	}

	@Override
	public void finish() {
		super.finish();
		LogUtil.e("finished !");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.e("onDestroy !");
	}

}
