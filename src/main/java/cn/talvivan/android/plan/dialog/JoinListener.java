package cn.talvivan.android.plan.dialog;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.user.AuthCarActivity;

/**
 * The car-authentication tip's "authenticate" button: closes the tip and the wizard's start and
 * opens the car authentication.
 */
class JoinListener implements View.OnClickListener {
    private final AuthCarTipAADialog dialog;

    JoinListener(AuthCarTipAADialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.context.startActivity(new Intent(dialog.context, AuthCarActivity.class));
        dialog.activity.hideAuthTip();
        dialog.activity.finish();
    }
}
