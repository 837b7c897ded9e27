/*
 * Stand-in for AMap's 2D map view (com.amap.api.maps2d), which can't be had here: a plain panel
 * that shows the camera's centre and the markers' titles instead of map tiles.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.Marker;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
		paint.setTextSize(14 * getResources().getDisplayMetrics().density);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		paint.setColor(Color.rgb(0xE0, 0x4B, 0x3A));
		canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, paint);
		paint.setColor(Color.DKGRAY);
		float line = paint.getTextSize() * 1.4f;
		canvas.drawText(String.format("%.5f, %.5f", map.target.latitude, map.target.longitude), 16, line, paint);
		for (Marker marker : map.markers) {
			if (marker.getTitle() != null) {
				y += line;
				canvas.drawText(marker.getTitle(), x - paint.measureText(marker.getTitle()) / 2, y, paint);
			}
		}
	}
}
