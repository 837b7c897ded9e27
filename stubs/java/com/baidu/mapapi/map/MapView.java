/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi), which can't be had here: the map view, as a
 * plain panel (no page of the app shows it; an old ButterKnife injector still names its type).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
	}
}
