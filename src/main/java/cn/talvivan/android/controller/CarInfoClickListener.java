package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/** The car row of a free plan's detail (shown once the creator's car is verified) opens the creator's home page, where the car shows. */
class CarInfoClickListener implements View.OnClickListener {
    private final PartnerPlanFreeController controller;
    private final User user;

    CarInfoClickListener(PartnerPlanFreeController controller, User user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserHomeActivity.startWithUuidAndUser(controller.context, user.getUuid(), user);
    }
}
