package cn.talvivan.android.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.Replies;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.model.User;

/**
 * What the local activity tests do on the screens: find what a screen shows by its text, tap it
 * as a finger would (a disabled view takes no tap), type, answer a dialog; and open an activity of
 * the local tab from the program's start.
 */
public final class LocalTaps {

	private LocalTaps() {
	}

	/** The first visible view that shows text (whole) on the screen. */
	public static TextView find(Activity screen, String text) {
		TextView found = find(screen.getWindow().getDecorView(), text);
		if (found == null) {
			throw new AssertionError("\"" + text + "\" is not on " + screen.getClass().getSimpleName()
					+ ": " + AppHost.texts(screen));
		}
		return found;
	}

	public static TextView find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view, or the nearest of its parents that takes taps; a disabled one takes none. */
	public static void tap(View view) {
		View v = view;
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		if (v.isEnabled()) {
			v.performClick();
		}
	}

	/** Taps the row of a list (ListView) that shows text. */
	public static void tapRow(Activity screen, String text) {
		View row = find(screen, text);
		while (!(row.getParent() instanceof android.widget.AdapterView)) {
			row = (View) row.getParent();
		}
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	public static void tap(Activity screen, String text) {
		tap(find(screen, text));
	}

	public static void tap(Activity screen, int id) {
		View view = screen.findViewById(id);
		assertNotNull("no view " + id + " on " + screen.getClass().getSimpleName(), view);
		tap(view);
	}

	public static void type(Activity screen, int id, String text) {
		EditText field = (EditText) screen.findViewById(id);
		field.requestFocus();
		field.setText(text);
	}

	/** Answers the dialog open now with its positive button. */
	public static void confirm() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull("no dialog is open", dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The date days from today as the date picker labels it ("12月17日"). */
	public static String dayLabel(int days) {
		return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("MM月dd日"));
	}

	/**
	 * An order of one ticket of the activity's first session, made through the app's api the
	 * way the detail screen makes one (paymentType 4 for a free activity); its Ouid.
	 */
	public static String order(String auid, int paymentType) throws Exception {
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		Replies.Reply detail = new Replies.Reply();
		new ActivityApi(context).getDetail(auid, detail);
		JSONObject ticket = detail.await().data.getJSONArray("DateTimeTicketList").getJSONObject(0)
				.getJSONArray("TimeTicketList").getJSONObject(0).getJSONArray("TicketList").getJSONObject(0);
		JSONArray tickets = new JSONArray().put(new JSONObject().put("Duid", ticket.getString("Duid")).put("Number", 1));
		Replies.Reply made = new Replies.Reply();
		new ActivityApi(context).addOrder(tickets.toString(), 0f, paymentType, "", 0, "", made);
		assertEquals(made.msg, 0, made.await().status);
		return made.data.getJSONObject("Order").getString("Ouid");
	}

	/** Opens a row of the Me tab ("我的订单", "我的电子票"). */
	public static Activity openMine(AppHost host, Activity main, String row) throws Exception {
		tap(main, cn.talvivan.android.R.id.tab_container4);
		host.run(1500);
		tap(main, row);
		return host.run(2000);
	}

	/** A signed-in user on the local tab, with the tab's activity feed loaded. */
	public static Activity startSignedIn(AppHost host) throws Exception {
		User user = Accounts.signedIn();
		assertNotNull(user);
		return start(host);
	}

	/** The program's start, past the welcome page, with the local tab loaded. */
	public static Activity start(AppHost host) throws Exception {
		AppHost.newProcess();
		Activity main = host.launch();
		host.run(4000);
		// a first launch shows the welcome page over the main screen: its button closes it
		if (host.top() != main) {
			tap(host.top(), cn.talvivan.android.R.id.first_launch_start);
			host.run(500);
		}
		assertEquals(main, host.top());
		return main;
	}

	/** A page of the local tab: 0 its activities, 1 its focus groups (as its own tabs show them). */
	public static View localPage(Activity main, int page) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(
				cn.talvivan.android.R.id.local_viewpager);
		return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
	}

	/** Swipes the local feed's banners to the one titled title and taps it. */
	public static void tapBanner(Activity main, String title) {
		View feed = localPage(main, 0);
		android.support.v4.view.ViewPager banners = pager(feed);
		for (int i = 0; i < banners.getAdapter().getCount() && find(feed, title) == null; i++) {
			banners.setCurrentItem(i, false);
		}
		TextView banner = find(feed, title);
		assertNotNull("no banner \"" + title + "\"", banner);
		tap(banner);
	}

	private static android.support.v4.view.ViewPager pager(View view) {
		if (view instanceof android.support.v4.view.ViewPager) {
			return (android.support.v4.view.ViewPager) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				android.support.v4.view.ViewPager found = pager(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens an activity of the local tab's feed from the main screen. */
	public static Activity openActivity(AppHost host, Activity main, String title) throws Exception {
		TextView tile = find(localPage(main, 0), title);
		assertNotNull("\"" + title + "\" is not in the local feed", tile);
		tap(tile);
		return host.run(2000);
	}
}
