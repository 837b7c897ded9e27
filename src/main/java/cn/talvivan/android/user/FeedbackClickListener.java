package cn.talvivan.android.user;

import android.view.View;

/**
 * The feedback row of SettingActivity: opens the chat with the system user.
 */
class FeedbackClickListener implements View.OnClickListener {
    private final SettingActivity host;

    FeedbackClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.openFeedbackChat();
    }
}
