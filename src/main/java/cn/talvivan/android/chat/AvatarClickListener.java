package cn.talvivan.android.chat;

import android.view.View;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/**
 * A tap on a member's avatar opens the member's home page.
 */
class AvatarClickListener implements View.OnClickListener {

    private final ChatPlanInfoActivity.UserGridAdapter adapter;
    private final User user;

    AvatarClickListener(ChatPlanInfoActivity.UserGridAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserHomeActivity.startWithUuidAndUser(adapter.host(), user.getUuid(), user);
    }
}
