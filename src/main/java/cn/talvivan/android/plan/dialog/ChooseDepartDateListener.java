package cn.talvivan.android.plan.dialog;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import cn.talvivan.model.PlanStage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The date row of EditStageInfoDialog: a date picker (today or later) gives the stage's first
 * day, and its last day follows from the plan's number of days ("yyyy-MM-dd" both). A stage
 * being added gets its object here.
 */
class ChooseDepartDateListener implements View.OnClickListener {
    private final EditStageInfoDialog dialog;

    ChooseDepartDateListener(EditStageInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(dialog.activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar start = Calendar.getInstance();
                start.set(year, month, day);
                Calendar end = (Calendar) start.clone();
                int days = dialog.plan != null ? dialog.plan.getDays() : 1;
                end.add(Calendar.DAY_OF_MONTH, Math.max(days, 1) - 1);
                if (dialog.stage == null) {
                    dialog.stage = new PlanStage();
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                dialog.updateDateRange(format.format(start.getTime()), format.format(end.getTime()));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getDatePicker().setMinDate(today.getTimeInMillis() - 1000);
        picker.show();
    }
}
