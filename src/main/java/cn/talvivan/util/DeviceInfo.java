package cn.talvivan.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.talvivan.android.TalvivanApp;

/**
 * Facts about this device that the config requests send; a fact that can't be read is null.
 */
public class DeviceInfo {

	public static String getImei() {
		try {
			TelephonyManager tm = (TelephonyManager) TalvivanApp.getInstance()
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMacAddress2() {
		try {
			WifiManager wifi = (WifiManager) TalvivanApp.getInstance().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	/** The screen in pixels, "1080x1920". */
	public static String getScreenSize() {
		DisplayMetrics dm = TalvivanApp.getInstance().getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/** The CPU's instruction set, "arm64-v8a". */
	public static String getOsArch() {
		return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : System.getProperty("os.arch");
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}
}
