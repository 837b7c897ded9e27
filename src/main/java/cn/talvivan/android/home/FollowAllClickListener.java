package cn.talvivan.android.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * One theme tab's slide: unfolding shows every tab from the start; folding hides all but the
 * selected tab once they are stacked.
 */
class FollowAllClickListener extends AnimatorListenerAdapter {
	/** HomeFragment's ANIM_EXPAND. */
	private static final int EXPAND = 1;

	private final HomeFragment host;
	private final int expand;
	private final TextView tab;
	private final int index;

	FollowAllClickListener(HomeFragment host, int expand, TextView tab, int index) {
		this.host = host;
		this.expand = expand;
		this.tab = tab;
		this.index = index;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (expand == EXPAND) {
			tab.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (expand != EXPAND && index != host.selectedPage) {
			tab.setVisibility(View.INVISIBLE);
		}
	}
}
