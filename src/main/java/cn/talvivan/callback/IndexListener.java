package cn.talvivan.callback;

/**
 * The position a picker's user chose.
 */
public interface IndexListener {
	void onIndexSelected(int index);
}
