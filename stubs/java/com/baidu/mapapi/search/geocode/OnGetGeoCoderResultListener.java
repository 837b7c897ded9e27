/*
 * Stand-in for Baidu's geocoder listener (com.baidu.mapapi.search.geocode), which can't be had here.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
