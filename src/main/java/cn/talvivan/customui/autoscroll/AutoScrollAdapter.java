package cn.talvivan.customui.autoscroll;

import android.view.View;

/**
 * The pages of an AutoScrollViewPager: each page is inflated from getLayoutId() and filled by
 * bindView.
 */
public interface AutoScrollAdapter {

    void bindView(View itemView, int position);

    int getCount();

    int getLayoutId();
}
