/*
 * Lets a scroll view's first child be dragged past the top or bottom edge and then springs it
 * back. onTouchEvent passes every touch to handleTouch before normal ScrollView scrolling. At an
 * edge, each move shifts the child by two thirds of the finger travel, and the first such move
 * saves the child's resting bounds in originalRect. bounceBack restores those bounds on release or
 * cancel. It also runs when a downward pull carries the child's top past half the view height with
 * a listener set, and the listener is then told.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
    /**
     * Only the first child is tracked; it stays null when the view had no child at inflation, and
     * then touches are not handled here.
     */
    private View contentView;
    /**
     * Resting bounds of the child; an empty rectangle means no drag is in progress.
     */
    private Rect originalRect = new Rect();
    private int lastY;
    private boolean firstMove = true;
    private BounceListener callBack;
    private boolean animating;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            handleTouch(ev);
        }
        // The bounce handling runs first and does not consume the event, so ScrollView still
        // scrolls as usual.
        return super.onTouchEvent(ev);
    }

    private void handleTouch(MotionEvent ev) {
        int action = ev.getAction();
        int cursorY = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int deltaY = cursorY - lastY;
                // The first move of a gesture has no previous position to compare with
                if (firstMove) {
                    deltaY = 0;
                    firstMove = false;
                }
                lastY = cursorY;
                if (isAtEdge()) {
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    // Two thirds of the finger travel, truncated toward zero: a 30 px move shifts
                    // the child 20 px, while a 1 px move shifts it by 0.
                    contentView.layout(contentView.getLeft(), contentView.getTop() + 2 * deltaY / 3, contentView.getRight(), contentView.getBottom() + 2 * deltaY / 3);
                    if (isPastHalfway(deltaY) && callBack != null && !animating) {
                        animating = true;
                        bounceBack();
                        callBack.onBounce();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!originalRect.isEmpty()) {
                    bounceBack();
                }
                firstMove = true;
                break;
        }
    }

    private boolean isPastHalfway(int deltaY) {
        // True only on a downward move once the child's top lies below half the view height, e.g.
        // beyond 400 px in an 800 px view.
        return deltaY > 0 && contentView.getTop() > getHeight() / 2;
    }

    private void bounceBack() {
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        // The animation runs for 200 ms and keeps its end state, while the layout call below puts
        // the child back at its saved bounds at once.
        anim.setDuration(200);
        anim.setFillAfter(true);
        contentView.startAnimation(anim);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Clearing the rectangle ends the drag, so a later release does not bounce again and the
        // next edge move saves fresh bounds.
        originalRect.setEmpty();
        firstMove = true;
        animating = false;
    }

    public boolean isAtEdge() {
        boolean top = false;
        boolean bottom = false;
        // For a 1500 px child in a 1000 px view the offset is 500; a child shorter than the view
        // gives a negative offset, so only the top edge can match.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0) {
            top = true;
        }
        if (scrollY == offset) {
            bottom = true;
        }
        return top || bottom;
    }

    public void setCallBack(BounceListener callBack) {
        this.callBack = callBack;
    }

    interface BounceListener {
        void onBounce();
    }
}
