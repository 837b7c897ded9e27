package cn.talvivan.android;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Plan;
import cn.talvivan.model.ShortPlanInfo;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/**
 * A theme's plans for ThemeSearchActivity: the partner plans (type 0) then the short plans
 * (type 1) replace the list; an empty answer shows the empty view; ImageUrl is the header picture.
 */
class ThemePlanCallback extends JsonCallback {

	private final ThemeSearchActivity host;

	ThemePlanCallback(ThemeSearchActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
		host.mListView.onRefreshComplete();
		if (status != 0 || data == null || host.mode != ThemeSearchActivity.MODE_PLAN_LIST) {
			return;
		}
		host.types.clear();
		host.items.clear();
		JSONArray plans = data.optJSONArray("PlanList");
		if (plans != null) {
			for (int i = 0; i < plans.length(); i++) {
				host.types.add(0);
				host.items.add(new Plan(plans.getJSONObject(i)));
			}
		}
		JSONArray shortPlans = data.optJSONArray("ShortPlanList");
		if (shortPlans != null) {
			for (int i = 0; i < shortPlans.length(); i++) {
				host.types.add(1);
				host.items.add(CommonUtils.fromJson(shortPlans.getJSONObject(i).toString(), ShortPlanInfo.class));
			}
		}
		String imageUrl = data.optString("ImageUrl");
		if (!TextUtils.isEmpty(imageUrl)) {
			TalvivanUtil.loadImage(host.headerBgImage, imageUrl);
		}
		host.mListView.getRefreshableView().removeHeaderView(host.createEmptyView());
		if (host.items.isEmpty()) {
			host.mListView.getRefreshableView().addHeaderView(host.createEmptyView());
		}
		host.adapter.notifyDataSetChanged();
	}
}
