package cn.talvivan.customui.calendar;

import android.content.Context;

/**
 * A month page of the date dialog. In range mode (0) the first tap picks the start date, the
 * next one the end date (a day before the start starts again); in single mode (1) a tap picks the
 * start date alone. The picks are shared by every page.
 */
public class MonthView extends MonthGrid {

    public interface MonthCallback {
        void onDaySelected(CalendarDate day);

        void onMonthChanged(CalendarDate date);
    }

    public static CalendarDate startDate;
    public static CalendarDate endDate;

    private static CalendarMonth pagerMonth;

    private final MonthCallback callback;
    private final int mode;

    public MonthView(Context context, MonthCallback callback, int mode) {
        super(context);
        this.callback = callback;
        this.mode = mode;
        pagerMonth = shown;
        callback.onMonthChanged(new CalendarDate(shown.year, shown.month, 1));
    }

    @Override
    boolean isPicked(CalendarMonth day) {
        return day.equals(startDate) || day.equals(endDate);
    }

    @Override
    boolean isInRange(CalendarMonth day) {
        return startDate != null && endDate != null
                && day.compareTo(startDate) > 0 && day.compareTo(endDate) < 0;
    }

    @Override
    void onDayTapped(CalendarMonth day) {
        CalendarDate date = new CalendarDate(day.year, day.month, day.day);
        if (mode == 1 || startDate == null || endDate != null || date.compareTo(startDate) < 0) {
            startDate = date;
            endDate = null;
        } else {
            endDate = date;
        }
        callback.onDaySelected(date);
    }

    @Override
    void onMonthShown(CalendarMonth month) {
        callback.onMonthChanged(new CalendarDate(month.year, month.month, 1));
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
