package cn.talvivan.android.chat;

import android.view.View;

/**
 * The owner's trailing cell of the member grid: turns the kick mode on or off, which shows or
 * hides the kick mark on every member but the owner.
 */
class AddUserClickListener implements View.OnClickListener {

    private final ChatPlanInfoActivity.UserGridAdapter adapter;

    AddUserClickListener(ChatPlanInfoActivity.UserGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ChatPlanInfoActivity host = adapter.host();
        host.kickMode = !host.kickMode;
        host.updateViews();
    }
}
