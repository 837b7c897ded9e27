/*
 * Wraps a RecyclerView in the pull-to-refresh container so that it refreshes vertically. Pulling
 * down calls RefreshListener.onRefresh, and a refresh started in code does too. Pulling up calls
 * the PullUpListener. A scroll listener calls onLoadMore when scrolling stops with the last item
 * visible. The base class asks isReadyForPullStart and isReadyForPullEnd whether a pull may begin,
 * and setHeaderHeight can block pull-down through the first of these.
 */
package cn.talvivan.customui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.talvivan.android.R;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    /**
     * Called on a pull-up gesture. It is read from the field at pull time, so it may be set before
     * or after setOnRefreshListener.
     */
    public interface PullUpListener {
        void onPullUp();
    }

    /**
     * onRefresh runs on a pull-down or a refresh started in code; onLoadMore runs when a scroll
     * toward the end stops on the last item.
     */
    public interface RefreshListener {
        void onRefresh();
        void onLoadMore();
    }

    /**
     * Stored last in setOnRefreshListener and read by onRefreshing; the pull and scroll callbacks
     * use the captured parameter instead.
     */
    private RefreshListener refreshListener;

    private PullUpListener pullUpListener;

    private Context context;

    /**
     * Kept so that a later setOnRefreshListener call can remove the old scroll listener rather
     * than add a second one.
     */
    private RecyclerView.OnScrollListener loadMoreScrollListener;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final class OverScrollRecyclerView extends RecyclerView {

        public OverScrollRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The RecyclerView's own result comes first and is returned unchanged; the container
            // is only told about the over-scroll.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
            // Lets the pull-to-refresh container react to the over-scroll
            OverscrollHelper.overScrollBy(PullToRefreshRecyclerView.this, deltaX, scrollX, deltaY, scrollY, getOverScrollAmount(), isTouchEvent);
            return returnValue;
        }

        /**
         * How far the first child extends beyond the visible height.
         */
        private int getOverScrollAmount() {
            // Example: a first child 1200 px tall in an 800 px view with 20 px top and bottom
            // padding gives 1200 - 760 = 440; with no children it is 0.
            return getChildCount() > 0 ? Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop())) : 0;
        }
    }

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
        this.context = context;
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        this.context = context;
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView scrollView;
        // The subclass that reports over-scroll is used only from API level GINGERBREAD upward;
        // older devices get a plain RecyclerView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView = new OverScrollRecyclerView(context, attrs);
        } else {
            scrollView = new RecyclerView(context, attrs);
        }
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Pull-down is allowed only at the very top of the list and only while headerHeight is 0.
        return headerHeight == 0 && getRefreshableView().computeVerticalScrollOffset() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        RecyclerView n = getRefreshableView();
        // True when the list is scrolled to the bottom. For example, a range of 1000 and an extent
        // of 400 need an offset of 600.
        return n.computeVerticalScrollOffset() == (n.computeVerticalScrollRange() - n.computeVerticalScrollExtent());
    }

    public void setOnPullUpListener(PullUpListener pullUpListener) {
        this.pullUpListener = pullUpListener;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        setOnRefreshListener(new OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (null != refreshListener) {
                    refreshListener.onRefresh();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (null != pullUpListener) {
                    pullUpListener.onPullUp();
                }
            }
        });


        // Without this removal, each call would add one more scroll listener and onLoadMore would
        // fire several times.
        if (loadMoreScrollListener != null) {
            ((RecyclerView) getRefreshableView()).removeOnScrollListener(loadMoreScrollListener);
        }
        loadMoreScrollListener = new RecyclerView.OnScrollListener() {
            boolean scrolledUp = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // The check runs only when scrolling comes to rest, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisible = 0;
                    int last = 0;
                    if (lm instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager stag = (StaggeredGridLayoutManager) lm;
                        // One slot per span. findLastVisibleItemPositions fills each slot with
                        // that span's last visible position, and the largest one is used, so [8,
                        // 9] gives 9.
                        int[] lps = new int[stag.getSpanCount()];
                        int[] spi = stag.findLastVisibleItemPositions(lps);
                        lastVisible = findMax(spi);
                        last = stag.getItemCount();
                        last--;
                    } else {
                        // Any layout manager that is not staggered is cast to LinearLayoutManager;
                        // GridLayoutManager is a subclass of it.
                        LinearLayoutManager ll = (LinearLayoutManager) lm;
                        lastVisible = ll.findLastVisibleItemPosition();
                        last = ll.getItemCount();
                        last--;
                    }
                    // For example, with 20 items, last is 19, and the call happens when item 19 is
                    // visible and the latest scroll had dy > 0.
                    if (lastVisible == last && scrolledUp && refreshListener != null) {
                        refreshListener.onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the most recent onScrolled counts: a positive dy moves the content toward
                // the end, while zero or a negative dy clears the flag.
                if (dy > 0) {
                    scrolledUp = true;
                }else {
                    scrolledUp = false;
                }
            }
        };
        ((RecyclerView) getRefreshableView()).addOnScrollListener(loadMoreScrollListener);

        this.refreshListener = refreshListener;
    }

    /**
     * A refresh started with setRefreshing() reaches the listener too, as it did in the
     * pull-to-refresh version the app was written for; the served 2.1.1 tells only pulls.
     */
    @Override
    protected void onRefreshing(boolean doScroll) {
        super.onRefreshing(doScroll);
        // Applies only to refreshes started in code. A RefreshListener takes precedence, and
        // without one, an OnRefreshListener2 set directly on the view is called.
        if (getState() == State.MANUAL_REFRESHING && refreshListener != null) {
            refreshListener.onRefresh();
        } else if (getState() == State.MANUAL_REFRESHING) {
            callRefreshListener2();
        }
    }

    /**
     * Tells a pull-down refresh to an OnRefreshListener2 set directly on the view (the served
     * library keeps it in a private field and tells it only of pulls).
     */
    @SuppressWarnings("unchecked")
    private void callRefreshListener2() {
        try {
            // The field is looked up by name. If it is absent, the exception becomes an
            // IllegalStateException at the catch below.
            java.lang.reflect.Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            OnRefreshListener2<RecyclerView> listener = (OnRefreshListener2<RecyclerView>) field.get(this);
            if (listener != null) {
                listener.onPullDownToRefresh(this);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private int findMax(int[] lastPositions) {
        // The array has one entry per span, so the result is a real position; an empty array would
        // return Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int value : lastPositions) {
            if (value > max)
                max = value;
        }
        return max;
    }

    /** How far a header above the list (an AppBarLayout's offset) is off its rest; see setHeaderHeight. */
    private int headerHeight;

    /**
     * Pulling down to refresh starts only while this is 0: the AppBarLayout offset passed in while
     * the bar collapses, or a non-zero value to keep pull-down off.
     */
    public void setHeaderHeight(int headerHeight) {
        // Only stores the value. It takes effect the next time the base class calls
        // isReadyForPullStart.
        this.headerHeight = headerHeight;
    }
}
