package cn.talvivan.android.user;

import android.content.DialogInterface;

/**
 * The confirm button of EditUserInfoActivity's input dialog: hands the trimmed text to the dialog's callback.
 */
class InputConfirmListener implements DialogInterface.OnClickListener {
    private final EditUserInfoActivity host;
    private final EditUserInfoActivity.InputCallback callback;

    InputConfirmListener(EditUserInfoActivity host, EditUserInfoActivity.InputCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onInputConfirmed(host.inputEdit.getText().toString().trim());
    }
}
