package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

import cn.talvivan.util.CommonUtils;

/**
 * The next button of the paid-plan wizard's first step: with departure, destinations and title
 * filled, they go into the plan and the second step (days, stages, route) opens.
 */
class VehicleLicenceListener implements View.OnClickListener {
    private final CreateCommercialFirstActivity host;

    VehicleLicenceListener(CreateCommercialFirstActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.isFormValid()) {
            CommonUtils.showToast(host, "请填写出发地、目的地和标题");
            return;
        }
        host.saveDraft();
        host.startActivity(new Intent(host, CreateCommercialSecondActivity.class));
    }
}
