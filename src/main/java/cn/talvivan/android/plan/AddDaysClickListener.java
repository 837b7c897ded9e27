package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.customui.calendar.CalendarMonth;

/**
 * The plus beside the plan's days on the paid-plan wizard's second step: one day more. The days
 * shown change, the plan's end date follows from its start date, and so does each stage's.
 */
class AddDaysClickListener implements View.OnClickListener {
    private final CreateCommercialSecondActivity host;

    AddDaysClickListener(CreateCommercialSecondActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        changeDays(host, 1);
    }

    /** Moves the plan's days by delta, at least 1. */
    static void changeDays(CreateCommercialSecondActivity host, int delta) {
        int days;
        try {
            days = Integer.parseInt(CreateCommercialSecondActivity.daysText.getText().toString().trim());
        } catch (NumberFormatException e) {
            days = 1;
        }
        days = Math.max(days + delta, 1);
        CreateCommercialSecondActivity.daysText.setText(String.valueOf(days));
        host.updateReduceButton(days);
        String start = host.plan.getStartDate();
        if (start != null && !start.isEmpty()) {
            host.plan.setEndDate(new CalendarMonth(start).plusDays(days - 1).toString());
        }
        host.setDaysForStages(days - 1);
        host.stageAdapter.notifyDataSetChanged();
        host.changed = true;
    }
}
