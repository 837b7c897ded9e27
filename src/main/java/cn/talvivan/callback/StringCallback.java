package cn.talvivan.callback;

/**
 * The raw reply of ApiClient.getAsync/postAsync, or null when there was none.
 */
public interface StringCallback {
	void onResult(String result);
}
