package cn.talvivan.android.plan.dialog;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.user.AuthCarActivity;

/**
 * The tip's button: with no car authenticated yet it opens the car authentication; with cars
 * already authenticated it only closes the tip.
 */
class AuthCarTipFreeConfirmListener implements View.OnClickListener {
    private final AuthCarTipFreeDialog dialog;

    AuthCarTipFreeConfirmListener(AuthCarTipFreeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!dialog.hasAuthenticatedCars()) {
            dialog.context.startActivity(new Intent(dialog.context, AuthCarActivity.class));
        }
    }
}
