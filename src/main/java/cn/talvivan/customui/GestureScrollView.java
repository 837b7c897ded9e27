/*
 * Scroll view whose interception also depends on a gesture detector that compares the horizontal
 * and vertical parts of each scroll step.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

// Intercepts touch events only when the gesture is a mostly vertical scroll
public class GestureScrollView extends ScrollView {

	private GestureDetector gestureDetector;
	View.OnTouchListener touchListener;

	public GestureScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context,
				new HorizontalScrollListener());
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits, so the detector only sees events that ScrollView itself already
		// wants to intercept.
		return super.onInterceptTouchEvent(ev) &&
				gestureDetector.onTouchEvent(ev);
	}

	class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// distanceX and distanceY are deltas since the previous scroll event; for example, 3
			// and 8 return true, while 8 and 3 return false.
			if (Math.abs(distanceY) > Math.abs(distanceX)) {

				return true;
			}
			return false;
		}
	}
}
