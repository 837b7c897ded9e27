/*
 * Stand-in for Baidu's place search (com.baidu.mapapi.search.poi.PoiSearch), which can't be had
 * here: a nearby search runs over the stand-in place list (com.amap.api.services.core.Places, the
 * places the map stand-ins share) and answers on the main thread, nearest first.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Searches the places within the option's radius of its centre whose name or address holds its keyword. */
	public boolean searchNearby(PoiNearbySearchOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		LatLonPoint center = new LatLonPoint(option.location.latitude, option.location.longitude);
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		for (PoiItem item : Places.search(option.keyword, "", center, option.radius)) {
			pois.add(toPoiInfo(item));
		}
		final PoiResult result = new PoiResult(pois);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !destroyed) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	static PoiInfo toPoiInfo(PoiItem item) {
		PoiInfo info = new PoiInfo();
		info.name = item.getTitle();
		info.address = item.getSnippet();
		info.city = item.getCityName();
		info.location = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
		return info;
	}
}
