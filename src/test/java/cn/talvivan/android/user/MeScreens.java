package cn.talvivan.android.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import cn.talvivan.android.AppHost;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.SplashActivity;

/**
 * What the Me tab's tests do on the screens: open the tab, tap a view and let the app run, hand
 * a finished screen's result back to the screen that asked for it (as Android does), find a view
 * by the text it shows.
 */
final class MeScreens {

	private MeScreens() {
	}

	/**
	 * The app launched from its start, once its splash screen (which closes on a timer of its own,
	 * two seconds of real time) has closed and opened what follows it.
	 */
	static MainActivity launch(AppHost host) throws Exception {
		MainActivity main = (MainActivity) host.launch();
		waitForSplash(host);
		return main;
	}

	/** Lets the app run until the splash screen the main screen opens has closed. */
	static void waitForSplash(AppHost host) throws Exception {
		host.run(1000);
		for (int i = 0; i < 50 && splashOpen(host); i++) {
			host.run(200);
		}
		host.run(500);
	}

	private static boolean splashOpen(AppHost host) {
		for (Activity screen : host.screens()) {
			if (screen instanceof SplashActivity && !screen.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/** The app launched from its start, the Me tab (tab 4) open. */
	static MainActivity openMeTab(AppHost host) throws Exception {
		MainActivity main = launch(host);
		main.findViewById(R.id.tab_container4).performClick();
		host.run(1500);
		return main;
	}

	/** The open screen of that class, the newest. */
	static <T extends Activity> T screen(AppHost host, Class<T> type) {
		java.util.List<Activity> screens = host.screens();
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (type.isInstance(screens.get(i))) {
				return type.cast(screens.get(i));
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " open: " + screens);
	}

	/** Taps view and lets the app run; answers the screen on top then. */
	static Activity tap(AppHost host, View view, long millis) throws Exception {
		assertTrue("not shown: " + view, view.isShown());
		if (!view.hasOnClickListeners() && view.getParent() instanceof AbsListView) {
			AbsListView list = (AbsListView) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
		return host.run(millis);
	}

	/** The first visible view under root showing text (the row holding it, for list rows). */
	static View withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return group instanceof AbsListView || group instanceof android.support.v7.widget.RecyclerView
							? group.getChildAt(i) : found;
				}
			}
		}
		return null;
	}

	static View withText(Activity screen, String text) {
		View found = withText(screen.getWindow().getDecorView(), text);
		assertTrue("no \"" + text + "\" on " + screen.getClass().getSimpleName() + ": " + AppHost.texts(screen),
				found != null);
		return found;
	}

	/** The view or the nearest view around it that takes taps (a list row that shows text). */
	static View tappable(View view) {
		View v = view;
		while (!v.hasOnClickListeners() && v.getParent() instanceof View
				&& !(v.getParent() instanceof AbsListView)) {
			v = (View) v.getParent();
		}
		return v.hasOnClickListeners() || v.getParent() instanceof AbsListView ? v : view;
	}

	/** The dialog shown last. */
	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}
}
