package cn.talvivan.android.user;

import android.content.DialogInterface;
import android.view.View;
import cn.talvivan.util.CommonUtils;

/**
 * The back button of EditUserInfoActivity's own header: leaves at once when nothing was edited, else asks before dropping the edits.
 */
class BackClickListener implements View.OnClickListener {
    private final EditUserInfoActivity host;

    BackClickListener(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.edited) {
            host.finish();
            return;
        }
        CommonUtils.showConfirmDialog(host, "放弃本次修改吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                host.finish();
            }
        });
    }
}
