/*
 * Stand-in for Baidu's geocoder (com.baidu.mapapi.search.geocode.GeoCoder), which can't be had
 * here: a point is named from the stand-in place list (com.amap.api.services.core.Places): the
 * places within a kilometre, nearest first, the nearest one giving the address and business
 * circle. The answer comes on the main thread, to the listener set by then.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
	private static final int RADIUS = 1000;

	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		LatLng point = option.location;
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		for (PoiItem item : Places.search("", "", new LatLonPoint(point.latitude, point.longitude), RADIUS)) {
			PoiInfo info = new PoiInfo();
			info.name = item.getTitle();
			info.address = item.getSnippet();
			info.city = item.getCityName();
			info.location = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
			pois.add(info);
		}
		String address = pois.isEmpty() ? "" : pois.get(0).city + pois.get(0).address;
		String circle = pois.isEmpty() ? "" : pois.get(0).name;
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, circle, pois);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !destroyed) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
