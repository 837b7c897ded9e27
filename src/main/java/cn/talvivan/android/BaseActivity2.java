package cn.talvivan.android;

import android.view.View;
import android.widget.TextView;

/**
 * The base of the screens of the second generation: a subpage (header with back, title and a
 * right-hand action over the content) with the header calls these screens make.
 */
public class BaseActivity2 extends SimpleSubpageActivity {

    /** A title given as text goes to the header too, once the header is there. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (container != null) {
            setTitleText(title == null ? "" : title.toString());
        }
    }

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

    /** The keyboard service, for the screens that show or hide the soft input. */
    protected android.view.inputmethod.InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        headerButton = findViewById(R.id.menu_img_area);
        headerText = (TextView) findViewById(R.id.menu);
        doneButton = findViewById(R.id.header_right_area);
    }

    /** The screen's content, under the header. */
    protected void setMainLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    /** Shows the header, whose back button closes the page. */
    protected void initTopBar() {
        showHeader();
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The header's right-hand image button, its text and the area that takes the tap. */
    protected View headerButton;
    protected TextView headerText;
    protected View doneButton;

    /** A "done" text on the header's right, with what the tap does. */
    protected void setDoneAction(View.OnClickListener listener) {
        showRightText(R.string.finish, listener);
    }

    /** The header's back area runs listener instead of closing the page. */
    protected void setBottomListener(View.OnClickListener listener) {
        setHeaderLeftClickListener(listener);
    }

    /** Shows the screen's data again; a screen with data to refresh does it here. */
    public void refreshData() {
    }

    /** Recycles the bitmaps the screen decoded for its previews, and forgets them. */
    protected void releaseResources() {
        recycleBitmaps();
        bitmaps.clear();
    }

    /** The same, under the name the plan wizard's screens give it. */
    protected void cleanUp() {
        releaseResources();
    }

    /** A screen that draws its own header: the base's header over the content is hidden. */
    protected void initBase() {
        hideTitleBar();
    }

    /** Such a screen's content starts at the top: the line under the hidden header goes too. */
    protected void initCommon() {
        hideTitleShadow();
    }

    /** Hides the header (title bar) over the content. */
    protected void hideTitleBar() {
        this.hideHeader();
    }

    protected void showTitleBar() {
        this.showHeader();
    }

    /** Hides the line under the header. */
    protected void hideTitleShadow() {
        this.hideMainDivider();
    }

    protected void showTitleShadow() {
        this.showMainDivider();
    }

    /** The header's right-hand text button. */
    protected void setHeaderRightButton(int resId, View.OnClickListener onClickListener) {
        this.showRightText(resId, onClickListener);
    }

    /** Who handles the header's back button in place of closing the page. */
    protected void setHeaderListener(final OnBackListener listener) {
        this.setBackListener(listener);
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
    }
}
