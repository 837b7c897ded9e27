package cn.talvivan.android.user;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The birthday row of EditUserInfoActivity: picks the date (yyyy-MM-dd), starting from the one shown.
 */
class BirthdayClickListener implements View.OnClickListener {
    private final EditUserInfoActivity host;

    BirthdayClickListener(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        String shown = host.birthdayText.getText().toString();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(shown));
        } catch (ParseException e) {
            calendar.set(1990, Calendar.JANUARY, 1);
        }
        new DatePickerDialog(host, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                host.birthdayText.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                host.edited = true;
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
