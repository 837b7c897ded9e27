package cn.talvivan.callback;

/**
 * A list that loads pages: onEmpty when the first page came back empty (the host shows its empty
 * view), onFinish when it has items (the empty view goes away).
 */
public interface LoadListener {

	void onEmpty();

	void onFinish();
}
