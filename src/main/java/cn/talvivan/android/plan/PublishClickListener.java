package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.util.CommonUtils;

/**
 * The publish button of the paid-plan wizard's last step: with description, gathering time and
 * place filled, the photos go up and then the plan is published.
 */
class PublishClickListener implements View.OnClickListener {
    private final CreateCommercialFourthActivity host;

    PublishClickListener(CreateCommercialFourthActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.isFormValid()) {
            CommonUtils.showToast(host, "请填写行程介绍、集合时间和集合地点");
            return;
        }
        host.showLoading();
        host.uploadImages();
    }
}
