// Stand-in for the chat library's display helper (eu.siacs.conversations.utils.UIHelper; g.j in
// the tree): the time label of a chat message.
package eu.siacs.conversations.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UIHelper {

	/** "刚刚" within a minute, "N分钟前" within an hour, the time today, "昨天" plus time, else the date. */
	public static String readableTimeDifference(Context context, long time) {
		long diff = System.currentTimeMillis() - time;
		if (diff >= 0 && diff < 60 * 1000L) return "刚刚";
		if (diff >= 0 && diff < 60 * 60 * 1000L) return diff / 60000L + "分钟前";
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Calendar today = Calendar.getInstance();
		String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
		if (sameDay(then, today)) return clock;
		today.add(Calendar.DAY_OF_YEAR, -1);
		if (sameDay(then, today)) return "昨天 " + clock;
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
