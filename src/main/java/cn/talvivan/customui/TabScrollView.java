/*
 * A ScrollView that leaves upward finger drags to its content once a tracked tab view reaches the
 * title bar. After each scroll, onScrollChanged reads the tab view's window position: at or above
 * titleHeight it clears scrollingEnabled, and below it sets the flag. It also records whether the
 * scroll offset is at the top, and onInterceptTouchEvent uses both flags to decide whether
 * ScrollView may claim a drag. setTabTargetView must be called before any touch or scroll, as both
 * handlers read it.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.talvivan.util.LogUtil;

public class TabScrollView extends ScrollView
{

	private int	downY;
	private int	downX;
	View.OnTouchListener touchListener;
	private View tabTargetView;
	private Context context;
	private int titleHeight=0;
	private boolean scrollingEnabled = true;	private int targetY;
	private boolean atTop = true;
	private int stickyScrollY;

	public TabScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		LogUtil.log("title height "+titleHeight);
	}
	public void setTabTargetView(View v)
	{
		this.tabTargetView = v;
	}
	public void setTitleHeight(int height)
	{
		this.titleHeight = height;
	}
	/** intercept events for touch on subview */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean flag = false;
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		int position[]=new int[2];
		tabTargetView.getLocationInWindow(position);
		targetY = position[1];
		LogUtil.log("pland scrollview y intercept "+targetY);
		switch (ev.getAction())
		{

		case MotionEvent.ACTION_MOVE:

			if (y -  downY >0){
				//move down, intercept only while the scroll view is not at its top
				if (!atTop)
					flag=super.onInterceptTouchEvent(ev);
			}
			else{
				// Upward drags are claimed only until the tab docks under the title; after that
				// they pass to the children.
				if (scrollingEnabled)
					flag = super.onInterceptTouchEvent(ev);
			}
			break;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
		default:
			// Down, up and every other non-move action reset the point from which move direction
			// is measured.
			this.downX = x;
			this.downY = y;
			flag = super.onInterceptTouchEvent(ev);
			break;
		}
		return flag;
	}

	/**
	 * The next scroll overwrites this value from the tab's position.
	 */
	public void setScrollingEnabled(boolean enabled) {
		this.scrollingEnabled = enabled;
	}

	public boolean isScrollingEnabled() {
		return scrollingEnabled;
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		int position[]=new int[2];
		tabTargetView.getLocationInWindow(position);
		targetY = position[1];
		if( targetY <= titleHeight)
		{

			scrollingEnabled = false;
			if (targetY==titleHeight)
				stickyScrollY = t; //this is the y position related to scroll view
		}
		else
		{
			scrollingEnabled = true;
		}
		
		if (t<=0){
			atTop = true;
		}
		else
		{
			atTop = false;
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
