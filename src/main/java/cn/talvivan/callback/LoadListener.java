package cn.talvivan.callback;

/**
 * A list that loads pages: onStart2 when the first page came back empty (the host shows its empty
 * view), onFinish when it has items (the empty view goes away).
 */
public interface LoadListener {

	void onStart2();

	void onFinish();
}
