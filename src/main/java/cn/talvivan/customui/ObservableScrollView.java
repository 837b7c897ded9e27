package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import cn.talvivan.callback.ScrollViewListener;

/**
 * A ScrollView that reports its scrolls, and whether it has reached the bottom of its content.
 */
public class ObservableScrollView extends ScrollView {

    /** Told after each scroll whether the view now shows the bottom of its content. */
    public interface ScrollToBottomListener {
        void onScrollToBottom(boolean isBottom);
    }

    private ScrollViewListener scrollViewListener;
    private ScrollToBottomListener scrollToBottomListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOnScrollToBottomListener(ScrollToBottomListener scrollToBottomListener) {
        this.scrollToBottomListener = scrollToBottomListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        if (scrollToBottomListener != null && getChildCount() > 0) {
            View content = getChildAt(0);
            boolean isBottom = y + getHeight() >= content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            scrollToBottomListener.onScrollToBottom(isBottom);
        }
    }
}
