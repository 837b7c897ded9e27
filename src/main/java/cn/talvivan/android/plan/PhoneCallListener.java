package cn.talvivan.android.plan;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.talvivan.model.User;

/** The phone button of the plan detail screen: the dialer opens on the plan creator's number. */
class PhoneCallListener implements View.OnClickListener {
    private final PlanDetailCostActivity host;

    PhoneCallListener(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        User creator = host.mPlan.getCreator();
        if (creator != null && !TextUtils.isEmpty(creator.getTelephone())) {
            host.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + creator.getTelephone())));
        }
    }
}
