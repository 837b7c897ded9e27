/*
 * Stand-in for AMap's geocoder (com.amap.api.services.geocoder), which can't be had here: a point
 * is named after the nearest place of the stand-in's place list within the query's radius, and the
 * answer comes on the main thread with AMap's success code 1000.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		PoiItem nearest = Places.nearest(query.point, (int) query.radius);
		final RegeocodeResult result = new RegeocodeResult(
				new RegeocodeAddress(nearest == null ? null : nearest.getSnippet() + nearest.getTitle()));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(result, 1000);
				}
			}
		});
	}
}
