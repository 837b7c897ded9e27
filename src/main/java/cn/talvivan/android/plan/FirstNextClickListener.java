package cn.talvivan.android.plan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.talvivan.customui.calendar.CalendarView;
import cn.talvivan.util.CommonUtils;

/**
 * "Next" on the first step: a departure, a destination (other than on a same-city plan) and the
 * months are needed; the form then goes into the plan and the second step opens.
 */
class FirstNextClickListener implements View.OnClickListener {
    private final CreatePlanFirstActivity host;

    FirstNextClickListener(CreatePlanFirstActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(host.placeInput.getText().toString().trim())) {
            CommonUtils.showToast(host, "请填写出发地");
            return;
        }
        host.collectDestinations();
        if (!host.isFixedCity && host.destinations.isEmpty()) {
            CommonUtils.showToast(host, "请填写目的地");
            return;
        }
        if (CalendarView.selectedStart == null || CalendarView.selectedEnd == null) {
            CommonUtils.showToast(host, "请选择出发和结束的月份");
            return;
        }
        host.saveDraft();
        host.startActivity(new Intent(host, CreatePlanSecondActivity.class));
    }
}
