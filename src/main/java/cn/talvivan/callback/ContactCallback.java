package cn.talvivan.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that asks the server for a list of people (or of their posts): what it sends, what it
 * does with the reply, and the message shown when the request fails.
 */
public interface ContactCallback {

	/** The request's parameters; none by default. */
	default JSONObject createRequestBody() throws JSONException {
		return new JSONObject();
	}

	/** Shows the reply's data. */
	default void onResponse(JSONObject json) throws JSONException {
	}

	/** Tells the user why the request failed. */
	default void onMessage(String message) {
	}

	/** The reply kept from an earlier request, or null when none is kept (the list is then asked for). */
	default JSONObject loadCache() throws JSONException {
		return null;
	}

	/** Keeps a reply's text for the next time the list is shown. */
	default void saveCache(String json) {
	}
}
