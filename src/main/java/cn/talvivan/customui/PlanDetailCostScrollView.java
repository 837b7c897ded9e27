/*
 * Scroll view that stops taking upward drags once a tab view reaches the bottom of a title bar, so
 * those drags reach its children instead. After every scroll, onScrollChanged measures the tab's
 * window position and sets scrollingEnabled and atTop. onInterceptTouchEvent reads these flags on
 * each move to decide whether ScrollView may take the gesture. setTabTargetView must be called
 * before any touch or scroll, since both paths read the tab's location.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.talvivan.util.LogUtil;

public class PlanDetailCostScrollView extends ScrollView{

	View.OnTouchListener touchListener;
	/**
	 * Window y at which the tab counts as pinned; with the default 0, the tab must reach the top
	 * of the window.
	 */
	private int titleHeight = 0;
	private View tabTargetView;
	private int tabTop;
	private boolean scrollingEnabled = true;
	private int savedScrollY;
	private int downX;
    private int downY;
    private Context context;
    private boolean atTop = true;
    
	public PlanDetailCostScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// This always logs 0, because setTitleHeight can only run after construction.
		LogUtil.log("title height " + titleHeight);
	}

	public void setTabTargetView(View tabTargetView){
		this.tabTargetView = tabTargetView;
	}
	
	public void setTitleHeight(int titleHeight) {
		this.titleHeight = titleHeight;		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
        	int x = (int) ev.getX();
        int y = (int) ev.getY();
        	int[] location = new int[2];
    		tabTargetView.getLocationInWindow(location);
    		tabTop = location[1];
    	LogUtil.log("pland scrollview y intercept " + tabTop);
        switch (ev.getAction()) {
            default: {
                // Down, up and every other non-move action reset the reference point that later
                // move deltas are measured from.
                downX = x;
                downY = y;
                intercepted = super.onInterceptTouchEvent(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive means the finger moved down since the last non-move event, e.g. from y
                // 120 to y 180 gives 60.
                final int deltaY = y - downY;
                // Pulling down is only taken while not scrolled to the top,
                // pushing up only while the tab has not reached the title
	            if (deltaY > 0) {
	            		if (!atTop) intercepted = super.onInterceptTouchEvent(ev);
	            } else if (scrollingEnabled) {
	                intercepted = super.onInterceptTouchEvent(ev);
	            }
	            break;
            }
        }
		return intercepted;
	}

	public void setScrollingEnabled(boolean scrollingEnabled) {
		this.scrollingEnabled = scrollingEnabled;
	}

	public boolean isScrollingEnabled() {
		return scrollingEnabled;
	}
	
	
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    		int[] location = new int[2];
    		tabTargetView.getLocationInWindow(location);
    		tabTop = location[1];
    		// With a 150 px title, a tab at window y 140 disables scrolling, and one at 160
    		// enables it again.
    		if (tabTop <= titleHeight){
    			scrollingEnabled = false;
    			if (tabTop == this.titleHeight) savedScrollY = t;
    		} else scrollingEnabled = true;
    		// A scroll of zero or less counts as the top, which lets downward drags pass to the
    		// children.
    		if (t <= 0) atTop = true;
    		else atTop = false;
        super.onScrollChanged(l, t, oldl, oldt);
    }
	
}
