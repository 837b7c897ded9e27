package cn.talvivan.android.home;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.plan.CreatePlanActivity;
import cn.talvivan.util.TalvivanUtil;

/** The home page's "add plan": a logged-in user starts a new plan, others register first. */
class AgreeClickListener implements View.OnClickListener {
	private final HomeFragment host;

	AgreeClickListener(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (!TalvivanUtil.isLoggedIn()) {
			TalvivanUtil.openRegister(host.getActivity());
		} else {
			host.startActivity(new Intent(host.getActivity(), CreatePlanActivity.class));
		}
	}
}
