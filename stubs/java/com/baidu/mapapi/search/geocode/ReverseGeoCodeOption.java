/*
 * Stand-in for Baidu's reverse geocoding request (com.baidu.mapapi.search.geocode), which can't be
 * had here: the point to name.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
	LatLng location;

	public ReverseGeoCodeOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
