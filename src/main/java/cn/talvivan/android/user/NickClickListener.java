package cn.talvivan.android.user;

import android.view.View;
import cn.talvivan.android.R;

/**
 * The nick row of EditUserInfoActivity: edits the nick in the input dialog.
 */
class NickClickListener implements View.OnClickListener {
    private final EditUserInfoActivity host;

    NickClickListener(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showInputDialog(null, host.nickText.getText().toString(), R.string.edit_nick,
                new EditUserInfoActivity.InputCallback() {
                    @Override
                    public void onInputConfirmed(String text) {
                        if (text.length() > 0) {
                            host.user.setNick(text);
                            host.nickText.setText(text);
                            host.edited = true;
                        }
                    }
                });
    }
}
