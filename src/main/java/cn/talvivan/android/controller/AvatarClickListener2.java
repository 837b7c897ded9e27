package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/** A signed-up user's avatar: opens that user's home page. */
class AvatarClickListener2 implements View.OnClickListener {
    private final OrderSignUpController controller;
    private final User user;

    AvatarClickListener2(OrderSignUpController controller, User user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserHomeActivity.startWithUuidAndUser(controller.context, user.getUuid(), user);
    }
}
