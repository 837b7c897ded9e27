package cn.talvivan.customui.autoscroll;

import android.view.View;
import android.view.ViewGroup;

/**
 * The page indicators of an AutoScrollViewPager: one indicator view per page, rebound whenever the
 * current page changes.
 */
public class IndicatorAdapters {

    public interface IndicatorAdapter {
        /** The indicator for the page at position; parent is the row that will hold it. */
        IndicatorHolder createHolder(ViewGroup parent, int position);

        /** Shows the indicator of the page at position, given the page now shown. */
        void bindHolder(IndicatorHolder holder, int position, int currentPosition);
    }

    public static class IndicatorHolder {
        public final View view;

        public IndicatorHolder(View view) {
            this.view = view;
        }
    }
}
