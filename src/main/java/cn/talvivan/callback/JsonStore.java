package cn.talvivan.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list screen that keeps its last reply: load() reads the kept reply back (null when there is
 * none), save() shows a reply and keeps it, setUrl() records the text to keep.
 */
public interface JsonStore {

	JSONObject load() throws JSONException;

	void setUrl(String url);

	void save(JSONObject response) throws JSONException;
}
