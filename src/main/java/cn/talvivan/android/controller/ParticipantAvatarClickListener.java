package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/** A tapped avatar (the plan creator's or a participant's) on the free plan's detail opens that user's home page. */
class ParticipantAvatarClickListener implements View.OnClickListener {
    private final PartnerPlanFreeController controller;
    private final User user;

    ParticipantAvatarClickListener(PartnerPlanFreeController controller, User user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserHomeActivity.startWithUuidAndUser(controller.context, user.getUuid(), user);
    }
}
