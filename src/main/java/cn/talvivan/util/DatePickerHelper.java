package cn.talvivan.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Pickers that write the chosen day ("yyyy-MM-dd") or moment ("yyyy-MM-dd HH:mm") into a text
 * view, starting from the one the view shows.
 */
public class DatePickerHelper {

	private final Context context;

	public DatePickerHelper(Context context) {
		this.context = context;
	}

	/** A day picker for view; with futureOnly no day before today can be chosen. */
	public Dialog createDatePicker(final TextView view, boolean futureOnly) {
		Calendar start = startOf(view);
		DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int year, int month, int day) {
				Calendar chosen = Calendar.getInstance();
				chosen.set(year, month, day);
				view.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(chosen.getTime()));
			}
		}, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		if (futureOnly) {
			dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		}
		return dialog;
	}

	/** A day picker for view, then a time picker for the same view. */
	public Dialog createDateTimePicker(final TextView view) {
		final Calendar start = startOf(view);
		return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, final int year, final int month, final int day) {
				new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int hour, int minute) {
						Calendar chosen = Calendar.getInstance();
						chosen.set(year, month, day, hour, minute);
						view.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(chosen.getTime()));
					}
				}, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true).show();
			}
		}, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
	}

	/** The moment view shows, now when it shows none. */
	private static Calendar startOf(TextView view) {
		Calendar calendar = Calendar.getInstance();
		Date shown = CommonUtils.parseDate(view.getText() != null ? view.getText().toString() : null);
		if (shown != null) {
			calendar.setTime(shown);
		}
		return calendar;
	}
}
