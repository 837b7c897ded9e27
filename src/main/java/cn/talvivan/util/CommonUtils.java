package cn.talvivan.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.api.CommonApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.callback.UploadCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

/**
 * The app's shared helpers: text, numbers and times as the screens show them.
 */
public class CommonUtils {

	/** How the server writes a time. */
	public static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * first and second joined by separator; an empty or null side is left out with its separator.
	 */
	public static String joinWithSeparator(String first, String second, String separator) {
		if (TextUtils.isEmpty(first)) {
			return second == null ? "" : second;
		}
		if (TextUtils.isEmpty(second)) {
			return first;
		}
		return first + separator + second;
	}

	/**
	 * A server time as the lists show it: 刚刚, N分钟前, N小时前, N天前, then the date.
	 * Text that is not a server time comes back as it is.
	 */
	public static String formatRelativeTime(String serverTime) {
		if (TextUtils.isEmpty(serverTime)) {
			return "";
		}
		Date time;
		try {
			time = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.CHINA).parse(serverTime);
		} catch (ParseException e) {
			return serverTime;
		}
		long minutes = (System.currentTimeMillis() - time.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
	}

	/**
	 * A phone number with spaces, dashes and the +86 prefix taken off.
	 */
	public static String normalizePhone(String phone) {
		if (phone == null) {
			return "";
		}
		String digits = phone.replaceAll("[\\s-]", "");
		if (digits.startsWith("+86")) {
			digits = digits.substring(3);
		}
		return digits;
	}

	/**
	 * A number with at most one decimal: 1.5 gives "1.5", 2.0 gives "2".
	 */
	public static String formatDecimal(double value) {
		return new DecimalFormat("0.#").format(value);
	}

	/** dp to px at the display's density, rounded to the nearest pixel. */
	public static int dipToPx(android.content.Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// ---- messages, screens

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastRes(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** Starts an activity from any context; one that is not an Activity gets a new task. */
	public static void startActivityNewTask(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** The app's version name, as AboutUs shows it and the AppVer cookie sends it. */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		hideKeyboardFromView(focus != null ? focus : activity.getWindow().getDecorView());
	}

	public static void hideKeyboardFromView(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** The text on the clipboard, null when there is none. */
	public static String getClipboardText(Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm != null ? cm.getPrimaryClip() : null;
		if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
			return null;
		}
		return clip.getItemAt(0).getText().toString();
	}

	/** The app-market link for path ("details?id=..."), the web store's when no market app is there. */
	public static String getMarketUrl(Context context, String path) {
		Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://" + path));
		if (context.getPackageManager().resolveActivity(market, 0) != null) {
			return "market://" + path;
		}
		return "https://play.google.com/store/apps/" + path;
	}

	/** Deletes every database of the app (logout). */
	public static void clearDatabases(Context context) {
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	// ---- checks

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isMobileNumber(String phone) {
		return phone != null && Pattern.matches("^1\\d{10}$", normalizePhone(phone));
	}

	/** A resident ID number: 15 digits, or 18 with a valid check character. */
	public static boolean isValidIdCard(String id) {
		if (id == null) {
			return false;
		}
		id = id.trim().toUpperCase(Locale.US);
		if (Pattern.matches("^\\d{15}$", id)) {
			return true;
		}
		if (!Pattern.matches("^\\d{17}[\\dX]$", id)) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		String checks = "10X98765432";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return checks.charAt(sum % 11) == id.charAt(17);
	}

	// ---- dialogs

	public static void showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener onOk) {
		showConfirmDialog(context, msg, null, null, onOk, null);
	}

	public static void showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener onOk,
			DialogInterface.OnClickListener onCancel) {
		showConfirmDialog(context, msg, null, null, onOk, onCancel);
	}

	public static void showConfirmDialog(Context context, String msg, String okText, String cancelText,
			DialogInterface.OnClickListener onOk) {
		showConfirmDialog(context, msg, okText, cancelText, onOk, null);
	}

	/** A question with an OK and a cancel button; null texts are 确定 and 取消. */
	public static void showConfirmDialog(Context context, String msg, String okText, String cancelText,
			DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
		new AlertDialog.Builder(context)
				.setMessage(msg)
				.setPositiveButton(okText != null ? okText : "确定", onOk)
				.setNegativeButton(cancelText != null ? cancelText : "取消", onCancel)
				.show();
	}

	/** A list of the items of an array resource; a title of 0 shows none. */
	public static void showListDialog(Context context, int titleRes, int itemsRes,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(itemsRes, listener);
		if (titleRes != 0) {
			builder.setTitle(titleRes);
		}
		builder.show();
	}

	/** A list of items; an empty title shows none. */
	public static void showListDialog(Context context, String title, String[] items,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, listener);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.show();
	}

	/** A spinning progress dialog with a message, in the given dialog theme (AlertDialog.THEME_*). */
	public static ProgressDialog showProgressDialog(Context context, int msgRes, int theme) {
		ProgressDialog dialog = new ProgressDialog(context, theme);
		dialog.setMessage(context.getString(msgRes));
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	// ---- JSON (Gson)

	public static <T> T fromJson(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}

	public static <T> T fromJson(String json, Type type) {
		return new Gson().fromJson(json, type);
	}

	/** A JSON array of cls items as a list; empty for null or empty text. */
	public static <T> List<T> parseList(String json, Class<T> cls) {
		List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
		return list != null ? list : new ArrayList<T>();
	}

	public static String toJson(Object value) {
		return new Gson().toJson(value);
	}

	// ---- dates and times (server text is "yyyy-MM-dd HH:mm:ss"; the forms take "yyyy-MM-dd HH:mm")

	private static final String[] TIME_PATTERNS = {SERVER_TIME_FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy年M月d日", "HH:mm:ss", "HH:mm"};
	private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

	/** Parses a time in any of the app's forms; null when it is none of them. */
	public static Date parseDate(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		for (String pattern : TIME_PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			java.text.ParsePosition pos = new java.text.ParsePosition(0);
			Date date = format.parse(text.trim(), pos);
			if (date != null && pos.getIndex() == text.trim().length()) {
				return date;
			}
		}
		return null;
	}

	/** Milliseconds of a time text, 0 when it can't be read. */
	public static long parseTime(String text) {
		Date date = parseDate(text);
		return date != null ? date.getTime() : 0;
	}

	/** Negative, zero or positive as time a is before, at or after time b. */
	public static int compareTime(String a, String b) {
		return Long.signum(parseTime(a) - parseTime(b));
	}

	/** Now, as the forms show it: "yyyy-MM-dd HH:mm". */
	public static String getCurrentTime() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	public static Date now() {
		return new Date();
	}

	/** time ("yyyy-MM-dd HH:mm") moved by hours, in the same form. */
	public static String addHours(String time, int hours) {
		Date date = parseDate(time);
		if (date == null) {
			return time;
		}
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(
				new Date(date.getTime() + hours * 3600000L));
	}

	/** The date of a time text, "yyyy-MM-dd". */
	public static String formatDate(String time) {
		Date date = parseDate(time);
		return date != null ? formatDate(date) : (time == null ? "" : time);
	}

	public static String formatDate(Date date) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/**
	 * The parts of a date that are asked for (1 shows the year, month, day), in Chinese units
	 * ("05月20日") when chinese is 1, else joined by "-".
	 */
	public static String formatDate(String time, int year, int month, int day, int chinese) {
		Date date = parseDate(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		StringBuilder pattern = new StringBuilder();
		String sep = chinese == 1 ? "" : "-";
		if (year == 1) {
			pattern.append(chinese == 1 ? "yyyy年" : "yyyy");
		}
		if (month == 1) {
			pattern.append(pattern.length() > 0 ? sep : "").append(chinese == 1 ? "MM月" : "MM");
		}
		if (day == 1) {
			pattern.append(pattern.length() > 0 ? sep : "").append(chinese == 1 ? "dd日" : "dd");
		}
		return new java.text.SimpleDateFormat(pattern.toString(), Locale.CHINA).format(date);
	}

	/** As formatDate(time, year, month, day, chinese), then the time of day. */
	public static String formatDateTime(String time, int year, int month, int day, int chinese) {
		Date date = parseDate(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		return formatDate(time, year, month, day, chinese) + " "
				+ new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
	}

	/** A day by style: 1 "yyyy年MM月dd日", 2 "MM月dd日", else "yyyy-MM-dd". */
	public static String formatDate(int style, Calendar calendar) {
		String pattern = style == 1 ? "yyyy年MM月dd日" : style == 2 ? "MM月dd日" : "yyyy-MM-dd";
		return new java.text.SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
	}

	/** A date as labels show it, "yyyy年M月d日" (parseDate reads it back). */
	public static String formatDisplayDate(Date date) {
		return new java.text.SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
	}

	/** The weekday of a time text: style 1 "周一", else "星期一". */
	public static String formatWeek(int style, String time) {
		Date date = parseDate(time);
		if (date == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return formatWeek(style, calendar);
	}

	public static String formatWeek(int style, Calendar calendar) {
		return (style == 1 ? "周" : "星期") + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** A date with its weekday, "05月20日 周一". */
	public static String formatDateWithWeekday(String time) {
		return formatDate(time, 0, 1, 1, 1) + " " + formatWeek(1, time);
	}

	/** The time of day of a time text, "HH:mm". */
	public static String getHourMinute(String time) {
		Date date = parseDate(time);
		return date != null ? new SimpleDateFormat("HH:mm", Locale.CHINA).format(date) : "";
	}

	/** Whole calendar days from start to end, as text ("0" for the same day). */
	public static String getDayDiff(String start, String end) {
		Date a = parseDate(formatDate(start));
		Date b = parseDate(formatDate(end));
		if (a == null || b == null) {
			return "0";
		}
		return String.valueOf(Math.round((b.getTime() - a.getTime()) / 86400000.0));
	}

	public static int getDayOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/** The date days from today, "yyyy-MM-dd". */
	public static String getDefaultTime(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return formatDate(calendar.getTime());
	}

	public static boolean isThisYear(String time) {
		Date date = parseDate(time);
		if (date == null) {
			return false;
		}
		Calendar calendar = Calendar.getInstance();
		int thisYear = calendar.get(Calendar.YEAR);
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR) == thisYear;
	}

	/** The weekday of a time text as Calendar numbers it (Calendar.SUNDAY is 1); 0 when unreadable. */
	public static int getWeekdayOf(String time) {
		Date date = parseDate(time);
		if (date == null) {
			return 0;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	// ---- calendar events

	/**
	 * The event as the publish call sends it. A copy goes into the device's calendar (its first
	 * calendar), repeating by the rule RecurrenceRuleBuilder makes, and EventIdentifier names that
	 * copy. Without a calendar on the device, or without the calendar permission, the event goes
	 * out as it is.
	 */
	public static cn.talvivan.model.CalendarEvent buildCalendarParams(Context context,
			cn.talvivan.model.CalendarEvent event) {
		android.content.ContentResolver resolver = context.getContentResolver();
		try {
			Cursor calendars = resolver.query(android.provider.CalendarContract.Calendars.CONTENT_URI,
					new String[] {android.provider.CalendarContract.Calendars._ID}, null, null, null);
			if (calendars == null) {
				return event;
			}
			long calendarId = calendars.moveToFirst() ? calendars.getLong(0) : -1;
			calendars.close();
			if (calendarId < 0) {
				return event;
			}
			long start = parseTime(event.getStartTime());
			long end = Math.max(start, parseTime(event.getEndTime()));
			android.content.ContentValues values = new android.content.ContentValues();
			values.put(android.provider.CalendarContract.Events.CALENDAR_ID, calendarId);
			values.put(android.provider.CalendarContract.Events.TITLE, event.getTitle());
			values.put(android.provider.CalendarContract.Events.EVENT_LOCATION, event.getPlaceName());
			values.put(android.provider.CalendarContract.Events.DESCRIPTION, event.getBrief());
			values.put(android.provider.CalendarContract.Events.DTSTART, start);
			values.put(android.provider.CalendarContract.Events.EVENT_TIMEZONE, java.util.TimeZone.getDefault().getID());
			if (event.getRepeatType() != 0) {
				// a repeating event has a duration instead of an end
				values.put(android.provider.CalendarContract.Events.RRULE, new RecurrenceRuleBuilder(event).getRule());
				values.put(android.provider.CalendarContract.Events.DURATION, "P" + (end - start) / 1000 + "S");
			} else {
				values.put(android.provider.CalendarContract.Events.DTEND, end);
			}
			android.net.Uri uri = resolver.insert(android.provider.CalendarContract.Events.CONTENT_URI, values);
			if (uri != null) {
				event.setEventIdentifier(uri.getLastPathSegment());
			}
		} catch (SecurityException e) {
			LogUtil.e("calendar", "no calendar permission: " + e.getMessage());
		}
		return event;
	}

	// ---- uploads to the file store (a token from /v6/photo/qiniu/uptoken/, then Qiniu)

	/** Uploads a bitmap as JPEG; type says what it is ("avatar", "photo", "chat"...). */
	public static void uploadImage(Context context, Bitmap bitmap, String type, String tag,
			UploadCallback callback) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		upload(context, out.toByteArray(), type, tag, callback);
	}

	public static void uploadFile(Context context, File file, String type, String tag,
			UploadCallback callback) {
		upload(context, file, type, tag, callback);
	}

	private static void upload(Context context, final Object data, String type, final String tag,
			final UploadCallback callback) {
		new CommonApi(context).getUploadToken(type, new ResponseListener() {
			@Override
			public void onResponse(int status, JSONObject response, String msg) throws JSONException {
				if (status != 0 || response == null) {
					callback.onComplete(null, null, response, tag);
					return;
				}
				UpCompletionHandler done = new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						String stored = key != null ? key : (res != null ? res.optString("key", null) : null);
						callback.onComplete(info.isOK() ? stored : null, info, res, tag);
					}
				};
				String token = response.optString("UpToken");
				if (data instanceof File) {
					uploadManager().put((File) data, null, token, done, null);
				} else {
					uploadManager().put((byte[]) data, null, token, done, null);
				}
			}
		});
	}

	/**
	 * Qiniu's uploader; with the talvivan.server setting it uploads to that host (the file store's
	 * stand-in) over plain http, and the SDK's own upload log is not sent to its maker.
	 */
	private static UploadManager uploadManager() {
		String server = System.getProperty("talvivan.server");
		if (server == null) {
			return new UploadManager();
		}
		com.qiniu.android.collect.Config.isUpload = false;
		return new UploadManager(new com.qiniu.android.storage.Configuration.Builder()
				.zone(new com.qiniu.android.common.FixedZone(new String[] {server})).useHttps(false).build());
	}

	// ---- voice messages

	private static MediaRecorder recorder;
	private static String recordPath;
	private static long recordStart;
	private static int voiceDuration;

	/** Starts recording a voice message (AMR) into the cache folder. */
	public static void startRecording() {
		cancelRecording();
		recordPath = TalvivanApp.cacheDirPath + UUID.randomUUID().toString() + ".amr";
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(recordPath);
			recorder.prepare();
			recorder.start();
			recordStart = System.currentTimeMillis();
		} catch (Exception e) {
			LogUtil.e("record", e.toString());
			recorder.release();
			recorder = null;
		}
	}

	/** Ends the recording; its file's path, null when nothing was recorded. */
	public static String stopRecording() {
		if (recorder == null) {
			return null;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			LogUtil.e("record", e.toString());
			recorder.release();
			recorder = null;
			new File(recordPath).delete();
			return null;
		}
		recorder.release();
		recorder = null;
		voiceDuration = (int) (System.currentTimeMillis() - recordStart);
		return recordPath;
	}

	/** Ends the recording and deletes it. */
	public static void cancelRecording() {
		String path = stopRecording();
		if (path != null) {
			new File(path).delete();
		}
	}

	/** How long the last recording lasted, in milliseconds. */
	public static int getVoiceDuration() {
		return voiceDuration;
	}

	/**
	 * The length in milliseconds of a voice message kept in the cache folder under fileName; -1
	 * when it is not there yet (it is then fetched from url for the next time) or can't be read.
	 */
	public static int getAudioDuration(String url, String fileName) {
		File file = new File(TalvivanApp.cacheDirPath + fileName);
		if (!file.exists()) {
			if (!TextUtils.isEmpty(url)) {
				MediaUtils.downloadFile(url, file.getAbsolutePath(), null);
			}
			return -1;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(file.getAbsolutePath());
			return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (Exception e) {
			return -1;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				// nothing to free
			}
		}
	}

	// ---- phone book

	/** The phone book as a JSON array of {"Name", "Telephone"}; "[]" when it can't be read. */
	public static String readContacts(Context context) {
		JSONArray contacts = new JSONArray();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				JSONObject contact = new JSONObject();
				contact.put("Name", cursor.getString(0));
				contact.put("Telephone", normalizePhone(cursor.getString(1)));
				contacts.put(contact);
			}
		} catch (Exception e) {
			LogUtil.e("contacts", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contacts.toString();
	}

	/** Colours a text with a colour resource. */
	public static void setTextColorRes(Context context, android.widget.TextView view, int colorRes) {
		view.setTextColor(context.getResources().getColor(colorRes));
	}

	/**
	 * Whether the app's main screen is running, at the bottom of one of the app's tasks (then a
	 * link is opened over it; else the main screen is started first).
	 */
	public static boolean isMainActivityTop(Context context) {
		android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (android.app.ActivityManager.RunningTaskInfo task : am.getRunningTasks(10)) {
			if (task.baseActivity != null
					&& cn.talvivan.android.MainActivity.class.getName().equals(task.baseActivity.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** Gives a label of a value its smaller text size (sp). */
	public static void applyTextStyle(Context context, android.widget.TextView view, int sizeSp) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
	}

	/** A short toast of a string resource. */
	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	/**
	 * Makes a list inside a scroll view as tall as all its rows, so it shows them all without
	 * scrolling itself.
	 */
	public static void fixListViewHeight(android.widget.ListView listView) {
		android.widget.ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * An alert with a title, a message and two buttons; a button's listener (null for none) runs
	 * with the alert's button as its view, and either button closes the alert.
	 */
	public static void showAlertDialog(Context context, int titleRes, int msgRes, int okRes,
			final View.OnClickListener onOk, int cancelRes, final View.OnClickListener onCancel) {
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(titleRes)
				.setMessage(msgRes).setPositiveButton(okRes, null).setNegativeButton(cancelRes, null)
				.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				bindAlertButton(dialog, AlertDialog.BUTTON_POSITIVE, onOk);
				bindAlertButton(dialog, AlertDialog.BUTTON_NEGATIVE, onCancel);
			}
		});
		dialog.show();
	}

	private static void bindAlertButton(final AlertDialog dialog, int which,
			final View.OnClickListener listener) {
		dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	/** Sleeps the calling thread for the given milliseconds; an interruption ends the wait early. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** A picture of what the activity's window shows now (its decor view drawn into a bitmap). */
	public static android.graphics.Bitmap captureScreen(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		int width = Math.max(decor.getWidth(), 1);
		int height = Math.max(decor.getHeight(), 1);
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height,
				android.graphics.Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(bitmap));
		return bitmap;
	}

	/** A money amount in yuan with at most two decimals: 12.5 gives "12.5", 30.0 gives "30". */
	public static String formatMoney(double amount) {
		DecimalFormat format = new DecimalFormat("0.##");
		return format.format(amount);
	}

	/**
	 * Gives a list inside a scrolling page the height of all its rows and dividers, so it shows
	 * every row instead of scrolling on its own.
	 */
	public static void setListViewHeight(android.widget.ListView listView) {
		android.widget.ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int width = android.view.View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				android.view.View.MeasureSpec.AT_MOST);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			row.measure(width, android.view.View.MeasureSpec.UNSPECIFIED);
			height += row.getMeasuredHeight();
		}
		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** Sets a view's height in pixels, keeping its other layout parameters. */
	public static void setViewHeight(View view, int height) {
		android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	/** The phone book as contacts (name and normalized number); empty when it can't be read. */
	public static ItemList<cn.talvivan.model.PhoneContacter> readPhoneContacts(Context context) {
		ItemList<cn.talvivan.model.PhoneContacter> list = new ItemList<cn.talvivan.model.PhoneContacter>();
		try {
			JSONArray contacts = new JSONArray(readContacts(context));
			for (int i = 0; i < contacts.length(); i++) {
				JSONObject contact = contacts.getJSONObject(i);
				list.add(new cn.talvivan.model.PhoneContacter(contact.optString("Name"),
						contact.optString("Telephone")));
			}
		} catch (JSONException e) {
			LogUtil.e("contacts", e.toString());
		}
		return list;
	}

	/** The plan themes of the app config's theme list; empty when none is stored or it can't be read. */
	public static List<cn.talvivan.model.PlanTheme> getPlanThemes(Context context) {
		String themes = RuntimePrefs.getInstance(context).getThemeList();
		if (TextUtils.isEmpty(themes)) {
			return new ArrayList<cn.talvivan.model.PlanTheme>();
		}
		try {
			return cn.talvivan.model.PlanTheme.parseList(themes);
		} catch (org.json.JSONException e) {
			return new ArrayList<cn.talvivan.model.PlanTheme>();
		}
	}
}
