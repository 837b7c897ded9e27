package cn.talvivan.customui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * ScrollView that lets its content be dragged at the top or bottom edge and springs it back on
 * release.
 */
public class PullScrollView extends ScrollView {
	private PullCallback callBack;
	private boolean firstMove = true;

	// The single child view of the ScrollView
	private View contentView;
	private int lastY;

	private Rect originalRect = new Rect();
	private boolean callbackTriggered;

	public PullScrollView(Context context) {
		super(context);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Retrieves the child view of the ScrollView as the "contentView".
	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked, since a ScrollView holds a single child.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
		super.onFinishInflate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.onTouchEvent(ev);
		} else {
			handleTouch(ev);
		}
		// The event always reaches ScrollView, so normal scrolling keeps working during a pull.
		return super.onTouchEvent(ev);
	}

	// Moves the content view while the user pulls at an edge of the
	// ScrollView and animates it back to its original position on release.
	// When originalRect is not empty, the content view has been moved.
	private void handleTouch(MotionEvent ev) {
		final int currentAction = ev.getAction();
		final int currentY = (int) ev.getY();
		switch (currentAction) {
		// If the user lets go or the gesture is cancelled. => reset position
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resets only if the content was actually moved.
			if (!originalRect.isEmpty()) {
				resetPosition();
			}
			firstMove = true;
			break;
		case MotionEvent.ACTION_MOVE:
			final int deltaY = currentY - lastY;
			int shift = deltaY;
			// lastY is set only on MOVE, so the first move of a pull has a stale lastY and its
			// delta is dropped.
			if (firstMove) {
				shift = 0;
				firstMove = false;
			}
			lastY = currentY;

			// Integer division: a 30 px finger move shifts the content 20 px, and a 1 px move
			// shifts it 0.
			if (isAtEdge()) {
				// Captured once per pull, so reset returns to the position from before the first
				// shift.
				if (originalRect.isEmpty()) {
					originalRect.set(contentView.getLeft(),
							contentView.getTop(), contentView.getRight(),
							contentView.getBottom());
				}
				// Move the view by two thirds of the finger's movement
				contentView.layout(contentView.getLeft(), contentView.getTop()
						+ shift * 2 / 3,
						contentView.getRight(), contentView.getBottom()
								+ shift * 2 / 3);
				// handling trigger event here
				if (isPastThreshold(shift) && callBack != null
						&& !callbackTriggered) {
					// resetPosition runs before onTrigger, so the callback sees the content back
					// in its original layout.
					callbackTriggered = true;
					resetPosition();
					callBack.onTrigger();
				}
			}
			break;
		}
	}

	// Returns true if in pull down and past the threshold
	private boolean isPastThreshold(int delta) {
		// With a height of 800, the content's top must be past 400 while moving downward.
		return delta > 0
				&& (contentView.getTop() > (getHeight() / 2) ? true : false);
	}

	// Resets the original position for the content view.
	private void resetPosition() {
		// Built before layout() so getTop() still gives the pulled position.
		final TranslateAnimation anim = new TranslateAnimation(0, 0, contentView
				.getTop(), originalRect.top);
		anim.setDuration(200);
		anim.setFillAfter(true);

		contentView.startAnimation(anim);
		contentView.layout(originalRect.left, originalRect.top,
				originalRect.right, originalRect.bottom);
		// An empty rect marks the content as not moved, so the next pull captures a fresh
		// position.
		originalRect.setEmpty();

		firstMove = true;
		callbackTriggered = false;
	}

	// The ScrollView is at an edge when it is scrolled to the top (0) or to
	// the bottom (contentView.getMeasuredHeight() - getHeight()); these two
	// offsets are stored in allowed.
	public boolean isAtEdge() {
		boolean atEdge = false;
		// The bottom value is the maximum scroll offset; when content is shorter than the view it
		// is negative, and only scrollY 0 matches.
		Rect allowed = new Rect(0, 0, 0, contentView.getMeasuredHeight()
				- getHeight());
		int scrollY = getScrollY();
		if (scrollY == allowed.top || scrollY == allowed.bottom)
			atEdge = true;
		return atEdge;
	}

	public void setCallBack(PullCallback callBack) {
		this.callBack = callBack;
	}

	interface PullCallback {
		void onTrigger();
	}

}
