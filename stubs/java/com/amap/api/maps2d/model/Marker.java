/*
 * Stand-in for AMap's 2D map SDK (com.amap.api.maps2d): a marker on the map.
 */
package com.amap.api.maps2d.model;

public class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

}
