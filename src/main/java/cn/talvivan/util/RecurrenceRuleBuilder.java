/*
 * Turns a CalendarEvent into an iCalendar-style RRULE string. The constructor runs build() once,
 * which fills the weekdays buffer and then the rule buffer, and getRule() returns the result.
 * build appends without clearing either buffer, so calling it again adds a second copy.
 */
package cn.talvivan.util;

import java.util.Calendar;

import cn.talvivan.model.CalendarEvent;

public class RecurrenceRuleBuilder {

	StringBuffer rule = new StringBuffer();
	StringBuffer weekdays = new StringBuffer();
	private CalendarEvent event;
	public RecurrenceRuleBuilder(CalendarEvent event) {
		this.event = event;
		build();
	}

	/**
	 * Example: a weekly event (type 2) starting on Friday (6) with getDayDiff giving 2 appends FR,
	 * SA and SU. The result is FREQ=WEEKLY;UNTIL=<date>T000000Z;WKST=SU;BYDAY=FR,SA,SU. Spans of 7
	 * or more days omit BYDAY, and daily rules never get it.
	 */
	public void build() {
		int startweekday = CommonUtils.getWeekdayOf(event.getStartTime());
		int daysBetween = Integer.parseInt(CommonUtils.getDayDiff(event.getStartTime(), event.getEndTime()));
		for (int i = 0; i <= daysBetween; i++) {
			appendWeekday(startweekday + i);
		}
		// Stripping dashes turns a yyyy-MM-dd date into the yyyyMMdd form used in UNTIL.
		String endRepeatDate = event.getEndRepeatDate().replace("-", "");
		// repeat types: 1 daily, 2 weekly, 3 every two weeks, 4 monthly, 5 yearly
		switch (event.getRepeatType()) {
			// A repeat type outside 1 to 5 matches no case and adds no FREQ part.
			case 1:
				rule.append("FREQ=DAILY;");
				break;
			case 2:
				rule.append("FREQ=WEEKLY;");
				break;
			case 3:
				rule.append("FREQ=WEEKLY;INTERVAL=2;");
				break;
			case 4:
				rule.append("FREQ=MONTHLY;");
				break;
			case 5:
				rule.append("FREQ=YEARLY;");
				break;
		}
		rule.append("UNTIL=" + endRepeatDate + "T000000Z;");
		rule.append("WKST=SU");
		switch (event.getRepeatType()) {
			case 1:
				break;
			default:rule.append(daysBetween<7?";BYDAY="+weekdays.toString().substring(0, weekdays.length()-1):"");
				break;
		}
	}


	public String getRule() {
		return rule.toString();
	}



	private void appendWeekday(int week) {
		// Wraps day numbers past Saturday by subtracting 7, so 8 becomes 1 (Calendar.SUNDAY). A
		// value matching no Calendar day constant appends nothing.
		if (week>7) {
			appendWeekday(week-7);
		} else {
			switch (week) {
				case Calendar.SUNDAY: weekdays.append("SU,");break;
				case Calendar.MONDAY: weekdays.append("MO,");break;
				case Calendar.TUESDAY: weekdays.append("TU,");break;
				case Calendar.WEDNESDAY: weekdays.append("WE,");break;
				case Calendar.THURSDAY: weekdays.append("TH,");break;
				case Calendar.FRIDAY: weekdays.append("FR,");break;
				case Calendar.SATURDAY: weekdays.append("SA,");break;
			}
		}
	}

}
