package cn.talvivan.android;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.PlanTheme;
import cn.talvivan.model.TourWall;
import cn.talvivan.util.CommonUtils;

/** A theme's tour wall for ThemeSearchActivity: TourWallList replaces the wall, ThemeInfo the theme. */
class TourWallCallback extends JsonCallback {

	private final ThemeSearchActivity host;

	TourWallCallback(ThemeSearchActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
		host.mListView.onRefreshComplete();
		if (status != 0 || data == null) {
			return;
		}
		host.tourItems.clear();
		host.tourItems.addAll(CommonUtils.parseList(data.optString("TourWallList", "[]"), TourWall.class));
		if (data.has("ThemeInfo")) {
			host.tourWallInfo = new PlanTheme(data.getJSONObject("ThemeInfo"));
		}
		host.adapter.notifyDataSetChanged();
	}
}
