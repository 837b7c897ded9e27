package cn.talvivan.android.chat;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the chat tests do on the app's screens that AppHost leaves to them. */
final class ChatScreens {

	private ChatScreens() {
	}

	/** Taps the view that shows text (or the nearest clickable view around it). */
	static void tap(Activity screen, String text) {
		View view = find(screen.getWindow().getDecorView(), text);
		if (view == null) throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName());
		while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
		view.performClick();
	}

	/** Long-presses the view that shows text (or the nearest long-clickable view around it). */
	static void longPress(Activity screen, String text) {
		View view = find(screen.getWindow().getDecorView(), text);
		while (!view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
		view.performLongClick();
	}

	static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The first view of the type in the tree, depth first. */
	static View firstOf(View view, Class<?> type) {
		if (type.isInstance(view)) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = firstOf(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

}
