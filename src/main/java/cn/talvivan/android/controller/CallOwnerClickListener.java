package cn.talvivan.android.controller;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.talvivan.model.Plan;
import cn.talvivan.model.User;

/** The call button of a paid free-plan detail: the dialer opens on the creator's number. */
class CallOwnerClickListener implements View.OnClickListener {
    private final PartnerPlanFreeController controller;
    private final User user;
    private final Plan plan;

    CallOwnerClickListener(PartnerPlanFreeController controller, User user, Plan plan) {
        this.controller = controller;
        this.user = user;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        if (user != null && !TextUtils.isEmpty(user.getTelephone())) {
            controller.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getTelephone())));
        }
    }
}
