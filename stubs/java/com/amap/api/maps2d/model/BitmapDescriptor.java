/*
 * Stand-in for AMap's 2D map SDK (com.amap.api.maps2d): a marker's icon.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	private final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
