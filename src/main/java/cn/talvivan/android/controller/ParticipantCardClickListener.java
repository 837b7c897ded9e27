package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/** A participant's card on a plan with seats or a cost opens that user's home page. */
class ParticipantCardClickListener implements View.OnClickListener {
    private final PartnerPlanFreeController controller;
    private final User user;

    ParticipantCardClickListener(PartnerPlanFreeController controller, User user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserHomeActivity.startWithUuidAndUser(controller.context, user.getUuid(), user);
    }
}
