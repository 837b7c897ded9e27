package cn.talvivan.android.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.talvivan.android.R;
import cn.talvivan.android.home.FocusMoreActivity;

/**
 * Last step of registration, shown once MoreInfoDialog has saved the profile. Continuing ends the
 * registration and, as the more-info skip does, opens the people to follow.
 */
public class RegisterFinishDialog extends BaseUserDialog {

    public RegisterFinishDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_finish);
        initViews();

        setContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "RegistFinish_Next");
                dismiss();
                ((Activity) context).finish();
                FocusMoreActivity.start(context, 2);
            }
        });
    }
}
