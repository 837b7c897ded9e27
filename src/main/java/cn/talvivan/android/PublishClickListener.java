package cn.talvivan.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.talvivan.android.plan.CreatePlanActivity;
import cn.talvivan.util.TalvivanUtil;

/** The publish button: a signed-in user starts a new plan, anyone else is sent to sign in. */
class PublishClickListener implements View.OnClickListener {

	private final Activity host;

	PublishClickListener(Activity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (!TalvivanUtil.isLoggedIn()) {
			TalvivanUtil.openLogin(host);
			return;
		}
		host.startActivity(new Intent(host, CreatePlanActivity.class));
	}
}
