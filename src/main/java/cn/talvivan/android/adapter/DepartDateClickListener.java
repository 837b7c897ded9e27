package cn.talvivan.android.adapter;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import cn.talvivan.android.plan.CreateCommercialSecondActivity;
import cn.talvivan.model.PlanStage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A stage row's date of PartnerStageAdapter was tapped: a date picker (today or later) gives the
 * stage's first day, and its last day follows from the plan's number of days shown on the
 * wizard's second step ("yyyy-MM-dd" both).
 */
class DepartDateClickListener implements View.OnClickListener {
    private final PartnerStageAdapter adapter;
    private final int position;
    private final PartnerStageAdapter.StageViewHolder holder;
    private final PlanStage stage;

    DepartDateClickListener(PartnerStageAdapter adapter, int position,
                            PartnerStageAdapter.StageViewHolder holder, PlanStage stage) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.stage = stage;
    }

    @Override
    public void onClick(View v) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(adapter.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar start = Calendar.getInstance();
                start.set(year, month, day);
                Calendar end = (Calendar) start.clone();
                end.add(Calendar.DAY_OF_MONTH, Math.max(daysOfPlan(), 1) - 1);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                stage.setStartDate(format.format(start.getTime()));
                stage.setEndDate(format.format(end.getTime()));
                adapter.notifyDataSetChanged();
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(today.getTimeInMillis() - 1000);
        dialog.show();
    }

    /** The days the wizard's second step shows, 1 when it shows none. */
    private static int daysOfPlan() {
        try {
            return Integer.parseInt(CreateCommercialSecondActivity.daysText.getText().toString().trim());
        } catch (RuntimeException e) {
            return 1;
        }
    }
}
