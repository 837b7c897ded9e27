package cn.talvivan.android.plan;

import android.text.TextUtils;
import android.view.View;

import cn.talvivan.util.CommonUtils;

/**
 * "Publish" on the second step: a brief is needed, and a plan with a shared cost needs the cost of
 * a seat; the photos then go up and the plan is published.
 */
class NextClickListener implements View.OnClickListener {
    private final CreatePlanSecondActivity host;

    NextClickListener(CreatePlanSecondActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(host.briefText().trim())) {
            CommonUtils.showToast(host, "请填写约伴简介");
            return;
        }
        if (host.hasCost && TextUtils.isEmpty(host.costPerSeatEdit.getText().toString().trim())) {
            CommonUtils.showToast(host, "请填写每个座位的费用");
            return;
        }
        host.showLoading();
        host.uploadPhotos();
    }
}
