/*
 * Stand-in for AMap's coordinate converter (com.amap.api.maps2d): turns a Baidu (BD-09) point into
 * the map's GCJ-02 system with the published conversion formula.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CoordinateConverter {

	public enum CoordType {
		BAIDU
	}

	private CoordType from = CoordType.BAIDU;
	private LatLng point;

	public CoordinateConverter from(CoordType type) {
		this.from = type;
		return this;
	}

	public CoordinateConverter coord(LatLng point) {
		this.point = point;
		return this;
	}

	public LatLng convert() {
		if (point == null) {
			return null;
		}
		return fromBaidu(point);
	}

	private static final double X_PI = Math.PI * 3000.0 / 180.0;
	private static LatLng fromBaidu(LatLng p) {
		double x = p.longitude - 0.0065;
		double y = p.latitude - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
	}
}
