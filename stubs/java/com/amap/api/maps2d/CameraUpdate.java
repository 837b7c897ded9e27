/*
 * Stand-in for AMap's 2D map SDK (com.amap.api.maps2d): a move of the camera (a new centre, a new
 * zoom, or both).
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
