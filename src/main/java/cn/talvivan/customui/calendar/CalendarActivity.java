/*
 * Shows a day-range picker and hands the chosen start and end dates back to the caller. The
 * activity registers itself as the picker's controller. When a range is reported through
 * onRangeSelected, both ends are stored as strings and returned with RESULT_CODE, and then the
 * activity closes.
 */
package cn.talvivan.customui.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;

public class CalendarActivity extends BaseActivity2 implements DayPickerController{

    /**
     * 日历选好起止日期后，以此结果码返回
     * 起止日期通过这两个extra名字传回
     */
    public static final int RESULT_CODE = 1002;
    public static final String EXTRA_START_DATE = "startDate";
    public static final String EXTRA_END_DATE = "endDate";

    private Button confirmButton;
    private DayPickerView dayPicker;
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_calendar);
        setTitle(R.string.choose_start_end_time);
        setRightText(null);

        dayPicker = (DayPickerView)findViewById(R.id.pickerView);
        confirmButton = (Button) findViewById(R.id.calendar_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        // Without this registration the picker has no controller to report to, so onRangeSelected
        // would never run.
        dayPicker.setController(this);
    }

    /**
     * Callers must compare the result code with RESULT_CODE rather than RESULT_OK. Both extras are
     * null if this runs before any range has been picked.
     */
    final void setResultAndFinish() {
        Intent data = new Intent();
        data.putExtra(EXTRA_START_DATE, startDate);
        data.putExtra(EXTRA_END_DATE, endDate);
        setResult(RESULT_CODE, data);
        finish();
    }

    @Override
    public int getYearLimit() {
        return 2016;
    }

    @Override
    public void onDaySelected(int month, int year, int day) {

    }

    @Override
    public void onRangeSelected(DayPickerView.SelectedDays callback) {

        // The returned strings are whatever toString produces for the range's start and end
        // objects.
        startDate = callback.getStart().toString();
        endDate = callback.getEnd().toString();
        setResultAndFinish();
    }
}
