/*
 * Stand-in for AMap's 2D map SDK (com.amap.api.maps2d), which can't be had here: the map's model
 * (camera, markers, my location) that the stand-in MapView shows. No tiles are drawn.
 */
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	final List<Marker> markers = new ArrayList<>();
	LatLng target = new LatLng(39.908692, 116.397477);
	float zoom = 10;
	Location myLocation;
	private LocationSource locationSource;
	private boolean myLocationEnabled;

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom >= 0) {
			zoom = update.zoom;
		}
		view.invalidate();
	}

	public void setLocationSource(LocationSource source) {
		this.locationSource = source;
	}

	/** Turning it on activates the location source; its fixes become the map's "my location". */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					myLocation = location;
					view.invalidate();
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

}
