package cn.talvivan.android.user.home;

import android.view.View;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/**
 * The chat button of UserHomeProActivityV4: opens the chat with the user shown, unless that user is blocked; a guest is sent to log in.
 */
class AddChatClickListener implements View.OnClickListener {
    private final UserHomeProActivityV4 host;

    AddChatClickListener(UserHomeProActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!TalvivanUtil.isLoggedIn()) {
            TalvivanUtil.openLogin(host);
        } else if (host.isChatBlocked()) {
            CommonUtils.showToast(host, "你已屏蔽该用户");
        } else {
            host.openChat(TalvivanApp.getInstance().getCurrentUser().getChatAccount(), host.user.getChatAccount());
        }
    }
}
