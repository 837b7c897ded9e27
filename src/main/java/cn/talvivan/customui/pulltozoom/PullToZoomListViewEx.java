package cn.talvivan.customui.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose header view stretches while the list, already at its top, is pulled further down,
 * and springs back to its own height when let go.
 */
public class PullToZoomListViewEx extends FrameLayout {

    /** How much of the finger's travel the header grows by. */
    private static final float PULL_RATIO = 0.5f;

    private final ListView listView;
    private View headerView;
    private FrameLayout headerContainer;
    private int headerHeight;
    private float lastY = -1;

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setId(View.NO_ID);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(event);
            }
        });
    }

    /** The list itself, for its listeners. */
    public AbsListView getPullRootView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /** The view that heads the list and stretches on pull; set before the adapter. */
    public void setHeaderView(View view) {
        if (headerContainer == null) {
            headerContainer = new FrameLayout(getContext());
            listView.addHeaderView(headerContainer);
        }
        if (headerView != null) {
            headerContainer.removeView(headerView);
        }
        headerView = view;
        headerContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerHeight = 0;
    }

    public View getHeaderView() {
        return headerView;
    }

    private boolean atTop() {
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
    }

    private boolean handleTouch(MotionEvent event) {
        if (headerContainer == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = event.getY();
                }
                float dy = event.getY() - lastY;
                lastY = event.getY();
                if (headerHeight == 0) {
                    headerHeight = headerContainer.getHeight();
                }
                int current = headerContainer.getHeight();
                if (headerHeight > 0 && atTop() && (dy > 0 || current > headerHeight)) {
                    setHeaderHeight(Math.max(headerHeight, (int) (current + dy * PULL_RATIO)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (headerHeight > 0 && headerContainer.getHeight() > headerHeight) {
                    ValueAnimator back = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
                    back.setDuration(200);
                    back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    back.start();
                }
                break;
        }
        return false;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    /** The picture behind the header: it fills the header's place and grows with it on pull. */
    private View zoomView;

    public void setZoomView(View view) {
        if (headerContainer == null) {
            headerContainer = new FrameLayout(getContext());
            listView.addHeaderView(headerContainer);
        }
        if (zoomView != null) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        headerContainer.addView(view, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
