package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

import cn.talvivan.util.CommonUtils;

/**
 * The next button of the paid-plan wizard's third step: with both fee inputs filled, they go
 * into the plan and the last step (description, gathering, photos) opens.
 */
class CommercialNextClickListener implements View.OnClickListener {
    private final CreateCommercialThirdActivity host;

    CommercialNextClickListener(CreateCommercialThirdActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.isComplete()) {
            CommonUtils.showToast(host, "请填写费用包含和不含的内容");
            return;
        }
        host.saveDraft();
        host.startActivity(new Intent(host, CreateCommercialFourthActivity.class));
    }
}
