package cn.talvivan.android;

import android.view.View;
import android.widget.TextView;

/**
 * The base of the screens of the second generation: a subpage (header with back, title and a
 * right-hand action over the content) with the header calls these screens make.
 */
public class BaseActivity2 extends SimpleSubpageActivity {

    /** The title from a string resource. */
    protected void setTitleRes(int resId) {
        setTitle(resId);
    }

    protected void setHeaderTitle(int resId) {
        setTitle(resId);
    }

    protected void setHeaderTitle(String title) {
        setTitleText(title);
    }

    protected void setActionBarTitle(int resId) {
        setTitle(resId);
    }
}
