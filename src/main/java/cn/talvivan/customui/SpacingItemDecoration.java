package cn.talvivan.customui;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given size (px) between neighbouring items of a list: before every item but
 * the first, on the left in a horizontal list and on top in a vertical one.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	private final int spacing;

	public SpacingItemDecoration(int spacing) {
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position <= 0) {
			outRect.set(0, 0, 0, 0);
			return;
		}
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		boolean horizontal = manager instanceof LinearLayoutManager
				&& ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
		if (horizontal) {
			outRect.set(spacing, 0, 0, 0);
		} else {
			outRect.set(0, spacing, 0, 0);
		}
	}
}
