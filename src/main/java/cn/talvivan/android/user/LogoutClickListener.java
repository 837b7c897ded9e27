package cn.talvivan.android.user;

import android.content.DialogInterface;
import android.view.View;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/**
 * The logout button of SettingActivity: asks first, then logs out.
 */
class LogoutClickListener implements View.OnClickListener {
    private final SettingActivity host;

    LogoutClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!TalvivanUtil.isLoggedIn()) {
            return;
        }
        CommonUtils.showConfirmDialog(host, "确定退出登录吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                host.logout();
            }
        });
    }
}
