/*
 * Shows a pop-up menu in its own full-screen application window: a mask, one view per MenuItem2
 * plus one extra view, and a rotating add button near the anchor. show() adds the window, then
 * posts animateItemsIn() so that the item views rise with an overshoot, and showAddButton()
 * rotates the button to 135 degrees. dismiss() rotates the button back, hides the items and fades
 * the mask, and the window is removed when the rotation ends. A tap on a menu item runs its
 * listener and removes the window at once. onDismissComplete() always restores the anchor's
 * visibility.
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
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FloatingMenu {

	private Activity activity;
	/**
	 * Each entry becomes one view; addMenuItems() also adds one more view, which gets no icon,
	 * title or listener.
	 */
	private List<MenuItem2> items;
	
	private WindowManager windowManager;
	private FrameLayout rootLayout;
	private ImageView maskView;
	private WindowManager.LayoutParams layoutParams;
	
	private View addButton;
	private ArrayList<View> menuItemViews = new ArrayList<>();
	
	private static final int ANIM_LONG_DURATION = 400;
	private static final int ANIM_SHORT_DURATION = 300;
	
	private Rect anchorRect = new Rect();
	private View anchorView;
	
	/**
	 * Set in onDismissComplete(); nothing shown here reads it.
	 */
	private boolean dismissed = false;
	
	public FloatingMenu(Activity act, View anchor, List<MenuItem2> its) {
		this.anchorView = anchor;
		this.activity = act;
		this.items = its;
		
		initViews();
	}
	
	private void initViews() {
		windowManager = activity.getWindowManager();
		rootLayout = new FrameLayout(activity) {
			@Override
			public boolean dispatchKeyEvent(KeyEvent event) {
				// Every back key event, down or up, is consumed and calls dismiss().
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dismiss();
				    return true;
				}
				return super.dispatchKeyEvent(event);
			}
		};

		maskView = new ImageView(activity);
		maskView.setImageResource(R.color.tourpic_divider_gray);
		// The mask keeps 95% opacity until dismiss() fades it to 0.
		maskView.setAlpha(0.95f);
		LayoutParams maskLP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		maskLP.gravity = Gravity.BOTTOM;
		rootLayout.addView(maskView, maskLP);
		
		// layout params
		activity.getWindow().getAttributes();
		
		layoutParams = new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0, 
				WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.RGBA_8888);
		layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
		
		// A tap that no child consumes, such as one on the mask, dismisses the menu with the
		// animation.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		int anchors[] = new int[2];
		anchorView.getLocationInWindow(anchors);
		// The anchor's window position is saved here; showAddButton() uses its bottom edge to
		// place the button.
		anchorRect.set(anchors[0], anchors[1], anchors[0] + anchorView.getWidth(), anchors[1] + anchorView.getHeight());
		
		addMenuItems();
	}
	
	private void addMenuItems() {
		
		// Runs items.size() + 1 times; only the first items.size() views are bound to an entry.
		for (int i = 0; i < items.size() + 1; i++) {
			View itemView = LayoutInflater.from(activity).inflate(R.layout.popmenu_item, rootLayout, false);
			
			menuItemViews.add(itemView);
			
			if (i < items.size()) {
				final MenuItem2 item = items.get(i);
				ImageView iv = (ImageView)itemView.findViewById(R.id.icon);
				Drawable icon = activity.getResources().getDrawable(item.iconRes);
				TextView tv = (TextView)itemView.findViewById(R.id.title);
				tv.setText(item.title);
				iv.setImageDrawable(icon);
				
				// The listener runs first, then the window is removed without the exit animation,
				// also when the listener throws.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							item.listener.onClick(v);
							onDismissComplete();
						} catch (Exception e) {
							e.printStackTrace();
							onDismissComplete();
						}
					}
				});
			}
			
			// Every item view starts stacked at the bottom center; animateItemsIn() moves them
			// apart with translations.
			LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			rootLayout.addView(itemView, params);
		}
		
	}
	
	/**
	 * Runs from a post() after addView, so widths are measured. With fewer than three views in
	 * menuItemViews the right slot is skipped, and views past index 2 are not animated.
	 */
	private void animateItemsIn() {
		int screenWidth = activity.getWindow().getDecorView().getWidth();
		
		//left1
		View left1 = menuItemViews.get(0);
		// For example, with a screen width of 1080 px and an item width of 200 px the shift is
		// -(324 + 20) = -344 px, to the left; the right view gets +344 px.
		ViewCompat.setTranslationX(left1, -(screenWidth * 3 / 10 + left1.getWidth() / 10));
		ViewCompat.setScaleX(left1, 0.3f);
		ViewCompat.setScaleY(left1, 0.3f);
		ViewCompat.setAlpha(left1, 0.3f);
		ViewPropertyAnimatorCompat leftAnim = ViewCompat.animate(left1);
		// The views rise by 160 dp and grow from 0.3 to full scale and opacity in 400 ms; an
		// overshoot tension of 0.8 makes them pass the end point slightly.
		leftAnim.setInterpolator(new OvershootInterpolator(0.8f)).translationY(-CommonUtils.dipToPx(activity, 160))
		.scaleX(1).scaleY(1).alpha(1).setDuration(ANIM_LONG_DURATION).start();
		
		//center
		View center = menuItemViews.get(1);
		ViewCompat.setScaleX(center, 0.3f);
		ViewCompat.setScaleY(center, 0.3f);
		ViewCompat.setAlpha(center, 0.3f);
		ViewPropertyAnimatorCompat centerAnim = ViewCompat.animate(center);
		centerAnim.setInterpolator(new OvershootInterpolator(0.8f)).translationY(-CommonUtils.dipToPx(activity, 160))
		.scaleX(1).scaleY(1).alpha(1).setDuration(ANIM_LONG_DURATION).start();
		
		if (menuItemViews.size() < 3) {
			return;
		}
		//right
		View right = menuItemViews.get(2);
		// The left view's width is used here as well, so the two side views end up symmetric.
		ViewCompat.setTranslationX(right, screenWidth * 3 / 10 + left1.getWidth() / 10);
		ViewCompat.setScaleX(right, 0.3f);
		ViewCompat.setScaleY(right, 0.3f);
		ViewCompat.setAlpha(right, 0.3f);
		ViewPropertyAnimatorCompat rightAnim = ViewCompat.animate(right);
		rightAnim.setInterpolator(new OvershootInterpolator(0.8f)).translationY(-CommonUtils.dipToPx(activity, 160))
		.scaleX(1).scaleY(1).alpha(1).setDuration(ANIM_LONG_DURATION).start();
	}
	
	/**
	 * Called right after addView, so the decor height is read from the activity window that is
	 * already laid out.
	 */
	private void showAddButton() {
		ImageView add = new ImageView(activity);
		add.setImageResource(R.drawable.btn_home_add);
		addButton = add;
		LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		int navHeight = activity.getWindow().getDecorView().getHeight();
		// The button is lifted by the gap between the anchor's bottom and the decor bottom, less
		// the navigation bar. For example, a decor height of 1920 px, an anchor bottom of 1700 px
		// and a 144 px bar give a 76 px margin.
		int navBarHeight = navHeight - anchorRect.bottom;
		// On one device brand the bar height is not subtracted.
		if (!Build.BRAND.equals("Meizu")) {
			navBarHeight -= getNavigationBarHeight(activity);
		}
		params.bottomMargin = navBarHeight;
		rootLayout.addView(addButton, params);
		
		ViewPropertyAnimatorCompat anim = ViewCompat.animate(addButton);
		// Rotates to 135 degrees over 300 ms; dismiss() turns it back to 0.
		anim.setDuration(ANIM_SHORT_DURATION).rotation(135).setInterpolator(new DecelerateInterpolator()).start();
		
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * A menu entry: a drawable resource id, a title and the listener run when its view is tapped.
	 */
	public static class MenuItem2 {
		int iconRes;
		String title;
		View.OnClickListener listener;
		public MenuItem2(int iconRes, String title, View.OnClickListener listener) {
			this.iconRes = iconRes;
			this.title = title;
			this.listener = listener;
		}
	}
	
	public void show() {
		try {
			windowManager.addView(rootLayout, layoutParams);
			// Posted so that item widths are measured before animateItemsIn() uses them in its
			// offsets.
			anchorView.post(new Runnable() {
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
		// The window is removed when this rotation ends, so the button stays visible while the
		// other views are already hidden.
		ViewPropertyAnimatorCompat anim = ViewCompat.animate(addButton);
		anim.setDuration(ANIM_SHORT_DURATION).rotation(0).setListener(new ViewPropertyAnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(View view) {
						onDismissComplete();
					}
				}).start();
		
		for (View itemView : menuItemViews) {
			itemView.setVisibility(View.INVISIBLE);
		}
		
		ViewPropertyAnimatorCompat maskAnim = ViewCompat.animate(maskView);
		maskAnim.setDuration(ANIM_SHORT_DURATION).alpha(0).start();
		
	}
	
	private void onDismissComplete() {
		try {
			dismissed = true;
			anchorView.setVisibility(View.VISIBLE);
			// Removing a view that is no longer attached throws; the error is caught and printed,
			// and the anchor is still made visible first.
			windowManager.removeView(rootLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts from the framework bool config_showNavigationBar, or false if that resource is not
	 * found.
	 */
	private static boolean hasNavigationBar(Context context) {  
        boolean hasNavigationBar = false;  
        android.content.res.Resources resources = context.getResources();  
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");  
        if (id > 0) {  
            hasNavigationBar = resources.getBoolean(id);  
        }  
        // the qemu.hw.mainkeys system property overrides the resource value
        try {  
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");  
            Method m = systemPropertiesClass.getMethod("get", String.class);  
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");  
            // "1" means hardware keys, so no bar; "0" forces a bar; any other value, or a failure
            // of the reflection call, keeps the resource value.
            if ("1".equals(navBarOverride)) {  
                hasNavigationBar = false;  
            } else if ("0".equals(navBarOverride)) {  
                hasNavigationBar = true;  
            }  
        } catch (Exception e) {}  
        return hasNavigationBar;  
    }  
  
    /**
     * Returns the framework navigation_bar_height in pixels only when that resource exists and
     * hasNavigationBar() is true; otherwise it returns 0.
     */
    private static int getNavigationBarHeight(Context context) {  
        int navigationBarHeight = 0;  
        Resources resources = context.getResources();  
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");  
        if (id > 0 && hasNavigationBar(context)) {  
            navigationBarHeight = resources.getDimensionPixelSize(id);  
        }  
        LogUtil.e("navigationBarHeight = " + navigationBarHeight);  
        return navigationBarHeight;  
    }  
}
