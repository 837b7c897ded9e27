package cn.talvivan.callback;

import android.view.View;

/**
 * Told when a view that hands its clicks on (an avatar picker, a publish cell) was tapped.
 */
public interface ViewClickListener {
	void onViewClick(View view);
}
