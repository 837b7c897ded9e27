/*
 * Stand-in for AMap's 2D map SDK (com.amap.api.maps2d): which controls the map shows.
 */
package com.amap.api.maps2d;

public class UiSettings {
	private boolean zoomControlsEnabled = true;
	private boolean compassEnabled;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	private boolean myLocationButtonEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	private boolean allGesturesEnabled = true;

	/** Whether the map follows scroll, zoom, rotate and tilt gestures. */
	public void setAllGesturesEnabled(boolean enabled) {
		allGesturesEnabled = enabled;
	}
}
