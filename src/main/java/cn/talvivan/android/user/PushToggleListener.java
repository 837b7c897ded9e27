package cn.talvivan.android.user;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The click listener of one push toggle of SettingPushItemActivity: hands the toggle's new state
 * and its index to the host.
 */
class PushToggleListener implements View.OnClickListener {
    private final SettingPushItemActivity host;
    private final int index;

    PushToggleListener(SettingPushItemActivity host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        host.onToggleChanged(index, ((CompoundButton) v).isChecked());
    }
}
