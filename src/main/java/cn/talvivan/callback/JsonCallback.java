package cn.talvivan.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of an api call: the envelope's Status, its Data object (null when absent) and Msg.
 * The clients call onResult; a caller overrides onResult or onResponse, and onResult hands on
 * to onResponse unless overridden.
 */
public abstract class JsonCallback {

	public void onResult(int status, JSONObject data, String msg) throws JSONException {
		onResponse(status, data, msg);
	}

	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
	}
}
