/*
 * Base activity for simpler subpages, using the same header-and-container layout as
 * BaseSubpageActivity but with its own header handling. onCreate caches the header views, shows a
 * loading title and resets the right area. The header's left area simply finishes the activity,
 * with no fragment back stack involved. Subclasses fill the container through setContentLayout or
 * setContent and adjust the header with the protected setters. hideKeyboardTouchListener can be
 * attached to views that should dismiss the soft keyboard.
 */
package cn.talvivan.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.util.CommonUtils;

@SuppressLint("Registered")
public class SimpleSubpageActivity extends BaseActivity {

    public interface OnBackListener {
        public void onBack();
    }

    protected LinearLayout container;
    private LayoutInflater inflater;
    private View header;
    protected View headerLeft;
    private TextView menuText;
    private View headerRightArea;
    private ImageView menuImage;
    private View menuImageArea;
    private View mainDivider;

    protected ImageView leftImageButton;
    protected TextView leftText;

    protected OnBackListener backListener;

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_subpage);
        getWindow().setBackgroundDrawable(null);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (LinearLayout) findViewById(R.id.base_container);
        header = findViewById(R.id.base_subpage_header);
        mainDivider = findViewById(R.id.base_subpage_main_divider);
        headerLeft = findViewById(R.id.header_left);
        leftImageButton = (ImageView) header.findViewById(R.id.header_left_imagebutton);
        leftText = (TextView) header.findViewById(R.id.left_text_menu);

        menuText = (TextView) header.findViewById(R.id.menu);
        headerRightArea = header.findViewById(R.id.header_right_area);
        menuImage = (ImageView) header.findViewById(R.id.menu_img);
        menuImageArea = header.findViewById(R.id.menu_img_area);
        // The loading title stays until a subclass calls setTitle or setTitleText.
        setTitle(R.string.loading);
        resetHeader();
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes directly; fragments on the back stack are not popped first.
                finish();
            }
        });
    }

    protected void hideHeader() {
        header.setVisibility(View.GONE);
    }

    protected void showHeader() {
        header.setVisibility(View.VISIBLE);
    }

    protected void hideMainDivider() {
        mainDivider.setVisibility(View.GONE);
    }

    protected void showMainDivider() {
        mainDivider.setVisibility(View.VISIBLE);
    }

    protected void hideHeaderLeft() {
        headerLeft.setVisibility(View.GONE);
    }

    protected void setHeaderLeftClickListener(View.OnClickListener onClickListener) {
        headerLeft.setOnClickListener(onClickListener);
    }

    /**
     * Only reveals the text; the left image button keeps its own visibility unless
     * hideLeftImageButton is called.
     */
    protected void setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(View.VISIBLE);
    }

    protected void hideLeftImageButton() {
        leftImageButton.setVisibility(View.GONE);
    }

    /** A line under the title; null or empty shows none. */
    protected void setSubtitleText(String text) {
        TextView subtitle = (TextView) header.findViewById(R.id.subtitle);
        subtitle.setText(text);
        subtitle.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    protected void setSubtitle(String text) {
        setSubtitleText(text);
    }

    protected void setTitleText(String text) {
        ((TextView) header.findViewById(R.id.title)).setText(text);
    }

    @Override
    public void setTitle(int titleId) {
        ((TextView) header.findViewById(R.id.title)).setText(titleId);
    }

    /**
     * Leaves the right area visible but with an invisible label and no image, so the header keeps
     * its shape while showing nothing on the right.
     */
    public void resetHeader() {
        setRightText(null);
        menuImageArea.setVisibility(View.GONE);
    }

    protected void showRightText(int resId) {
        showRightText(resId, null);
    }

    /**
     * A null listener clears any earlier click listener on the right area; the image area is
     * removed with GONE.
     */
    public void showRightText(int resId, View.OnClickListener onClickListener) {
        menuImageArea.setVisibility(View.GONE);
        headerRightArea.setVisibility(View.VISIBLE);
        menuText.setVisibility(View.VISIBLE);
        menuText.setText(resId);
        headerRightArea.setOnClickListener(onClickListener);
    }

    /**
     * Unlike showRightText, this never touches the click listener. A null text hides the label
     * with INVISIBLE while the area stays visible.
     */
    protected void setRightText(String text) {
        menuImageArea.setVisibility(View.GONE);
        headerRightArea.setVisibility(View.VISIBLE);
        if (text == null) {
            menuText.setVisibility(View.INVISIBLE);
        } else {
            menuText.setVisibility(View.VISIBLE);
            menuText.setText(text);
        }
    }

    /**
     * Disabling the right area stops its clicks without hiding it.
     */
    protected void setRightEnabled(boolean enabled) {
        headerRightArea.setEnabled(enabled);
    }

    /**
     * Passes a null listener, which clears any click listener already on the image area.
     */
    protected void setMenuImage(int imgId) {
        showMenuImage(imgId, null);
    }

    protected void showMenuImage(int imgId, View.OnClickListener onClickListener) {
        menuText.setVisibility(View.INVISIBLE);
        menuImageArea.setVisibility(View.VISIBLE);
        menuImage.setImageResource(imgId);
        menuImageArea.setOnClickListener(onClickListener);
    }

    protected void setContentLayout(int layoutId) {
        // Inflating with a null root drops the layout params from the root element, so full-size
        // MATCH_PARENT params are applied before adding.
        View contentView = inflater.inflate(layoutId, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);
        container.removeAllViews();
        container.addView(contentView);
    }

    protected void setContent(View view) {
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * Returning false leaves the touch unconsumed, so the view's own touch handling still runs
     * after the keyboard is hidden.
     */
    protected View.OnTouchListener hideKeyboardTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            CommonUtils.hideKeyboard(SimpleSubpageActivity.this);
            return false;
        }
    };
}
