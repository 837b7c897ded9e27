/*
 * Shows the first screen of sign-up, which can't be dismissed by cancel, with an underlined link
 * to the user agreement. Each button closes the dialog and then moves the host Activity on: to the
 * login screen, to the next registration step, or out of the flow. The context must be an
 * Activity, and a RegisterActivity for the register button.
 */
package cn.talvivan.android.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.user.LoginActivity;
import cn.talvivan.android.user.RegisterActivity;
import cn.talvivan.util.TalvivanUtil;

/**
 * 注册欢迎页面
 */

public class RegisterWelcomeDialog extends Dialog {

    private Context context;

    private View loginButton;
    private View registerButton;

    private View hintText;

    private TextView policyLinkText;

    public RegisterWelcomeDialog(Context context) {
        super(context, R.style.my_dialog);
        this.context = context;

        // The user has to pick one of the dialog's actions, because back-press and outside taps
        // are ignored.
        setCancelable(false);
    }

    public RegisterWelcomeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        setCancelable(false);
    }

    protected RegisterWelcomeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_welcome);

        initViews();
    }

    private void initViews() {
        loginButton = findViewById(R.id.reg_welcome_login);
        registerButton = findViewById(R.id.reg_welcome_register);

        hintText = findViewById(R.id.reg_hint_text);
        policyLinkText = (TextView) findViewById(R.id.bottom_link_text);

        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing, so
        // the next line turns it back on.
        policyLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        policyLinkText.getPaint().setAntiAlias(true);
        policyLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalvivanUtil.openWebPage(context, "云游用户协议",
                        "http://api.yunyou.example/mobile/user/policy/");
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                ((Activity)context).startActivity(intent);
                ((Activity)context).finish();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "RegistBegin_Next");
                ((RegisterActivity)context).showWaitDialog();
                dismiss();
            }
        });

        hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((Activity)context).finish();
            }
        });
    }

}
