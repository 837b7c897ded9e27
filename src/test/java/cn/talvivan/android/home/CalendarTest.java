package cn.talvivan.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies;
import cn.talvivan.android.plan.ChooseThemeActivity;
import cn.talvivan.android.tourpic.PoiKeywordSearchActivity;
import cn.talvivan.api.CalendarApi;
import cn.talvivan.api.InviteApi;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.model.CalendarEvent;
import cn.talvivan.util.RuntimeStore;

/**
 * The calendar tab's jobs, each from the app's start with a signed-in user, against the server
 * stand-in: the day and list views, an event created, viewed, edited and deleted, search, marking
 * free time and a day's followed activities. Events and follows a test needs beforehand are made
 * through the app's api classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CalendarTest {

	private final AppHost host = new AppHost();
	private Activity main;

	/**
	 * Each test's app is a new install (Robolectric gives it new preferences); the app's preference
	 * singletons, made once per process, are made again for it.
	 */
	@Before
	public void freshPreferences() throws Exception {
		AppHost.newProcess();
	}

	@Test
	public void dayViewShowsTheDaysFocusEventsRecommendationsAndWeather() throws Exception {
		Accounts.signedIn();
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		// the badminton hall's sessions (seed: a1001, days 1, 2, 8, 9) are the followed ones
		assertEquals(0, follow("m1001").status);
		publish(event("看牙医", tomorrow + " 09:00", tomorrow + " 10:00"));
		openCalendar();

		tapDay(tomorrow);
		assertTrue(shows(main, "羽毛球畅打·周末场"));
		assertTrue(shows(main, "看牙医"));
		// free all day (never marked): the private kitchen's evening (a1005, day 1) is recommended
		assertTrue(shows(main, "胡同私房菜品鉴"));
		assertTrue(shows(main, main.getString(R.string.time_recommend)));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void listViewPagesForwardAndBack() throws Exception {
		Accounts.signedIn();
		LocalDate today = LocalDate.now();
		publish(event("上月的会", today.minusDays(3) + " 14:00", today.minusDays(3) + " 15:00"));
		publish(event("本月的会", today.plusDays(2) + " 14:00", today.plusDays(2) + " 15:00"));
		publish(event("下月的会", today.plusDays(40) + " 14:00", today.plusDays(40) + " 15:00"));
		openCalendar();

		main.findViewById(R.id.calendar_switch).performClick();
		assertTrue(shows(main, "本月的会"));
		View week = main.findViewById(R.id.fragment_week);
		RecyclerView list = ((PullToRefreshRecyclerView) week.findViewById(R.id.fragment_common_list))
				.getRefreshableView();
		int firstPage = list.getAdapter().getItemCount();
		// at the end of the first 30 days the next ones load
		list.smoothScrollBy(0, 20000);
		until(() -> list.getAdapter().getItemCount() > firstPage);
		assertTrue(scrolledInto(list, "下月的会"));

		list.scrollToPosition(0);
		host.run(500);
		int twoPages = list.getAdapter().getItemCount();
		pull(week.findViewById(R.id.fragment_common_list));
		until(() -> list.getAdapter().getItemCount() > twoPages);
		assertTrue(scrolledInto(list, "上月的会"));
	}

	@Test
	public void createAnEventWithPlaceThemeRemindAndPeople() throws Exception {
		Accounts.signedIn();
		openCalendar();
		Activity form = openForm();
		((EditText) form.findViewById(R.id.calendar_event_title)).setText("和老王打球");

		form.findViewById(R.id.calendar_place).performClick();
		Activity places = until(() -> host.top() instanceof PoiKeywordSearchActivity);
		((EditText) places.findViewById(R.id.search_location)).setText("故宫");
		tapText(places, "故宫博物院");
		until(places::isDestroyed);
		AppHost.returnResult(places, form);
		// the themes to choose from come with the app's config, loaded at the start
		until(() -> RuntimeStore.getInstance(form).getLocalThemeList().size() > 0);
		form.findViewById(R.id.calendar_theme).performClick();
		Activity themes = until(() -> host.top() instanceof ChooseThemeActivity);
		tapText(themes, "运动健身");
		until(themes::isDestroyed);
		AppHost.returnResult(themes, form);
		form.findViewById(R.id.calendar_remind).performClick();
		host.run(500);
		tapText(form, "提前15分钟");
		host.run(500);
		form.findViewById(R.id.calendar_person).performClick();
		host.run(500);
		EditText person = (EditText) form.findViewById(R.id.calendar_relate_user);
		person.setText("老王");
		person.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.run(500);
		// the typed name is listed on the people page
		assertTrue(AppHost.texts(form).contains("老王"));
		form.findViewById(R.id.header_right_area).performClick();
		host.run(500);
		assertTrue(AppHost.texts(form).contains("故宫博物院"));
		assertTrue(AppHost.texts(form).contains("运动健身"));
		assertTrue(AppHost.texts(form).contains("提前15分钟"));

		form.findViewById(R.id.calendar_publish).performClick();
		until(form::isDestroyed);
		assertTrue(shows(main, "和老王打球"));
		assertTrue(AppHost.texts(main).contains("故宫博物院"));
		assertTrue(AppHost.texts(main).contains("老王"));
	}

	@Test
	public void anEventWithNoTitleIsRefused() throws Exception {
		Accounts.signedIn();
		openCalendar();
		Activity form = openForm();
		form.findViewById(R.id.calendar_publish).performClick();
		until(() -> "请填写日程标题".equals(ShadowToast.getTextOfLatestToast()));
		host.run(1000);
		assertEquals(form, host.top());
		assertFalse(form.isFinishing());
	}

	@Test
	public void aWeeklyEventGoesToTheDeviceCalendarWithItsRepeatRule() throws Exception {
		Accounts.signedIn();
		// the device has one calendar
		ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public long getLong(int column) {
				return 7L;
			}

			@Override
			public void close() {
			}
		});
		openCalendar();
		Activity form = openForm();
		((EditText) form.findViewById(R.id.calendar_event_title)).setText("周会");
		form.findViewById(R.id.calendar_repeatable).performClick();
		host.run(500);
		tapText(form, "每周");
		host.run(500);
		LocalDate until = LocalDate.now().plusDays(21);
		form.findViewById(R.id.calendar_repeatable_end).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(until.getYear(), until.getMonthValue() - 1, until.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(500);
		LocalDate start = LocalDate.parse(description(form, R.id.calendar_start_time).substring(0, 10));
		LocalDate end = LocalDate.parse(description(form, R.id.calendar_end_time).substring(0, 10));
		form.findViewById(R.id.calendar_publish).performClick();
		until(form::isDestroyed);

		ContentValues event = resolver.getInsertStatements().get(0).getContentValues();
		// an hour that runs past midnight covers two weekdays
		String days = start.getDayOfWeek().name().substring(0, 2)
				+ (end.equals(start) ? "" : "," + end.getDayOfWeek().name().substring(0, 2));
		assertEquals("FREQ=WEEKLY;UNTIL=" + until.toString().replace("-", "") + "T000000Z;WKST=SU;BYDAY=" + days,
				event.getAsString(CalendarContract.Events.RRULE));
		assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
		// the server keeps the repeat: the event is on the same weekday a week on
		tapDay(start.plusDays(7));
		assertTrue(shows(main, "周会"));
	}

	@Test
	public void viewEditAndDeleteAnEvent() throws Exception {
		Accounts.signedIn();
		LocalDate today = LocalDate.now();
		CalendarEvent event = event("读书会", today + " 20:00", today + " 21:00");
		event.setThemeId(2);
		event.setRemindType(3);
		publish(event);
		openCalendar();

		assertTrue(shows(main, "读书会"));
		tapText(main, "读书会");
		Activity detail = until(() -> host.top() instanceof CreateCalendarEventActivity);
		assertEquals("读书会", text(detail, R.id.calendar_detail_title));
		assertEquals("20:00-21:00", text(detail, R.id.calendar_detail_time));

		detail.findViewById(R.id.header_right_area).performClick();
		host.run(500);
		((EditText) detail.findViewById(R.id.calendar_event_title)).setText("读书会（改期）");
		detail.findViewById(R.id.header_right_area).performClick();
		until(detail::isDestroyed);
		assertTrue(shows(main, "读书会（改期）"));
		assertFalse(AppHost.texts(main).contains("读书会"));

		tapText(main, "读书会（改期）");
		Activity again = until(() -> host.top() instanceof CreateCalendarEventActivity);
		// what the form didn't show stays
		assertTrue(AppHost.texts(again).contains("演出展览"));
		assertTrue(AppHost.texts(again).contains("提前15分钟"));
		again.findViewById(R.id.calendar_detail_delete).performClick();
		until(again::isDestroyed);
		assertTrue(shows(main, main.getString(R.string.calendar_empty_text)));
		assertFalse(AppHost.texts(main).contains("读书会（改期）"));
	}

	@Test
	public void anAllDayWeeklyEventIsEditedAsItIs() throws Exception {
		Accounts.signedIn();
		LocalDate today = LocalDate.now();
		CalendarEvent event = event("晨跑", today + " 00:00", today + " 23:59");
		event.setIsAllDay(1);
		event.setRepeatType(2);
		event.setEndRepeatDate(today.plusDays(21).toString());
		publish(event);
		openCalendar();

		tapText(main, "晨跑");
		Activity detail = until(() -> host.top() instanceof CreateCalendarEventActivity);
		detail.findViewById(R.id.header_right_area).performClick();
		host.run(500);
		// the form shows the days and when the repeat ends
		assertEquals(today.toString(), description(detail, R.id.calendar_start_time));
		assertEquals(today.plusDays(21).toString(), description(detail, R.id.calendar_repeatable_end));
		((EditText) detail.findViewById(R.id.calendar_event_title)).setText("晨跑（改名）");
		detail.findViewById(R.id.header_right_area).performClick();
		until(detail::isDestroyed);
		// still all day, every week
		tapDay(today.plusDays(7));
		assertTrue(shows(main, "晨跑（改名）"));
	}

	@Test
	public void searchFindsTheEventsThatHoldTheWords() throws Exception {
		Accounts.signedIn();
		LocalDate today = LocalDate.now();
		publish(event("产品评审会", today.plusDays(3) + " 10:00", today.plusDays(3) + " 11:00"));
		publish(event("看牙医", today.plusDays(4) + " 10:00", today.plusDays(4) + " 11:00"));
		openCalendar();
		main.findViewById(R.id.calendar_search).performClick();
		Activity search = until(() -> host.top() instanceof CalendarSearchActivity);

		EditText words = (EditText) search.findViewById(R.id.search_edit);
		words.setText("评审");
		words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertTrue(shows(search, "产品评审会"));
		assertFalse(AppHost.texts(search).contains("看牙医"));
	}

	@Test
	public void markFreeTimeWhenTheTabAsksAndTheDayRecommendsByIt() throws Exception {
		Accounts.signedIn();
		// marked before (elsewhere): tomorrow morning is taken
		JSONArray before = new JSONArray();
		for (int i = 0; i < 21; i++) {
			before.put(i == 3 ? 0 : 1);
		}
		Replies.Reply marked = new Replies.Reply();
		new CalendarApi(RuntimeEnvironment.getApplication()).markFreeTime(before.toString(), marked);
		assertEquals(0, marked.await().status);
		main = host.launchPastWelcome();
		main.findViewById(R.id.tab_container0).performClick();
		Activity mark = until(() -> host.top() instanceof MarkFreeTimeActivity);
		// the grid: a row per slot (morning, afternoon, evening), a column per day from today
		until(() -> !cell(mark, 0, 1).isSelected());
		assertTrue(cell(mark, 2, 1).isSelected());
		cell(mark, 2, 1).performClick();
		host.run(500);
		assertFalse(cell(mark, 2, 1).isSelected());
		mark.findViewById(R.id.header_right_area).performClick();
		until(mark::isDestroyed);
		assertTrue(RuntimeStore.getInstance(main).getLastMarkFreeTime() > 0);

		// the evening kitchen (a1005, day 1, 18:00) is no longer recommended for tomorrow
		tapDay(LocalDate.now().plusDays(1));
		assertFalse(AppHost.texts(main).contains("胡同私房菜品鉴"));
		Replies.Reply marks = new Replies.Reply();
		new CalendarApi(main).listFreeTime(marks);
		JSONArray flags = marks.await().data.getJSONArray("FreeTimeList");
		assertFalse(flags.getBoolean(3));
		assertTrue(flags.getBoolean(4));
		assertFalse(flags.getBoolean(5));
	}

	@Test
	public void aDaysFollowedActivitiesInFull() throws Exception {
		Accounts.signedIn();
		follow("m1001");
		openCalendar();
		tapDay(LocalDate.now().plusDays(1));
		assertTrue(shows(main, "羽毛球畅打·周末场"));
		tapText(main, main.getString(R.string.look_more));
		Activity more = until(() -> host.top() instanceof FocusMoreActivity);
		assertTrue(shows(more, "羽毛球畅打·周末场"));
		assertTrue(AppHost.texts(more).contains("我的关注"));
	}

	// ---- the user's steps

	/** Launches the app and opens the calendar tab; the free-time prompt it shows is closed. */
	private void openCalendar() throws Exception {
		main = host.launchPastWelcome();
		main.findViewById(R.id.tab_container0).performClick();
		host.run(1000);
		if (host.top() instanceof MarkFreeTimeActivity) {
			host.top().onBackPressed();
		}
		until(() -> !(host.top() instanceof MarkFreeTimeActivity) && !text(main, R.id.calendar_weather).isEmpty());
	}

	private Activity openForm() throws Exception {
		main.findViewById(R.id.calendar_add).performClick();
		return until(() -> host.top() instanceof CreateCalendarEventActivity);
	}

	/** Taps a day on the month widget (going on a month first when it is in the next) and waits for it. */
	private void tapDay(LocalDate day) throws Exception {
		MaterialCalendarView calendar = (MaterialCalendarView) main.findViewById(R.id.calendarView);
		if (calendar.getCurrentDate().getMonth() != day.getMonthValue() - 1) {
			calendar.goToNext();
			host.run(1000);
		}
		View cell = dayCell(calendar, CalendarDay.from(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth()));
		assertNotNull(day.toString(), cell);
		cell.performClick();
		// the weather is cleared while the day loads
		host.run(100);
		until(() -> !text(main, R.id.calendar_weather).isEmpty());
	}

	private static View dayCell(View view, CalendarDay day) throws Exception {
		if (view instanceof CheckedTextView && view.getClass().getSimpleName().equals("DayView")
				&& view.getGlobalVisibleRect(new Rect())) {
			Method getDate = view.getClass().getDeclaredMethod("getDate");
			getDate.setAccessible(true);
			return day.equals(getDate.invoke(view)) ? view : null;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = dayCell(((ViewGroup) view).getChildAt(i), day);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger pulling a list down. */
	private void pull(View list) throws Exception {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 700; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	/** Whether the text comes into view while the list is moved down by half its height a step. */
	private boolean scrolledInto(RecyclerView list, String text) throws Exception {
		for (int i = 0; i < 40 && !AppHost.texts(main).contains(text); i++) {
			list.scrollBy(0, list.getHeight() / 2);
			host.run(100);
		}
		return AppHost.texts(main).contains(text);
	}

	/** Taps the nearest ancestor that takes taps of the view showing text, once it shows. */
	private void tapText(Activity activity, String text) throws Exception {
		assertTrue(text, shows(activity, text));
		View view = find(activity.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A cell of the free-time grid: slot (row) and day (column). */
	private static View cell(Activity mark, int slot, int day) {
		return ((ViewGroup) ((ViewGroup) mark.findViewById(R.id.container)).getChildAt(slot)).getChildAt(day);
	}

	/** The value a form row shows. */
	private static String description(Activity activity, int row) {
		return text(activity.findViewById(row), R.id.description);
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	// ---- waiting, as a user waits for the server

	/** Lets time pass until the condition holds, for at most 20 seconds; the top screen then. */
	private Activity until(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			host.run(100);
		}
		assertTrue(condition.getAsBoolean());
		return host.top();
	}

	/** Whether the screen comes to show the text within 20 seconds. */
	private boolean shows(Activity activity, String text) throws Exception {
		for (int i = 0; i < 200 && !AppHost.texts(activity).contains(text); i++) {
			host.run(100);
		}
		return AppHost.texts(activity).contains(text);
	}

	// ---- what a test needs beforehand, through the app's api classes

	private static Replies.Reply follow(String uuid) throws Exception {
		Replies.Reply reply = new Replies.Reply();
		new TalvivanApi(RuntimeEnvironment.getApplication()).addFocus(uuid, 0, reply);
		return reply.await();
	}

	private static CalendarEvent event(String title, String start, String end) {
		CalendarEvent event = new CalendarEvent();
		event.setTitle(title);
		event.setStartTime(start);
		event.setEndTime(end);
		return event;
	}

	private static void publish(CalendarEvent event) throws Exception {
		Replies.Reply reply = new Replies.Reply();
		new InviteApi(RuntimeEnvironment.getApplication()).publishCalendarEvent(event, reply);
		assertEquals(0, reply.await().status);
	}
}
