/*
 * Base activity for secondary screens: a header above a container that holds either an inflated
 * layout or fragments opened with openFragment. onCreate sets the layout, keeps the header views
 * in fields, clears the title, hides the right menu and makes a tap on the header's left side pop
 * the fragment back stack. When the back stack is empty after the pop, the activity finishes. The
 * back key follows the same path. A tap on header_layout goes to backListener when one is set. The
 * helpers switch the right side between text and image, and the left side between an image button
 * and text.
 */
package cn.talvivan.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.util.TalvivanUtil;

public class SubpageActivity extends BaseActivity {

    private View headerView;
    protected TextView menuText;
    protected View headerRightArea;
    /**
     * Null until setBackListener is called; until then a tap on header_layout does nothing.
     */
    protected BackListener backListener;

    private LayoutInflater inflater;

    private LinearLayout container;
    private ImageView menuImage;
    private View menuImageArea;
    private View divider;
    private View headerLeft;
    private TextView leftText;
    private ImageView leftImageButton;
    private View headerLayout;


    public void setBackListener(BackListener listener){
        this.backListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_base_subpage);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        container = (LinearLayout) this.findViewById(R.id.base_container);
        headerLayout = findViewById(R.id.header_layout);
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // instanceof is false for null, so this check also covers a missing listener.
                if (backListener instanceof BackListener)
                    backListener.onBack();
            }
        });
        divider = findViewById(R.id.base_subpage_main_divider);
        headerView = this.findViewById(R.id.base_subpage_header);
        headerLeft = findViewById(R.id.header_left);
        menuText = (TextView) headerView.findViewById(R.id.menu);
        headerRightArea = headerView.findViewById(R.id.header_right_area);
        menuImage = (ImageView) headerView.findViewById(R.id.menu_img);
        menuImageArea = headerView.findViewById(R.id.menu_img_area);
        leftImageButton = (ImageView) headerView.findViewById(R.id.header_left_imagebutton);
        leftText = (TextView) headerView.findViewById(R.id.left_text_menu);
        // Resolves to the CharSequence override below, which clears the header title.
        this.setTitle("");
        // The right menu stays hidden until a subclass shows text or an image.
        this.hideMenu();
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pop runs at once, so the count read next is already current. With one entry,
                // it is popped, the count becomes 0 and the activity finishes; with no entries,
                // nothing is popped and the activity finishes.
                SubpageActivity.this.getSupportFragmentManager().popBackStackImmediate();
                if (getSupportFragmentManager().getBackStackEntryCount()==0){
                    finish();
                }
            }
        });
    }

    protected void setPublishAction(View.OnClickListener listener) {
        // The layout must contain icon_add_plan, because that view is shown without a null check.
        this.showMenuText(R.string.publish_tourwall, listener);

        View v = this.findViewById(R.id.header_right_area);
        v.setOnClickListener(listener);

        View addImg = this.findViewById(R.id.icon_add_plan);
        addImg.setVisibility(View.VISIBLE);
    }

    @Override
    public String getUserUuid() {
        // Reads the user id through TalvivanUtil, using this activity.
        return TalvivanUtil.getUserUuid(this);
    }

    protected void load(){
        // Hides the whole header, title and both menus included.
        headerView.setVisibility(View.GONE);
    }

    protected void hideDivider(){
        divider.setVisibility(View.GONE);
    }

    protected void hideHeaderLeft(){
        headerLeft.setVisibility(View.GONE);
    }
    protected void setHeaderLeftClickListener(View.OnClickListener listener) {
        headerLeft.setOnClickListener(listener);
    }
    protected void showLeftText(){
        leftImageButton.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
    }
    protected void showLeftImageButton(){
        leftImageButton.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
    }
    /**
     * Hides the image button, shows the text and puts the listener on the whole left area.
     */
    protected void setLeftText(int textId, View.OnClickListener listener) {
        leftImageButton.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(textId);
        headerLeft.setOnClickListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView tv = (TextView) headerView.findViewById(R.id.title);
        tv.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        TextView tv = (TextView) headerView.findViewById(R.id.title);
        tv.setText(titleId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, popping the fragment back stack the same way as a
        // left-header tap. Other keys go to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            getSupportFragmentManager().popBackStackImmediate();
            if (getSupportFragmentManager().getBackStackEntryCount()==0){
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves the image area and the click handler as they are. A null text keeps the right area
     * visible with the text INVISIBLE.
     */
    protected void showMenuText(String text) {
        headerRightArea.setVisibility(View.VISIBLE);
        if (text == null) {
            menuText.setVisibility(View.INVISIBLE);
        } else {
            menuText.setVisibility(View.VISIBLE);
            menuText.setText(text);
        }
    }

    protected void showMenuText(int resId) {
        this.showMenuText(resId, null);
    }

    /**
     * The image area is made INVISIBLE and keeps its space. The listener goes on the whole right
     * area, and a null listener clears it.
     */
    protected void showMenuText(int resId, View.OnClickListener listener) {
        menuImageArea.setVisibility(View.INVISIBLE);
        headerRightArea.setVisibility(View.VISIBLE);
        menuText.setVisibility(View.VISIBLE);
        menuText.setText(resId);

        headerRightArea.setOnClickListener(listener);
    }

    protected void showMenuImage(int drawable, View.OnClickListener listener) {
        menuText.setVisibility(View.INVISIBLE);
        menuImageArea.setVisibility(View.VISIBLE);

        menuImage.setImageResource(drawable);
        menuImageArea.setOnClickListener(listener);
    }

    protected void hideMenuImage(){
        menuImageArea.setVisibility(View.GONE);
    }

    /**
     * GONE removes both areas from the layout; showMenu restores both, and neither touches the
     * text's own visibility.
     */
    protected void hideMenu() {
        headerRightArea.setVisibility(View.GONE);
        menuImageArea.setVisibility(View.GONE);
    }

    protected void showMenu() {
        headerRightArea.setVisibility(View.VISIBLE);
        menuImageArea.setVisibility(View.VISIBLE);
    }


    protected void setContent(int layout) {
        // Inflated with no parent, so fill-parent params are set before the container's old
        // content is replaced.
        View view = inflater.inflate(layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        view.setLayoutParams(params);
        container.removeAllViews();
        container.addView(view);
    }

    protected void setContent(View view) {
        container.removeAllViews();
        container.addView(view);
    }


    public void openFragment(Fragment fragment) {
        // Has no tag, so the transaction is not added to the back stack, and a later back press
        // finds 0 entries and finishes the activity.
        openFragment(fragment, false, null);
    }

    public interface BackListener{
        public void onBack();
    }

    public void openFragment(Fragment fragment, boolean hasAnimation,
                             String tag) {
        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();

        // The four animations are enter, exit, pop enter and pop exit, in that order.
        if (hasAnimation) {
            trans.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left,
                    R.anim.in_from_left, R.anim.out_to_right);
        }
        // Replaces any fragment in base_container, the same container that setContent fills.
        trans.replace(R.id.base_container, fragment);

        // Only a non-null tag puts the transaction on the back stack, where the back key and left
        // header can pop it.
        if (tag != null) {
            trans.addToBackStack(tag);
        }
        // commit is asynchronous and throws IllegalStateException if called after the activity's
        // state has been saved.
        trans.commit();
    }
}
