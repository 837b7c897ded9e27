package cn.talvivan.customui.autoscroll;

import android.view.View;

/**
 * Events of an AutoScrollViewPager.
 */
public class AutoScrollEvents {

    /** A tap on the page at position; view is the page. */
    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }
}
