package cn.talvivan.util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.model.UserStats;

/**
 * What every server reply may carry besides its own data, and the list form requests send.
 */
public class DataCache {

	/**
	 * Called with the Data of every successful reply: a reply that carries the red-dot counts
	 * ("RedDot") refreshes the app's copy of them.
	 */
	public static void update(JSONObject data) {
		JSONObject redDot = data.optJSONObject("RedDot");
		if (redDot != null) {
			TalvivanApp.setRedDotInfo(CommonUtils.fromJson(redDot.toString(), UserStats.class));
		}
	}

	/** A list of strings as one parameter value: a JSON array, ["a","b"]. */
	public static String listToString(List<String> list) {
		JSONArray array = new JSONArray();
		if (list != null) {
			for (String s : list) {
				array.put(s);
			}
		}
		return array.toString();
	}
}
