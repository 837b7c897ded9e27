/*
 * Base activity for subpages: onCreate loads a shared layout with a header bar and a content
 * container, caches the header views, and starts with an empty title and the right-hand area
 * hidden. Subclasses fill the container either with a layout or view (setContentLayout,
 * setContent) or with fragments (showFragment). They adjust the header through the protected show
 * and hide helpers. Back navigation, from the header's left area or the hardware back key, pops
 * the support fragment back stack and finishes the activity once it is empty. A click on the whole
 * header layout goes separately to an optional OnBackListener.
 */
package cn.talvivan.android;

import android.annotation.SuppressLint;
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


@SuppressLint("Registered")
public class BaseSubpageActivity extends BaseActivity {

	public interface OnBackListener {
		public void onBack();
	}

	private LayoutInflater inflater;
	private LinearLayout container;
	private View header;
	private View headerLeft;
	protected View headerRightArea;
	protected TextView menuText;
	private ImageView menuImage;
	private View menuImageArea;
	private View mainDivider;

	private View headerLayout;

	/**
	 * Optional; the header layout click handler calls it only when one has been set.
	 */
	protected OnBackListener backListener;

	private TextView leftText;
	private ImageView leftImageButton;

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
		headerLayout = findViewById(R.id.header_layout);
		headerLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The instanceof test also acts as the null check, since null is never an instance
				// of anything.
				if (backListener instanceof OnBackListener) {
					backListener.onBack();
				}
			}
		});
		mainDivider = findViewById(R.id.base_subpage_main_divider);
		header = findViewById(R.id.base_subpage_header);
		headerLeft = findViewById(R.id.header_left);
		menuText = (TextView) header.findViewById(R.id.menu);
		headerRightArea = header.findViewById(R.id.header_right_area);
		menuImage = (ImageView) header.findViewById(R.id.menu_img);
		menuImageArea = header.findViewById(R.id.menu_img_area);
		leftImageButton = (ImageView) header.findViewById(R.id.header_left_imagebutton);
		leftText = (TextView) header.findViewById(R.id.left_text_menu);
		setTitle("");
		hideHeaderRight();
		setHeaderLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pop runs immediately, so the count read next already reflects it. With one
				// entry the pop leaves zero and the activity finishes on the same click. With no
				// entries the pop does nothing and the activity finishes.
				getSupportFragmentManager().popBackStackImmediate();
				if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
					finish();
				}
			}
		});
	}
	
	/**
	 * Reuses showMenuText for the label and listener, then also sets the listener on the view
	 * found by that id across the whole activity and reveals the add-plan icon.
	 */
	protected void showPublishButton(View.OnClickListener onClickListener) {
		showMenuText(R.string.publish_tourwall, onClickListener);
		findViewById(R.id.header_right_area).setOnClickListener(onClickListener);
		findViewById(R.id.icon_add_plan).setVisibility(View.VISIBLE);
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	protected void hideHeader() {
		header.setVisibility(View.GONE);
	}

	protected void hideMainDivider() {
		mainDivider.setVisibility(View.GONE);
	}

	protected void hideHeaderLeft() {
		headerLeft.setVisibility(View.GONE);
	}

	protected void setHeaderLeftClickListener(View.OnClickListener onClickListener) {
		headerLeft.setOnClickListener(onClickListener);
	}

	protected void showLeftTextMenu() {
		leftImageButton.setVisibility(View.GONE);
		leftText.setVisibility(View.VISIBLE);
	}

	protected void showLeftImageButton() {
		leftImageButton.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.GONE);
	}

	protected void showLeftText(int res, View.OnClickListener onClickListener) {
		leftImageButton.setVisibility(View.GONE);
		leftText.setVisibility(View.VISIBLE);
		leftText.setText(res);
		headerLeft.setOnClickListener(onClickListener);
	}

	@Override
	public void setTitle(CharSequence title) {
		((TextView) header.findViewById(R.id.title)).setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		((TextView) header.findViewById(R.id.title)).setText(titleId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Always consumes the back key with the same pop-then-finish rule as the header left area,
		// so the default Activity back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getSupportFragmentManager().popBackStackImmediate();
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * A null text hides the label with INVISIBLE, keeping its space, while the right area itself
	 * is shown. The image area and click listener are left as they were.
	 */
	protected void setMenuText(String text) {
		headerRightArea.setVisibility(View.VISIBLE);
		if (text == null) {
			menuText.setVisibility(View.INVISIBLE);
		} else {
			menuText.setVisibility(View.VISIBLE);
			menuText.setText(text);
		}
	}

	/**
	 * Goes through showMenuText with a null listener, which replaces any click listener already on
	 * the right area.
	 */
	protected void setMenuText(int resId) {
		showMenuText(resId, null);
	}

	protected void showMenuText(int resId, View.OnClickListener onClickListener) {
		// INVISIBLE rather than GONE keeps the image slot's space in the header.
		menuImageArea.setVisibility(View.INVISIBLE);
		headerRightArea.setVisibility(View.VISIBLE);
		menuText.setVisibility(View.VISIBLE);
		menuText.setText(resId);
		headerRightArea.setOnClickListener(onClickListener);
	}

	/**
	 * Only the image area receives this listener; the right area keeps its own listener and
	 * visibility.
	 */
	protected void showMenuImage(int imgId, View.OnClickListener onClickListener) {
		menuText.setVisibility(View.INVISIBLE);
		menuImageArea.setVisibility(View.VISIBLE);
		menuImage.setImageResource(imgId);
		menuImageArea.setOnClickListener(onClickListener);
	}

	protected void hideMenuImage() {
		menuImageArea.setVisibility(View.GONE);
	}

	/**
	 * Hides both the right area and the image area; showHeaderRight makes both visible again.
	 */
	protected void hideHeaderRight() {
		headerRightArea.setVisibility(View.GONE);
		menuImageArea.setVisibility(View.GONE);
	}

	protected void showHeaderRight() {
		headerRightArea.setVisibility(View.VISIBLE);
		menuImageArea.setVisibility(View.VISIBLE);
	}

	protected void setContentLayout(int layoutId) {
		// Inflating with a null root ignores the layout params declared on the layout's root
		// element, hence the explicit MATCH_PARENT params set next.
		View contentView = inflater.inflate(layoutId, null);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(layoutParams);
		// Clears earlier content so the container holds just the new view.
		container.removeAllViews();
		container.addView(contentView);
	}

	protected void setContent(View view) {
		container.removeAllViews();
		container.addView(view);
	}

	/** A fragment of the page moves on (from prevTag) to the step tag names: a progress dialog titled prevTag shows tag. */
	public void onFragmentChange(String prevTag, String tag) {
		showProgress(prevTag, tag);
	}

	public void showFragment(Fragment fragment) {
		showFragment(fragment, false, null);
	}

	/**
	 * Replaces the fragment occupying base_container. When animate is set, the four animations
	 * cover enter, exit, pop enter and pop exit. The transaction joins the back stack only for a
	 * non-null tag; with a null tag the back key finds an empty stack and finishes the activity.
	 */
	public void showFragment(Fragment fragment, boolean animate, String tag) {
		FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
		if (animate) {
			fm.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left,
					R.anim.out_to_right);
		}
		fm.replace(R.id.base_container, fragment);
		if (tag != null) {
			fm.addToBackStack(tag);
		}
		// commit is asynchronous, so the fragment is attached on a later pass of the main thread,
		// not before this method returns.
		fm.commit();
	}
}
