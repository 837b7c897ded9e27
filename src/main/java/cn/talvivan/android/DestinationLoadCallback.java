package cn.talvivan.android;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanDetail;
import cn.talvivan.model.ShortPlanInfo;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/**
 * A destination for DestinationActivity: the answer (a PlanDetail) replaces the weather, routes,
 * tour pictures and plans (partner plans type 0, then short plans type 1), and the headers are
 * rebuilt. With no plans and no pictures the empty view shows.
 */
class DestinationLoadCallback extends JsonCallback {

	private final DestinationActivity host;

	DestinationLoadCallback(DestinationActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
		host.mListView.onRefreshComplete();
		if (status != 0 || data == null) {
			return;
		}
		PlanDetail detail = CommonUtils.fromJson(data.toString(), PlanDetail.class);
		if (detail == null) {
			return;
		}
		host.planDetail = detail;
		if (!TextUtils.isEmpty(detail.getImageUrl())) {
			TalvivanUtil.loadImage(host.headerBgImage, detail.getImageUrl());
		}
		host.weatherList.clear();
		host.weatherList.addAll(detail.getWeatherList());
		host.routeList.clear();
		host.routeList.addAll(detail.getRouteList());
		host.tourPicList.clear();
		host.tourPicList.addAll(detail.getTourPicList());
		host.routeTypes.clear();
		host.shortPlans.clear();
		for (Plan plan : detail.getPlanList()) {
			host.routeTypes.add(0);
			host.shortPlans.add(plan);
		}
		for (ShortPlanInfo shortPlan : detail.getShortPlanList()) {
			host.routeTypes.add(1);
			host.shortPlans.add(shortPlan);
		}
		host.refreshWeatherHeader();
		host.refreshRouteHeader();
		host.emptyView.setVisibility(host.shortPlans.isEmpty() && host.tourPicList.isEmpty()
				? View.VISIBLE : View.GONE);
		host.adapter.notifyDataSetChanged();
	}
}
