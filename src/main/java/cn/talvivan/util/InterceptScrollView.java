/*
 * A vertical ScrollView that stops claiming a gesture once the gesture turns horizontal, leaving
 * horizontal drags to its children. ACTION_DOWN records the start point and clears the flag,
 * ACTION_MOVE compares the travel on both axes, and ACTION_UP or ACTION_CANCEL clears the flag.
 */
package cn.talvivan.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 横向滑动时不拦截事件的ScrollView
 *
 */
public class InterceptScrollView extends ScrollView {

    private float downX;
    private float downY;
    private float touchSlop;

    /**
     * Set once a gesture has been judged horizontal; while it is set, every move returns false.
     */
    private boolean intercepting;

    public InterceptScrollView(Context context) {
        this(context, null);
    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Minimum travel in pixels before a move counts as a drag, scaled to the screen density.
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean oldInterceptValue = false;
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                intercepting = false;
                oldInterceptValue = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!intercepting) {
                    float dx = Math.abs(downX - x);
                    float dy = Math.abs(downY - y);
                    // Example: with touchSlop 16, a move of 30px across and 5px down sets the flag
                    // and returns false. A move of 10px across and 5px down stays below the slop,
                    // so ScrollView decides.
                    if (dx > dy  && dx > touchSlop) {
                        intercepting = true;
                    } else {
                        oldInterceptValue = super.onInterceptTouchEvent(ev);
                    }
                } else {
                    oldInterceptValue = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                intercepting = false;
                oldInterceptValue = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                oldInterceptValue = super.onInterceptTouchEvent(ev);
                break;
                default:
                    oldInterceptValue = super.onInterceptTouchEvent(ev);
                    break;
        }

        return oldInterceptValue;
    }
}
