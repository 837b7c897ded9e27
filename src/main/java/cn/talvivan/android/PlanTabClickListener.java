package cn.talvivan.android;

import android.view.View;

/** ThemeSearchActivity's plan tab: selects it and shows the theme's plans. */
class PlanTabClickListener implements View.OnClickListener {

	private final ThemeSearchActivity host;

	PlanTabClickListener(ThemeSearchActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.resetTabs();
		host.planTab.setSelected(true);
		host.mode = ThemeSearchActivity.MODE_PLAN_LIST;
		host.adapter.notifyDataSetChanged();
		host.loadData();
	}
}
