package cn.talvivan.android;

import android.app.Application;

/**
 * The app's Application: the one instance that the rest of the app reaches through
 * getInstance().
 */
public class TalvivanApp extends Application {

	private static TalvivanApp instance;

	public static TalvivanApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
