package cn.talvivan.android.user;

import android.view.View;
import cn.talvivan.android.R;

/**
 * The travel words row of EditUserInfoActivity: edits the user's signature in the input dialog.
 */
class TravelWordsClickListener implements View.OnClickListener {
    private final EditUserInfoActivity host;

    TravelWordsClickListener(EditUserInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showInputDialog(null, host.travelWordsText.getText().toString(), R.string.edit_travel_words,
                new EditUserInfoActivity.InputCallback() {
                    @Override
                    public void onInputConfirmed(String text) {
                        host.user.setSignature(text);
                        host.travelWordsText.setText(text);
                        host.edited = true;
                    }
                });
    }
}
