package cn.talvivan.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.text.TextUtils;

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
}
