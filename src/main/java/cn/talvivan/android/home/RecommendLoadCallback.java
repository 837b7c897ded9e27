package cn.talvivan.android.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The end of the sort area's width animation: an expanding area shows from the start, and a
 * folded one ends at its start width and leaves the row.
 */
class RecommendLoadCallback extends AnimatorListenerAdapter {
	/** HomeFragment's ANIM_EXPAND. */
	private static final int EXPAND = 1;

	private final HomeFragment host;
	private final int expand;
	private final HomeFragment.ViewWrapper wrapper;
	private final int start;
	private final View view;

	RecommendLoadCallback(HomeFragment host, int expand, HomeFragment.ViewWrapper wrapper, int start, View view) {
		this.host = host;
		this.expand = expand;
		this.wrapper = wrapper;
		this.start = start;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (expand == EXPAND) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (expand != EXPAND) {
			wrapper.setWidth(start);
			view.setVisibility(View.GONE);
		}
	}
}
