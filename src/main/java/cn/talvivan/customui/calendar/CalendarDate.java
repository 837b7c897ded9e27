package cn.talvivan.customui.calendar;

/** A day picked in the date dialog's month pages. */
public class CalendarDate extends CalendarMonth {

    public CalendarDate(int year, int month, int day) {
        super(year, month, day);
    }
}
