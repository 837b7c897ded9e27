package cn.talvivan.callback;

/**
 * The raw reply of WebRequest's text calls, or null when there was none.
 */
public interface TextListener {
	void onTextResult(String result);
}
