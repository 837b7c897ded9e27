package cn.talvivan.customui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Months one under the other, from the current one to the end of the controller's last year
 * (a year at least), to pick a start and an end day: the first tap picks the start, the second
 * the end, and the controller gets the range.
 */
public class DayPickerView extends ListView {

    /** The start and the end day picked. */
    public static class SelectedDays {
        private final CalendarMonth start;
        private final CalendarMonth end;

        SelectedDays(CalendarMonth start, CalendarMonth end) {
            this.start = start;
            this.end = end;
        }

        public CalendarMonth getStart() {
            return start;
        }

        public CalendarMonth getEnd() {
            return end;
        }
    }

    private DayPickerController controller;
    private CalendarMonth start;
    private CalendarMonth end;

    public DayPickerView(Context context) {
        super(context);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DayPickerController controller) {
        this.controller = controller;
        setAdapter(new MonthAdapter());
    }

    final void onDayTapped(CalendarMonth day) {
        controller.onDaySelected(day.month, day.year, day.day);
        if (start == null || end != null || day.compareTo(start) < 0) {
            start = day;
            end = null;
        } else {
            end = day;
            controller.onRangeSelected(new SelectedDays(start, end));
        }
        invalidateViews();
    }

    private class MonthAdapter extends BaseAdapter {
        private final CalendarMonth first = CalendarMonth.today();

        @Override
        public int getCount() {
            int lastYear = Math.max(controller.getYearLimit(), first.year);
            return (lastYear - first.year) * 12 + (12 - first.month) + 1;
        }

        @Override
        public Object getItem(int position) {
            int index = first.month - 1 + position;
            return new CalendarMonth(first.year + index / 12, index % 12 + 1, 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            PickerMonth grid;
            if (convertView == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView title = new TextView(getContext());
                title.setPadding(24, 16, 24, 8);
                row.addView(title);
                grid = new PickerMonth(getContext());
                row.addView(grid);
            } else {
                row = (LinearLayout) convertView;
                grid = (PickerMonth) row.getChildAt(1);
            }
            CalendarMonth month = (CalendarMonth) getItem(position);
            ((TextView) row.getChildAt(0)).setText(month.year + "年" + month.month + "月");
            grid.shown = month;
            grid.invalidate();
            return row;
        }
    }

    /** One month of the list. */
    private class PickerMonth extends MonthGrid {
        PickerMonth(Context context) {
            super(context);
        }

        @Override
        boolean isPicked(CalendarMonth day) {
            return day.equals(start) || day.equals(end);
        }

        @Override
        boolean isInRange(CalendarMonth day) {
            return start != null && end != null && day.compareTo(start) > 0 && day.compareTo(end) < 0;
        }

        @Override
        CalendarMonth pagerMonth() {
            return shown;
        }

        @Override
        void setPagerMonth(CalendarMonth month) {
            shown = month;
        }

        @Override
        void onDayTapped(CalendarMonth day) {
            DayPickerView.this.onDayTapped(day);
        }

        @Override
        void onMonthShown(CalendarMonth month) {
        }
    }
}
