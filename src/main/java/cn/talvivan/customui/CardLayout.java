/*
 * A FrameLayout with no added behavior; both constructors go straight to FrameLayout's own
 * constructors.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardLayout extends FrameLayout {

    public CardLayout(Context context) {
        this(context, null);
    }

    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
