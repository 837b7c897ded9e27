/*
 * Base activity for secondary screens with a header (left back area, title, right text or image
 * menu, divider) above a container that subclasses fill. onCreate sets the layout, keeps the
 * header views in fields, shows the loading title, resets the menu and makes a tap on the header's
 * left side finish the activity. Subclasses call the helpers only after super.onCreate, because
 * the fields are null before then. touchListener hides the soft keyboard for any view it is
 * attached to.
 */
package cn.talvivan.android;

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

public class LoadingSubpageActivity extends BaseActivity {
    private LayoutInflater inflater;
    private View headerView;
    private TextView menuText;
    protected LinearLayout container;
    protected View headerLeft;
    protected ImageView leftImageButton;
    protected TextView leftText;
    protected ActionListener backListener;
    private View headerRightArea;
    private ImageView menuImage;
    private View menuImageArea;
    private View divider;

    public void setBackListener(ActionListener listener) {
        this.backListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view has to be set before any findViewById call below, or the lookups find
        // nothing.
        this.setContentView(R.layout.activity_base_subpage);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        container = (LinearLayout) this.findViewById(R.id.base_container);

        this.headerView = this.findViewById(R.id.base_subpage_header);
        divider = findViewById(R.id.base_subpage_main_divider);
        headerLeft = findViewById(R.id.header_left);
        // These views are looked up inside headerView, while headerLeft and divider are looked up
        // in the whole window.
        leftImageButton = (ImageView) headerView.findViewById(R.id.header_left_imagebutton);
        leftText = (TextView) headerView.findViewById(R.id.left_text_menu);
        this.menuText = (TextView) headerView.findViewById(R.id.menu);
        this.headerRightArea = headerView.findViewById(R.id.header_right_area);
        this.menuImage = (ImageView) headerView.findViewById(R.id.menu_img);
        this.menuImageArea = headerView.findViewById(R.id.menu_img_area);
        // Shows the loading string until a subclass sets the real title.
        this.setTitle(R.string.loading);
        // Leaves the right area visible but empty: the text is INVISIBLE and the image area is
        // GONE.
        this.resetMenu();

        // Default left-tap action; a subclass replaces it by calling setHeaderLeftClickListener
        // again.
        this.setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingSubpageActivity.this.finish();
            }
        });
    }

    protected void hideHeader(){
        headerView.setVisibility(View.GONE);
    }
    protected void showHeader(){
        headerView.setVisibility(View.VISIBLE);
    }
    protected void hideDivider(){
        divider.setVisibility(View.GONE);
    }
    protected void showDivider(){
        divider.setVisibility(View.VISIBLE);
    }
    protected void hideHeaderLeft(){
        headerLeft.setVisibility(View.GONE);
    }
    protected void setHeaderLeftClickListener(View.OnClickListener listener) {
        headerLeft.setOnClickListener(listener);
    }

    /**
     * Shows the text but leaves the image button as it is; call hideLeftImageButton to show the
     * text alone.
     */
    protected void setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(View.VISIBLE);
    }
    protected void hideLeftImageButton(){
        leftImageButton.setVisibility(View.GONE);
    }

    protected void setTitleText(String title) {
        // Use this for String titles: setTitle(CharSequence) is the platform's own and does not
        // write to this header.
        TextView tv = (TextView) headerView.findViewById(R.id.title);
        tv.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        TextView tv = (TextView) headerView.findViewById(R.id.title);
        tv.setText(titleId);
    }

    public void resetMenu() {
        updateMenuText(null);
        menuImageArea.setVisibility(View.GONE);
    }

    protected void setMenuText(int resId) {
        this.showMenuText(resId, null);
    }

    public void showMenuText(int resId, View.OnClickListener listener) {
        menuImageArea.setVisibility(View.GONE);
        headerRightArea.setVisibility(View.VISIBLE);
        menuText.setVisibility(View.VISIBLE);
        menuText.setText(resId);

        headerRightArea.setOnClickListener(listener);
    }

    /**
     * Always hides the image area and shows the right area. A null text makes the text INVISIBLE,
     * keeping its space, and the click handler is not touched.
     */
    protected void updateMenuText(String text) {
        menuImageArea.setVisibility(View.GONE);
        headerRightArea.setVisibility(View.VISIBLE);
        if (text == null) {
            menuText.setVisibility(View.INVISIBLE);
        } else {
            menuText.setVisibility(View.VISIBLE);
            menuText.setText(text);
        }
    }

    protected void setHeaderRightEnabled(boolean enable) {
        // A disabled area does not deliver taps to its click listener.
        headerRightArea.setEnabled(enable);
    }

    protected void showMenuImage(int drawable) {
        showMenuImage(drawable, null);
    }

    /**
     * A null listener removes the image area's click handler.
     */
    protected void showMenuImage(int drawable, View.OnClickListener listener) {
        menuText.setVisibility(View.INVISIBLE);
        menuImageArea.setVisibility(View.VISIBLE);

        menuImage.setImageResource(drawable);
        menuImageArea.setOnClickListener(listener);
    }

    protected void setContent(int layout) {
        // Inflated with no parent, so fill-parent params are set explicitly before the container's
        // old content is replaced.
        View view = inflater.inflate(layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        view.setLayoutParams(params);
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * The view keeps its own layout params, or gets the container's defaults if it has none.
     */
    protected void setContent(View view) {
        container.removeAllViews();
        container.addView(view);
    }

    protected View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            CommonUtils.hideKeyboard(LoadingSubpageActivity.this);
            // Returning false lets the touch continue to the view's normal handling after the
            // keyboard is hidden.
            return false;
        }
    };

    public interface ActionListener {
        void onAction();
    }
}
