package cn.talvivan.android.user.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.talvivan.android.R;
import cn.talvivan.android.user.AuthAgreementActivity;

/**
 * Tells a user who wants to offer a service that the identity must be verified first, and offers
 * to start the identity verification (its agreement page first).
 */
public class AuthDialog extends AlertDialog {

    public AuthDialog(final Context context) {
        super(context);
        setTitle(R.string.identity_title);
        setMessage("提供服务前需要先完成实名认证");
        setButton(DialogInterface.BUTTON_POSITIVE, "去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, AuthAgreementActivity.class);
                intent.putExtra(AuthAgreementActivity.EXTRA_AUTH_TYPE, AuthAgreementActivity.TYPE_IDENTITY);
                context.startActivity(intent);
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
