package cn.talvivan.customui.calendar;

import java.util.Calendar;

/**
 * A day of the calendar (year, month from 1, day of month), written and read as "yyyy-MM-dd";
 * "yyyy-MM" reads as the month's first day.
 */
public class CalendarMonth {
    public int year;
    public int month;
    public int day;

    public CalendarMonth(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CalendarMonth(String date) {
        String[] parts = date.trim().split("-");
        year = Integer.parseInt(parts[0]);
        month = Integer.parseInt(parts[1]);
        day = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
    }

    /** Today. */
    public static CalendarMonth today() {
        Calendar now = Calendar.getInstance();
        return new CalendarMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
    }

    /** The day the given number of days later (earlier when negative). */
    public CalendarMonth plusDays(int days) {
        Calendar calendar = toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new CalendarMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Negative, zero or positive as this day is before, the same as or after the other. */
    public int compareTo(CalendarMonth other) {
        if (year != other.year) {
            return year - other.year;
        }
        if (month != other.month) {
            return month - other.month;
        }
        return day - other.day;
    }

    Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarMonth && compareTo((CalendarMonth) o) == 0;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
