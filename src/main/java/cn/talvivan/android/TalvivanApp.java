package cn.talvivan.android;

import android.app.Application;
import android.provider.Settings;

import cn.talvivan.api.CommonApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.City2;
import cn.talvivan.model.User;
import cn.talvivan.model.UserStats;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.PrefsUtil;
import cn.talvivan.util.RuntimePrefs;
import cn.talvivan.util.TalvivanUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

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
		cacheDirPath = getCacheDir().getAbsolutePath() + "/";
		TalvivanUtil.init(this);
		userAgent = "Talvivan/" + CommonUtils.getAppVersion(this) + " " + System.getProperty("http.agent");
	}

	/** The User-Agent header of every request, set in onCreate. */
	public static String userAgent;

	/** Whether a failed request shows the server's message as a toast; cleared around silent calls. */
	public static boolean isRunning = true;

	/** The last position fix, null until the first one arrives (see startLocation). */
	public static AMapLocation location;

	/**
	 * Flags one screen raises for another to refresh on its return ("plan_list",
	 * "plan_detail_update", "user_login_change"); a flag never raised reads false.
	 */
	public static final Map<String, Boolean> updateFlags = new HashMap<String, Boolean>() {
		@Override
		public Boolean get(Object key) {
			Boolean value = super.get(key);
			return value != null && value;
		}
	};

	/** The chat session handed to ChatDetailActivity by TalvivanUtil.openChat. */
	public static eu.siacs.conversations.entities.Conversation chatSession;

	/** Key of the user config to fetch after login, and whether it has been fetched. */
	public static String userConfigKey;
	public static boolean hasUserConfig;

	public static boolean isUpdating;
	public static boolean redDotLoaded;
	/** Set when an invitation was sent from a picker, for the screen below to see. */
	public static boolean inviteSent;
	/** The plan last edited, the plan last deleted and the chat last left, for lists to update. */
	public static String updatedPlanId;
	public static String deletedPlanGuid;
	public static String exitedChatId;
	/** The app's cache folder, with a trailing slash. */
	public static String cacheDirPath;

	/** The red-dot counts last fetched, null before the first fetch; all zero after logout. */
	private static UserStats redDotInfo;

	private User currentUser;
	private City2 currentCity;
	private AMapLocationClient locationClient;

	public static UserStats getRedDotInfo() {
		return redDotInfo;
	}

	public static void setRedDotInfo(UserStats stats) {
		redDotInfo = stats != null ? stats : new UserStats();
	}

	/** The file name a downloaded update is saved under. */
	public static String getApkFileName() {
		return "talvivan.apk";
	}

	/** The logged-in user, read back from the prefs after a restart; null when logged out. */
	public User getCurrentUser() {
		if (currentUser == null) {
			currentUser = RuntimePrefs.getInstance(this).getCurrentUser();
		}
		return currentUser;
	}

	/** Records the logged-in user, or logs out with null. */
	public void setCurrentUser(User user) {
		currentUser = user;
		if (user != null) {
			RuntimePrefs.getInstance(this).setCurrentUser(user);
		} else {
			RuntimePrefs.getInstance(this).clearCurrentUser();
		}
	}

	/** The logged-in user's uuid, "" when logged out. */
	public String getUid() {
		User user = getCurrentUser();
		return user != null && user.getUuid() != null ? user.getUuid() : "";
	}

	/** The city the user browses, kept across restarts; null until one is chosen. */
	public City2 getCurrentCity() {
		if (currentCity == null) {
			currentCity = RuntimePrefs.getInstance(this).getCurrentCity();
		}
		return currentCity;
	}

	public void setCurrentCity(City2 city) {
		currentCity = city;
		RuntimePrefs.getInstance(this).setCurrentCity(CommonUtils.toJson(city));
	}

	/** The name of the city the device is in, null before the first position fix. */
	public String getLocName() {
		return location != null ? location.getCity() : null;
	}

	/** This device's id, sent as DeviceUUID. */
	public String getDeviceUuid() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** Sets the unread notification count of the red dots. */
	public void setNotifyCount(int count) {
		if (redDotInfo != null) {
			redDotInfo.setNotifyNum(count);
		}
	}

	/** Starts locating; each good fix lands in location. */
	public void startLocation() {
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation fix) {
					if (fix != null && fix.getErrorCode() == 0) {
						location = fix;
					}
				}
			});
		}
		locationClient.startLocation();
	}

	/**
	 * Fetches the app config and keeps the parts the screens read from RuntimePrefs (update
	 * info, theme and tag lists, cities).
	 */
	public void loadInitialData() {
		new CommonApi(this).initConfig(new ResponseListener() {
			@Override
			public void onResponse(int status, JSONObject data, String msg) throws JSONException {
				if (status != 0 || data == null) {
					return;
				}
				config = new cn.talvivan.model.AppConfig(data);
				RuntimePrefs prefs = RuntimePrefs.getInstance(TalvivanApp.this);
				Iterator<String> keys = data.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					String value = data.optString(key);
					if ("VersionInfo".equals(key)) {
						prefs.setVersionInfo(value);
					} else if ("ThemeList".equals(key)) {
						prefs.setThemeList(value);
					} else if ("LocalThemeList".equals(key)) {
						prefs.setLocalThemeList(value);
					} else if ("TravelInviteTagList".equals(key)) {
						prefs.setTravelInviteTagList(value);
					} else if ("LocalInviteTagList".equals(key)) {
						prefs.setLocalInviteTagList(value);
					} else if ("HotCityList".equals(key)) {
						prefs.setHotCityList(value);
					} else if ("HotPlaceList".equals(key)) {
						prefs.setHotPlace(value);
					} else if ("ProvinceCityList".equals(key)) {
						prefs.setProvinceCityList(value);
					} else if ("HomeTabThemes".equals(key)) {
						// The theme tabs of the older home page, read back by HomeFragment.
						PrefsUtil.putSystemString(TalvivanApp.this, key, value);
					}
				}
			}
		});
	}

	/** This install's push client id, as the push SDK last handed it to the push receiver. */
	public static String userId;

	/** The living place picked on the province and city pages, for the profile editor to take. */
	public static String pendingLivingPlace;

	/** The travel plan being written by the plan wizard; an empty one is begun on first use. */
	private static cn.talvivan.model.Plan currentPlan;
	/** Set when the plan wizard is done (published or cancelled): each of its screens closes on resume. */
	public static boolean finishAll;
	/** Set when the plan wizard is left for good: its image step closes on resume. */
	public static boolean isExiting;
	/** The image paths picked for the screen that is choosing photos, in the order picked. */
	private static final List<String> selectedPaths = new ArrayList<String>();

	public static cn.talvivan.model.Plan getCurrentPlan() {
		if (currentPlan == null) {
			currentPlan = new cn.talvivan.model.Plan();
		}
		return currentPlan;
	}

	public static void setCurrentPlan(cn.talvivan.model.Plan plan) {
		currentPlan = plan;
	}

	public static List<String> getSelectedPaths() {
		return selectedPaths;
	}

	public static void addSelectedPath(String path) {
		selectedPaths.add(path);
	}

	public static void clearSelectedPaths() {
		selectedPaths.clear();
	}

	/** The server-wide settings of the last config answer (empty until it arrives). */
	private static cn.talvivan.model.AppConfig config = new cn.talvivan.model.AppConfig();

	public cn.talvivan.model.AppConfig getConfig() {
		return config;
	}

	/** Set when a plan-order payment was handed on, so the order screen re-checks its status on resume. */
	public static boolean needRefresh;
	/** Set when the payment state of the shown plan order changed, so it is re-checked on resume. */
	public static boolean payStateChanged;
	/** Set once a plan-order payment is confirmed by the server. */
	public static boolean payFinished;

	/** The user filter chosen in the nearby lists (UserFilterDialog.FilterOption value; 0 = all). */
	public static int nearbyFilter;

	/**
	 * A route chosen for the home page's plans, "from-to" (or just "from"); the home page reads
	 * it once on its next resume and clears it.
	 */
	public static String locationArgs;

	/** The place name the home page's last answer named ("LocName"), sent back with the next one. */
	public static String locName;
}
