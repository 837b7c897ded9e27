package cn.talvivan.android.user.home;

import android.view.View;
import cn.talvivan.android.user.settings.OtherUserSettingsActivity;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;

/**
 * The menu of UserHomeProActivityV4's own header (another user's page): opens the settings for that user (remark, mute, report).
 */
class RightMenuClickListener implements View.OnClickListener {
    private final UserHomeProActivityV4 host;

    RightMenuClickListener(UserHomeProActivityV4 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        RecommendedUser wrapper = new RecommendedUser(host.user);
        wrapper.setFocusType(host.user.getFollowStatus());
        OtherUserSettingsActivity.startWithUser(host, CommonUtils.toJson(wrapper));
    }
}
