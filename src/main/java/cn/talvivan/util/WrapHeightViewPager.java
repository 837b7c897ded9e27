/*
 * A ViewPager that sizes its height to the current page's fragment content plus its first child
 * and a fixed 50dp allowance. onMeasure measures once normally, measures the fragment's view
 * without constraints, then measures again with an AT_MOST height of the sum.
 */
package cn.talvivan.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class WrapHeightViewPager extends ViewPager {
    public WrapHeightViewPager(Context context) {
        super(context);
    }

    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean heightWrap = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;

        // Needs at least one child, used as the tab; the adapter's items must be Fragments for the
        // cast below.
        View tab = getChildAt(0);
        int originWidthMeasure = getMeasuredWidth();
        int tabHeight = tab.getMeasuredHeight();

        Fragment fragment = (Fragment) getAdapter().instantiateItem(this, getCurrentItem());
        View contentView = fragment.getView();
        int contentViewHeight = measureViewHeight(contentView);

        // Converts 50dp to pixels; at density 3.0 this is 150px, so 600px of content plus a 120px
        // tab gives 870px.
        int tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int totalHeight = contentViewHeight + tabPadding + tabHeight;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(totalHeight,
                MeasureSpec.AT_MOST);
        if (heightWrap)
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(originWidthMeasure,
                    MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param view Target view to measure
     * @return The measured view height.
     */
    public int measureViewHeight(View view) {
        int height = 0;
        if (view != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so this is the view's natural height; a null
            // view, such as a fragment whose view is not yet created, counts as 0.
            view.measure(0, 0);
            height = view.getMeasuredHeight();
        }
        return height;
    }
}
