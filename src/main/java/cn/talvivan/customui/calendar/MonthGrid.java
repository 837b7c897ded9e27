package cn.talvivan.customui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * One month drawn as a grid of days under the week's day names, starting at the current month.
 * Days before today are greyed and can't be picked; picked days are drawn marked. What a tap on a
 * day does is the subclass's.
 */
abstract class MonthGrid extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CalendarMonth today = CalendarMonth.today();
    /** The month shown: its year, and its month from 1 (day is 1). */
    protected CalendarMonth shown = new CalendarMonth(today.year, today.month, 1);

    MonthGrid(Context context) {
        super(context);
    }

    /** Whether the day is picked (drawn filled) or lies in the picked range (drawn tinted). */
    abstract boolean isPicked(CalendarMonth day);

    abstract boolean isInRange(CalendarMonth day);

    /**
     * The month the pager is on, shared by the pages of one pager: a page that slides in shows
     * the month after or before it.
     */
    abstract CalendarMonth pagerMonth();

    abstract void setPagerMonth(CalendarMonth month);

    /** A day of the shown month was tapped. */
    abstract void onDayTapped(CalendarMonth day);

    /** The shown month changed. */
    abstract void onMonthShown(CalendarMonth month);

    public void showNextMonth() {
        CalendarMonth from = pagerMonth();
        shown = from.month == 12 ? new CalendarMonth(from.year + 1, 1, 1)
                : new CalendarMonth(from.year, from.month + 1, 1);
        setPagerMonth(shown);
        onMonthShown(shown);
        invalidate();
    }

    public void showPreviousMonth() {
        CalendarMonth from = pagerMonth();
        shown = from.month == 1 ? new CalendarMonth(from.year - 1, 12, 1)
                : new CalendarMonth(from.year, from.month - 1, 1);
        setPagerMonth(shown);
        onMonthShown(shown);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * ROWS / 7);
    }

    private int firstColumn() {
        return shown.toCalendar().get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        return shown.toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        paint.setTextSize(cellH * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 7; i++) {
            paint.setColor(Color.parseColor("#999999"));
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH * 0.65f, paint);
        }
        int first = firstColumn();
        for (int d = 1; d <= daysInMonth(); d++) {
            int cell = first + d - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 1.5f);
            CalendarMonth day = new CalendarMonth(shown.year, shown.month, d);
            if (isPicked(day)) {
                paint.setColor(Color.parseColor("#FF9800"));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.42f, paint);
                paint.setColor(Color.WHITE);
            } else if (isInRange(day)) {
                paint.setColor(Color.parseColor("#FFE0B2"));
                canvas.drawRect(cx - cellW / 2, cy - cellH * 0.42f, cx + cellW / 2, cy + cellH * 0.42f, paint);
                paint.setColor(Color.parseColor("#333333"));
            } else {
                paint.setColor(day.compareTo(today) < 0 ? Color.parseColor("#CCCCCC") : Color.parseColor("#333333"));
            }
            canvas.drawText(String.valueOf(d), cx, cy + paint.getTextSize() * 0.35f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cellW = getWidth() / 7f;
            float cellH = getHeight() / (float) ROWS;
            int row = (int) (event.getY() / cellH) - 1;
            int column = (int) (event.getX() / cellW);
            int d = row * 7 + column - firstColumn() + 1;
            if (row >= 0 && d >= 1 && d <= daysInMonth()) {
                CalendarMonth day = new CalendarMonth(shown.year, shown.month, d);
                if (day.compareTo(today) >= 0) {
                    onDayTapped(day);
                    invalidate();
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
