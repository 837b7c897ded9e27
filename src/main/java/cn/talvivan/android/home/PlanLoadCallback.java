package cn.talvivan.android.home;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;

/** The answer of the home plans of one theme tab, handed to the page for that tab. */
class PlanLoadCallback extends JsonCallback {
	private final HomeFragment host;
	private final int tabIndex;

	PlanLoadCallback(HomeFragment host, int tabIndex) {
		this.host = host;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
		host.onPlansLoaded(tabIndex, status, data);
	}
}
