/*
 * Stand-in for AMap's location client (com.amap.api.location), which can't be had here and has no
 * device to ask: it reports one fixed position, set by the system property talvivan.location
 * ("latitude,longitude[,province,city,district,address]"; Beijing's centre by default), on the main
 * thread, once per startLocation().
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	public static final String POSITION_PROPERTY = "talvivan.location";
	private static final String DEFAULT_POSITION = "39.908692,116.397477,北京市,北京市,东城区,北京市东城区东长安街";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started && listener != null) {
					listener.onLocationChanged(getLastKnownLocation());
				}
			}
		});
	}

	public void stopLocation() {
		started = false;
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	/** The fixed position this stand-in reports. */
	public AMapLocation getLastKnownLocation() {
		String[] parts = System.getProperty(POSITION_PROPERTY, DEFAULT_POSITION).split(",");
		String[] defaults = DEFAULT_POSITION.split(",");
		AMapLocation location = new AMapLocation("fixed");
		location.setLatitude(Double.parseDouble(parts[0].trim()));
		location.setLongitude(Double.parseDouble(parts[1].trim()));
		location.setTime(System.currentTimeMillis());
		location.setProvince(parts.length > 2 ? parts[2] : defaults[2]);
		location.setCity(parts.length > 3 ? parts[3] : defaults[3]);
		location.setDistrict(parts.length > 4 ? parts[4] : defaults[4]);
		location.setAddress(parts.length > 5 ? parts[5] : defaults[5]);
		return location;
	}
}
