/*
 * Stand-in for AMap's 2D map SDK (com.amap.api.maps2d): makes marker icons.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap);
	}
}
