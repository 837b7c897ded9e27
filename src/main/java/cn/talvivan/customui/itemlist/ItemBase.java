package cn.talvivan.customui.itemlist;

import android.content.Context;
import android.view.View;

/**
 * One cell of an ItemListBase grid: it fills the view inflated for it, and fills it again on each
 * refresh of the grid.
 */
public abstract class ItemBase {

	protected Context context;
	protected int numsPerRow;
	protected View contentView;

	public ItemBase(Context context, int numsPerRow) {
		this.context = context;
		this.numsPerRow = numsPerRow;
	}

	protected abstract void bindView(View contentView);

	void attach(View view) {
		contentView = view;
		bindView(view);
	}

	void rebind() {
		if (contentView != null) {
			bindView(contentView);
		}
	}
}
