/*
 * Pull scroll view that polls its scroll offset after resetPosition and tells a listener where
 * scrolling stopped.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;

public class HomeScrollView extends PullScrollView {
	private static final String TAG = "HomeScrollView";

	private OnScrollStoppedListener scrollStopListener;
	private Runnable scrollStopChecker;
	private int checkDelay = 100;
	private int lastScrollY;

	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollStopChecker = new Runnable() {
			@Override
			public void run() {

				// Scrolling counts as stopped when the offset is unchanged across one 100 ms
				// interval. Then, below 10 px fires onNearTop and above 300 px fires
				// onPastThreshold; between those, nothing fires.
				int scrollY = getScrollY();
				if (lastScrollY - scrollY == 0) {
					if (getScrollY() < 10 && scrollStopListener != null) {
						scrollStopListener.onNearTop();
					}
					if (getScrollY() > 300 && scrollStopListener != null) {
						scrollStopListener.onPastThreshold();
					}
				} else {
					// Still moving: remember the offset and check again later, so polling stops
					// only once the view settles.
					lastScrollY = getScrollY();
					postDelayed(scrollStopChecker, checkDelay);
				}
			}
		};
	}

	public static interface OnScrollStoppedListener {
		void onNearTop();
		
		void onPastThreshold();
	}

	public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
		scrollStopListener = listener;
	}
	
	//reset scrollListener
	public void resetPosition(){
		// Starts the polling loop. If the view is idle, the first check already matches, so for
		// example a resting offset of 500 fires onPastThreshold after 100 ms.
		lastScrollY = getScrollY();
		postDelayed(scrollStopChecker, checkDelay);
	}

}
