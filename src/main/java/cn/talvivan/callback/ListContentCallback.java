package cn.talvivan.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen showing a list the server sends: its empty state, the last page kept as JSON for the
 * next start, and the page as it arrives. A screen that keeps no copy leaves the cache calls as
 * they are.
 */
public interface ListContentCallback {

	void showEmptyView();

	void hideEmptyView();

	/** The list kept from the last visit, null when none was kept. */
	default JSONObject getCachedJson() throws JSONException {
		return null;
	}

	/** Keeps json, the list just received, for the next visit. */
	default void onJsonCached(String json) {
	}

	/** Shows a page of the list from the server's reply. */
	default void onListLoaded(JSONObject json) throws JSONException {
	}
}
