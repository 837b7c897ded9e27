package cn.talvivan.customui.itemlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

/**
 * A grid of cells laid out in rows inside a LinearLayout (for short lists that scroll with the
 * page): a subclass names the cells by key and makes one ItemBase per key; render() builds the
 * rows, refresh() fills every cell again.
 */
public abstract class ItemListBase {

	protected Context context;
	protected LinearLayout container;
	protected int numsPerRow;
	protected Map<String, ItemBase> items;

	public ItemListBase(Context context, LinearLayout container, int numsPerRow) {
		this.context = context;
		this.container = container;
		this.numsPerRow = numsPerRow;
	}

	protected abstract void onInit();

	protected abstract List<String> getKeys();

	protected abstract void initItems();

	protected abstract int getItemLayoutId();

	protected abstract int getNumsPerRow();

	protected abstract int getStartIndex();

	public void render() {
		onInit();
		initItems();
		container.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		List<String> keys = getKeys();
		int perRow = Math.max(1, getNumsPerRow());
		LinearLayout row = null;
		for (int i = getStartIndex(); i < keys.size(); i++) {
			if (row == null || row.getChildCount() == perRow) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			View cell = inflater.inflate(getItemLayoutId(), row, false);
			row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			ItemBase item = items.get(keys.get(i));
			if (item != null) {
				item.attach(cell);
			}
		}
		// the last row keeps its cells at the width of a full row's
		if (row != null) {
			for (int i = row.getChildCount(); i < perRow; i++) {
				row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
			}
		}
	}

	public void refresh() {
		if (items == null) {
			return;
		}
		for (ItemBase item : items.values()) {
			item.rebind();
		}
	}
}
