package cn.talvivan.customui.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages from an AutoScrollAdapter that turn by themselves every few seconds (after the
 * last page comes the first again), with a row of page indicators along the bottom.
 */
public class AutoScrollViewPager extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IndicatorAdapters.IndicatorHolder> indicators = new ArrayList<IndicatorAdapters.IndicatorHolder>();

    private AutoScrollAdapter adapter;
    private AutoScrollEvents.ItemClickListener itemClickListener;
    private IndicatorAdapters.IndicatorAdapter indicatorAdapter;
    private int indicatorSpace;
    private boolean autoScrolling;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = (pager.getCurrentItem() + 1) % count;
                pager.setCurrentItem(next, next != 0);
            }
            scheduleNext();
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bindIndicators();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger on the banner holds the turning; it goes on once the pages settle.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(turnPage);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleNext();
                }
            }
        });
    }

    public void setAdapter(final AutoScrollAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final View page = LayoutInflater.from(container.getContext())
                        .inflate(adapter.getLayoutId(), container, false);
                adapter.bindView(page, position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position, page);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicators();
    }

    public void setOnItemClickListener(AutoScrollEvents.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setIndictorAdapter(IndicatorAdapters.IndicatorAdapter indicatorAdapter) {
        this.indicatorAdapter = indicatorAdapter;
        buildIndicators();
    }

    /** The gap between two indicators, in dp. */
    public void setIndictorSpace(int space) {
        this.indicatorSpace = (int) (space * getResources().getDisplayMetrics().density + 0.5f);
        buildIndicators();
    }

    public void startAutoScroll() {
        autoScrolling = true;
        scheduleNext();
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    private void scheduleNext() {
        handler.removeCallbacks(turnPage);
        if (autoScrolling) {
            handler.postDelayed(turnPage, INTERVAL);
        }
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        indicators.clear();
        if (adapter == null || indicatorAdapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            IndicatorAdapters.IndicatorHolder holder = indicatorAdapter.createHolder(indicatorLayout, i);
            LinearLayout.LayoutParams params = holder.view.getLayoutParams() == null
                    ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(holder.view.getLayoutParams());
            if (i > 0) {
                params.leftMargin = indicatorSpace;
            }
            indicatorLayout.addView(holder.view, params);
            indicators.add(holder);
        }
        bindIndicators();
    }

    private void bindIndicators() {
        if (indicatorAdapter == null) {
            return;
        }
        int current = pager.getCurrentItem();
        for (int i = 0; i < indicators.size(); i++) {
            indicatorAdapter.bindHolder(indicators.get(i), i, current);
        }
    }
}
