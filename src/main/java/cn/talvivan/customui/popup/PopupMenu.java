/*
 * Shows a full-screen overlay menu in the activity's window. The overlay has a translucent gray
 * backdrop, one inflated view per MenuItem2 plus one blank view, and a rotating add button placed
 * over the anchor view. The constructor builds every view and records the anchor's bounds, so the
 * anchor must already be laid out. show() attaches the overlay through the WindowManager, posts
 * the item fly-in animation and adds the button. dismiss() hides the items, fades the backdrop and
 * rotates the button back, and onDismissed() detaches the overlay only when that rotation ends; an
 * item tap instead runs its action and detaches at once.
 */
package cn.talvivan.customui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PopupMenu {
	/**
	 * Holds one entry: a drawable resource id for the icon, the label text, and the listener run
	 * when the entry is tapped.
	 */
	public static class MenuItem2 {

		int iconRes;
		String label;
		OnClickListener action;

		public MenuItem2(int iconRes, String label, OnClickListener onClick) {
			this.iconRes = iconRes;
			this.label = label;
			this.action = onClick;
		}

	}

	private Activity activity;
	private View anchor;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private FrameLayout root;
	private View addButton;

	/**
	 * Anchor bounds in window coordinates, filled once in buildViews and later used to line the
	 * add button's bottom up with the anchor's bottom.
	 */
	private Rect anchorRect = new Rect();
	private ArrayList<View> itemViews = new ArrayList<View>();

	/**
	 * 300 ms is used for the add button's rotation and the backdrop fade; 400 ms is used for the
	 * item fly-in.
	 */
	private static final int DURATION_SHORT = 300;
	private static final int DURATION_LONG = 400;

	private boolean dismissed = false;

	private List<MenuItem2> items;

	private ImageView backdrop;

	public PopupMenu(Activity activity, View anchor, List<MenuItem2> items) {
		this.anchor = anchor;
		this.activity = activity;
		this.items = items;

		buildViews();
	}

	private void buildViews() {
		windowManager = activity.getWindowManager();
		// Key events reach this root only while the overlay window has focus; the back key
		// dismisses the menu instead of passing to the activity.
		root = new FrameLayout(activity) {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					PopupMenu.this.dismiss();
					return true;
				}
				return super.dispatchKeyEvent(e);
			}
		};

		backdrop = new ImageView(activity);
		// A color resource used as the image fills the backdrop with flat gray; alpha 0.95 leaves
		// the activity faintly visible beneath it.
		backdrop.setImageResource(R.color.tourpic_divider_gray);
		backdrop.setAlpha(0.95f);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.BOTTOM;
		root.addView(backdrop, params);

		activity.getWindow().getAttributes();
		// A full-screen application window with no extra flags, so it can take focus and key
		// events; RGBA_8888 keeps the backdrop's translucency.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, 0, 0,
				WindowManager.LayoutParams.TYPE_APPLICATION, 0,
				PixelFormat.RGBA_8888);
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

		// Item views and the add button handle their own clicks, so only taps elsewhere on the
		// overlay reach this listener and dismiss the menu.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		int[] screenPos = new int[2];
		// Width and height are read now, so an anchor not yet laid out yields a zero-size rect at
		// its position.
		anchor.getLocationInWindow(screenPos);
		anchorRect.set(screenPos[0], screenPos[1], screenPos[0]
				+ anchor.getWidth(), screenPos[1] + anchor.getHeight());

		buildItems();
	}

	private void buildItems() {
		// Runs one pass past the list: the last view gets no icon, label or click listener.
		// animateItemsIn reads indices 0 to 2 and skips the third with a single item. Views past
		// index 2 are never animated and stay at bottom centre.
		for (int i = 0; i < items.size() + 1; i++) {
			View item = LayoutInflater.from(activity).inflate(
					R.layout.popmenu_item, root, false);
			itemViews.add(item);
			if (i < items.size()) {
				final MenuItem2 menuItem = items.get(i);
				ImageView iconView = (ImageView) item.findViewById(R.id.icon);
				Drawable icon = activity.getResources().getDrawable(
						menuItem.iconRes);
				TextView titleText = (TextView) item.findViewById(R.id.title);
				titleText.setText(menuItem.label);
				iconView.setImageDrawable(icon);
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Whether or not the action throws, the root is removed at once,
							// without the dismiss animation.
							menuItem.action.onClick(v);
							onDismissed();
						} catch (Exception e) {
							e.printStackTrace();
							onDismissed();
						}
					}
				});
			}

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			root.addView(item, params);
		}
	}

	private void animateItemsIn() {
		int layOutTotalWidth = activity.getWindow().getDecorView().getWidth();
		View first = itemViews.get(0);
		// The first item shifts left by 3/10 of the window width plus 1/10 of its own width: with
		// a 1080 px window and a 200 px item, -(324 + 20) = -344 px. This runs from the anchor
		// post in show(), after layout, so these widths are real.
		ViewCompat.setTranslationX(
				first,
				-(layOutTotalWidth * 3 / 10 + (first.getWidth() / 10) * 1));
		ViewCompat.setScaleX(first, 0.3f);
		ViewCompat.setScaleY(first, 0.3f);
		ViewCompat.setAlpha(first, 0.3f);
		ViewPropertyAnimatorCompat propertyAnimator = ViewCompat
				.animate(first);
		propertyAnimator.setInterpolator(new OvershootInterpolator(0.8f));
		// Each item starts at 30% scale and alpha, then rises 160 dp while growing to full size;
		// the 0.8 overshoot tension makes it pass its end point slightly before settling.
		propertyAnimator.translationY(-CommonUtils.dipToPx(activity, 160))
				.scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
				.setDuration(DURATION_LONG).start();

		// The second item gets no horizontal shift, so it rises straight up from the centre.
		View second = itemViews.get(1);
		ViewCompat.setScaleX(second, 0.3f);
		ViewCompat.setScaleY(second, 0.3f);
		ViewCompat.setAlpha(second, 0.3f);
		ViewPropertyAnimatorCompat propertyAnimator2 = ViewCompat
				.animate(second);
		propertyAnimator2.setInterpolator(new OvershootInterpolator(0.8f));
		propertyAnimator2.translationY(-CommonUtils.dipToPx(activity, 160))
				.scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
				.setDuration(DURATION_LONG).start();

		if (itemViews.size() < 3) {
			return;
		}
		View third = itemViews.get(2);
		// Mirrors the first item: the same offset, still computed from the first item's width, but
		// to the right.
		ViewCompat
				.setTranslationX(
						third,
						(layOutTotalWidth * 3 / 10 + (first.getWidth() / 10) * 1));
		ViewCompat.setScaleX(third, 0.3f);
		ViewCompat.setScaleY(third, 0.3f);
		ViewCompat.setAlpha(third, 0.3f);
		ViewPropertyAnimatorCompat propertyAnimator3 = ViewCompat
				.animate(third);
		propertyAnimator3.setInterpolator(new OvershootInterpolator(0.8f));
		propertyAnimator3.translationY(-CommonUtils.dipToPx(activity, 160))
				.scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
				.setDuration(DURATION_LONG).start();
	}

	private void showAddButton() {
		ImageView addButton = new ImageView(activity);
		addButton.setImageResource(R.drawable.btn_home_add);
		this.addButton = addButton;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// The button is bottom-aligned, so its margin is the gap from the anchor's bottom to the
		// decor view's bottom. A 1920 px decor and an anchor ending at 1800 give 120, and
		// subtracting a 96 px navigation bar leaves 24.
		int windowHeight = activity.getWindow().getDecorView().getHeight();
		int bottomMargin = windowHeight - anchorRect.bottom;
		// The navigation bar height is not subtracted when Build.BRAND equals this one brand
		// string.
		if (!Build.BRAND.equals("Meizu")) {
			bottomMargin -= getNavigationBarHeight(activity);
		}
		params.bottomMargin = bottomMargin;
		root.addView(this.addButton, params);

		ViewPropertyAnimatorCompat propertyAnimator = ViewCompat
				.animate(this.addButton);
		propertyAnimator.setDuration(DURATION_SHORT);
		// Rotates the button to 135 degrees over 300 ms; dismiss() turns it back to 0.
		propertyAnimator.rotation(135f);
		propertyAnimator.setInterpolator(new DecelerateInterpolator());
		propertyAnimator.start();

		this.addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu.this.dismiss();
			}
		});
	}

	public void show() {
		try {
			windowManager.addView(root, layoutParams);
			// Posting defers the fly-in until after the overlay has been laid out, since the
			// offsets depend on measured widths.
			anchor.post(new Runnable() {
				@Override
				public void run() {
					animateItemsIn();
				}
			});
			showAddButton();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		ViewPropertyAnimatorCompat propertyAnimator = ViewCompat
				.animate(addButton);
		propertyAnimator.setDuration(DURATION_SHORT);
		propertyAnimator.rotation(0f);
		// The overlay is detached only when the button's reverse rotation ends, so the rotation
		// and backdrop fade stay visible for the full 300 ms.
		propertyAnimator.setListener(new ViewPropertyAnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(View view) {
				onDismissed();
			}
		});
		propertyAnimator.start();

		// The items vanish at once rather than animating out.
		for (View itemView : itemViews) {
			itemView.setVisibility(View.INVISIBLE);
		}

		ViewPropertyAnimatorCompat backdropAnimator = ViewCompat
				.animate(backdrop);
		backdropAnimator.setDuration(DURATION_SHORT);
		backdropAnimator.alpha(0);
		backdropAnimator.start();
	}

	private void onDismissed() {
		try {
			// Restores the anchor's visibility and detaches the overlay; any exception from these
			// steps is printed rather than thrown.
			dismissed = true;
			anchor.setVisibility(View.VISIBLE);
			windowManager.removeView(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return Whether the phone has a navigation bar
	 */
	private static boolean hasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		// getIdentifier returns 0 when the framework has no such resource, which leaves the
		// default of false.
		int id = rs
				.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			// The system property can override the resource setting
			Class<?> systemPropertiesClass = Class
					.forName("android.os.SystemProperties");
			// SystemProperties is not public API, so it is reached by reflection. A value of 1
			// forces false, 0 forces true, and any other value keeps the resource result; any
			// reflection failure is ignored.
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass,
					"qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
		}
		return hasNavigationBar;
	}

	/**
	 * @return The height in px
	 */
	private static int getNavigationBarHeight(Context context) {
		int navigationBarHeight = 0;
		Resources rs = context.getResources();
		int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
		// Returns 0 when the dimension is missing, or when hasNavigationBar reports no bar even
		// though the resource exists.
		if (id > 0 && hasNavigationBar(context)) {
			navigationBarHeight = rs.getDimensionPixelSize(id);
		}
		LogUtil.e("navigationBarHeight = " + navigationBarHeight);
		return navigationBarHeight;
	}
}
