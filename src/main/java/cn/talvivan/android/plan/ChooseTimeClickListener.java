package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.util.DatePickerHelper;

/** The gathering time of the paid-plan wizard's last step: a date and time picker fills it. */
class ChooseTimeClickListener implements View.OnClickListener {
    private final CreateCommercialFourthActivity host;

    ChooseTimeClickListener(CreateCommercialFourthActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        new DatePickerHelper(host).createDateTimePicker(host.timeText).show();
    }
}
