package cn.talvivan.util;

import java.util.ArrayList;

/**
 * A list of the items a screen shows (users, phone contacts...), filled as they load.
 */
public class ItemList<T> extends ArrayList<T> {

	/**
	 * Hands the list to a listener as soon as its items are there: onFinish when it holds items,
	 * onEmpty when it is empty.
	 */
	public void setLoadListener(cn.talvivan.callback.LoadListener listener) {
		if (listener == null) {
			return;
		}
		if (isEmpty()) {
			listener.onEmpty();
		} else {
			listener.onFinish();
		}
	}
}
