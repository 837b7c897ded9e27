/*
 * Builds a fragment from one shared layout: a header bar (title, a left area, a right text or
 * image menu, a break line) above a container that subclasses fill through setContent.
 * onCreateView inflates the layout, keeps the header views in fields, applies the "title" argument
 * and then calls applyRestoredState, which by default hides the header's left area. Every helper
 * reads those fields, so each one needs onCreateView to have run first. The right side shows
 * either a text menu or an image menu, and showing one hides the other. onResume and onPause
 * report page start and end to the analytics agent under pageName.
 */
package cn.talvivan.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseFragment2 extends BaseFragment {
	protected static final String APP_TAG = "duckrapp";
	/**
	 * Taken from the activity's layout inflater service in onCreateView and used only by
	 * setContent.
	 */
	private LayoutInflater inflater;
	protected View rootView;
	private LinearLayout container;
	private View headerView;
	private TextView menuText;
	private View headerRightArea;
	private ImageView menuImage;
	private View menuImageArea;
	protected View headerLeft;
	private View breakLine;
	protected View leftImageArea;
	protected ImageView headerLeftImage;
	protected HeaderClickListener headerClickListener;
	/**
	 * The same key that onCreateView reads from the arguments to set the header title.
	 */
	public static final String TITLE_KEY = "title";
	/**
	 * Set to the runtime class name, so each subclass reports under its own name unless it
	 * reassigns this before onResume.
	 */
	protected String pageName = getClass().getName();

	public interface HeaderClickListener {
		void onHeaderClick();
	}

	/**
	 * Call this after onCreateView for taps to reach the listener: headerView is null before then,
	 * and onCreateView does not attach the stored listener itself.
	 */
	public void setHeaderClickListener(HeaderClickListener listener) {
		this.headerClickListener = listener;
		if (headerView != null) {
			if (this.headerClickListener == null) {
				// A null listener also clears any click handler attached earlier.
				headerView.setOnClickListener(null);
			} else {
				headerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Reads the field when the tap happens, and prints any exception the
						// listener throws instead of passing it on to the click dispatch.
						try {
							BaseFragment2.this.headerClickListener
									.onHeaderClick();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the framework attaches the returned view to the container
		// itself.
		View v = inflater.inflate(R.layout.fragment_tab_base, container, false);
		rootView = v;
		this.inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		this.container = (LinearLayout) v.findViewById(R.id.base_container);
		headerView = rootView.findViewById(R.id.base_fragment_header);

		headerLeft = rootView.findViewById(R.id.header_left);
		leftImageArea = rootView.findViewById(R.id.left_img_area);
		headerLeftImage = (ImageView) rootView.findViewById(R.id.header_left_img);
		breakLine = rootView.findViewById(R.id.breakline);
		headerRightArea = rootView.findViewById(R.id.header_right_area);
		menuText = (TextView) rootView.findViewById(R.id.menu);
		menuImage = (ImageView) rootView.findViewById(R.id.menu_img);
		menuImageArea = rootView.findViewById(R.id.menu_img_area);

		Bundle bd = getArguments();
		if (bd != null) {
			// Bundle.getString returns null when the key is absent, and the TextView shows null as
			// empty text.
			String title = bd.getString("title");
			setTitle(title);
		}

		// Runs after every lookup above because overrides may touch those fields; the default
		// hides the left area until setHeaderLeftText makes it visible again.
		applyRestoredState();

		return v;
	}

	protected void hideBreakLine() {
		breakLine.setVisibility(View.GONE);
	}

	protected void restoreState() {
		headerView.setVisibility(View.GONE);
	}

	/**
	 * The value goes to setBackgroundResource, so it must be a color or drawable resource id, not
	 * an ARGB value.
	 */
	protected void setHeaderBackground(int color) {
		headerView.setBackgroundResource(color);
	}

	protected void applyRestoredState() {

		headerLeft.setVisibility(View.GONE);
	}

	protected void createState() {
		// INVISIBLE keeps the space of both views in the layout, where GONE would remove it.
		menuImageArea.setVisibility(View.INVISIBLE);

		menuText.setVisibility(View.INVISIBLE);

	}

	protected void setTitle(int resId) {
		// Looks the title view up on each call through rootView, which is null until onCreateView
		// runs.
		TextView tv = (TextView) rootView.findViewById(R.id.title);
		tv.setText(resId);
	}

	protected void setTitle(String title) {
		TextView tv = (TextView) rootView.findViewById(R.id.title);
		tv.setText(title);
	}

	protected void showMenuImage(int resId) {
		showMenuImage(resId, null);
	}

	/**
	 * Leaves headerRightArea's visibility as it is. A null listener removes the image area's click
	 * handler.
	 */
	protected void showMenuImage(int drawable, View.OnClickListener listener) {
		menuText.setVisibility(View.INVISIBLE);

		menuImageArea.setVisibility(View.VISIBLE);

		menuImage.setImageResource(drawable);

		menuImageArea.setOnClickListener(listener);
	}

	/** The header's right-hand image, with what a tap on it does. */
	public void setHeaderRightImage(int resId, View.OnClickListener listener) {
		showMenuImage(resId, listener);
	}

	protected void showLeftImage(int drawable, View.OnClickListener listener) {
		leftImageArea.setVisibility(View.VISIBLE);
		headerLeftImage.setImageResource(drawable);
		leftImageArea.setOnClickListener(listener);
	}

	protected void showMenuText(int resId) {
		showMenuText(resId, null);
	}

	/**
	 * The listener goes on the whole right area rather than on the text. The image area is made
	 * INVISIBLE, so it still takes up its space.
	 */
	protected void showMenuText(int resId, View.OnClickListener listener) {
		menuImageArea.setVisibility(View.INVISIBLE);
		headerRightArea.setVisibility(View.VISIBLE);
		menuText.setVisibility(View.VISIBLE);
		menuText.setText(resId);

		headerRightArea.setOnClickListener(listener);
	}

	/**
	 * Changes only the text; visibility and the click handler stay as they were.
	 */
	protected void setMenuText(String text) {
		menuText.setText(text);
	}

	protected void setContent(int layout) {
		// The view is inflated with no parent, so it gets no layout params from the XML root.
		// Fill-parent params are therefore set explicitly, and removeAllViews keeps the container
		// to a single content view.
		View view = inflater.inflate(layout, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		view.setLayoutParams(params);
		container.removeAllViews();
		container.addView(view);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
	}

	/**
	 * A text button on the header's left (in place of the back image), with its click listener.
	 */
	protected void setHeaderLeftText(int resId, View.OnClickListener listener) {
		headerLeft.setVisibility(View.VISIBLE);
		leftImageArea.setVisibility(View.GONE);
		// Found by tag, so repeated calls reuse one TextView instead of adding another each time.
		TextView leftText = (TextView) headerLeft.findViewWithTag("header_left_text");
		if (leftText == null) {
			leftText = new TextView(getActivity());
			leftText.setTag("header_left_text");
			// Converts 12 dp to pixels and truncates: density 2.0 gives 24 px, and density 2.625
			// gives 31.5, which becomes 31.
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			leftText.setPadding(padding, 0, padding, 0);
			leftText.setTextColor(getResources().getColor(R.color.core_text));
			((ViewGroup) headerLeft).addView(leftText);
		}
		leftText.setText(resId);
		// The click listener goes on the whole left area, not only on the text.
		headerLeft.setOnClickListener(listener);
	}
}
