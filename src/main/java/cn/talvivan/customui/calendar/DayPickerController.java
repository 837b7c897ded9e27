package cn.talvivan.customui.calendar;

/** The screen a day picker reports to: the last year it offers, each day tapped, the range picked. */
public interface DayPickerController {
    int getYearLimit();

    void onDaySelected(int month, int year, int day);

    void onRangeSelected(DayPickerView.SelectedDays callback);
}
