package cn.talvivan.android.home;

import android.view.View;

import cn.talvivan.android.user.SelectCityActivity;

/** The home page's city: picks the city the plans depart from (see HomeFragment.onActivityResult). */
class CityChangeClickListener implements View.OnClickListener {
	private final HomeFragment host;

	CityChangeClickListener(HomeFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		SelectCityActivity.startFromFragment(host);
	}
}
