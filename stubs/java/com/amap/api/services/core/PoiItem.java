/*
 * Stand-in for AMap's search SDK (com.amap.api.services.core): a place.
 */
package com.amap.api.services.core;

public class PoiItem {
	private final String title;
	private final String snippet;
	private final String cityName;
	private final LatLonPoint point;

	public PoiItem(String title, String snippet, String cityName, LatLonPoint point) {
		this.title = title;
		this.snippet = snippet;
		this.cityName = cityName;
		this.point = point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getCityName() {
		return cityName;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}
}
