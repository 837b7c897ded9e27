package cn.talvivan.customui.calendar;

import android.content.Context;

/**
 * A month page of the plan wizard's calendar. In range mode (0) the first tap picks the start,
 * the next one the end (a day before the start starts again); in single mode (1) a tap picks the
 * start alone. The picks are shared by every page.
 */
public class CalendarView extends MonthGrid {

    public interface CalendarListener {
        void onDateSelected(CalendarMonth selectedCalendarItem);

        void onMonthChanged(CalendarMonth selectedMonth);
    }

    public static final int MODE_RANGE = 0;
    public static final int MODE_SINGLE = 1;

    /** The picked start and end of the plan, shared by the pages. */
    public static CalendarMonth selectedStart;
    public static CalendarMonth selectedEnd;
    /** The day and destination the recommended routes are asked for, when one is picked. */
    public static CalendarMonth selectedDate;
    public static String selectedDestination;

    private static CalendarMonth pagerMonth;

    private final CalendarListener listener;
    private final int mode;

    public CalendarView(Context context, CalendarListener listener, int mode) {
        super(context);
        this.listener = listener;
        this.mode = mode;
        pagerMonth = shown;
        listener.onMonthChanged(shown);
    }

    @Override
    boolean isPicked(CalendarMonth day) {
        return day.equals(selectedStart) || day.equals(selectedEnd);
    }

    @Override
    boolean isInRange(CalendarMonth day) {
        return selectedStart != null && selectedEnd != null
                && day.compareTo(selectedStart) > 0 && day.compareTo(selectedEnd) < 0;
    }

    @Override
    void onDayTapped(CalendarMonth day) {
        if (mode == MODE_SINGLE || selectedStart == null || selectedEnd != null
                || day.compareTo(selectedStart) < 0) {
            selectedStart = day;
            selectedEnd = null;
        } else {
            selectedEnd = day;
        }
        listener.onDateSelected(day);
    }

    @Override
    void onMonthShown(CalendarMonth month) {
        listener.onMonthChanged(month);
    }

    @Override
    CalendarMonth pagerMonth() {
        return pagerMonth;
    }

    @Override
    void setPagerMonth(CalendarMonth month) {
        pagerMonth = month;
    }
}
