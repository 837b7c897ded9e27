package cn.talvivan.android.user;

import android.view.View;
import cn.talvivan.callback.IndexListener;
import cn.talvivan.util.TalvivanUtil;

/**
 * The sex row of EditUserInfoActivity: picks 男 (1) or 女 (2).
 */
class SexClickListener implements View.OnClickListener {
    private final EditUserInfoActivity host;

    SexClickListener(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TalvivanUtil.showSexPicker(host, new IndexListener() {
            @Override
            public void onIndexSelected(int gender) {
                host.user.setGender(gender);
                host.sexText.setText(EditUserInfoActivity.sexName(gender));
                host.edited = true;
            }
        });
    }
}
