/*
 * First registration step. It takes a phone number and password, checks them locally, then asks
 * the server to send an auth code to that phone. On success, the hosting RegisterActivity receives
 * the phone and password through showTipDialogWithText, and this dialog hides rather than
 * dismisses. The two inputs tint the divider lines above and below them to show which one has
 * focus, and cancel logs an event, closes the dialog and finishes the activity.
 */
package cn.talvivan.android.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.user.RegisterActivity;
import cn.talvivan.api.ConfigApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPhoneDialog extends BaseUserDialog {

    protected EditText phoneInput;
    protected EditText passwordInput;
    protected TextView forgetPassword;
    protected TextView registerButton;
    protected View topLine;
    protected View bottomLine;
    protected View passwordView;

    public RegisterPhoneDialog(Context context) {
        super(context);
        // The base onCreate also sets this; calling it here makes it hold from construction on.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_phone_password);
        initViews();

        setContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "RegistAccount_Next");
                // The button stays disabled during the checks and the request, so repeated taps
                // cannot start more code requests. Every branch re-enables it.
                continueButton.setEnabled(false);
                final String phone = phoneInput.getText().toString();
                final String password = passwordInput.getText().toString();
                // Checks run in order: phone format, empty password, then a length under 4. For
                // example, "abc" fails as too short and "abcd" passes.
                if (!CommonUtils.isMobileNumber(phone)) {
                    CommonUtils.showToastRes(context, R.string.wrong_telephone);
                    continueButton.setEnabled(true);
                } else if (TextUtils.isEmpty(password)) {
                    CommonUtils.showToastRes(context, R.string.empty_password);
                    continueButton.setEnabled(true);
                } else if (password.length() < 4) {
                    CommonUtils.showToastRes(context, R.string.password_too_short);
                    continueButton.setEnabled(true);
                } else {
                    // Only the phone is sent here. The password is kept in the final local for the
                    // success callback.
                    new ConfigApi(context).sendAuthCode(phone, 1,
                            new JsonCallback() {

                                @Override
                                public void onResult(int errno, JSONObject result, String error) throws JSONException {
                                    continueButton.setEnabled(true);
                                    if (errno == 0) {
                                        // Unchecked cast: this path needs the dialog to be hosted
                                        // by RegisterActivity.
                                        RegisterActivity activity = (RegisterActivity) context;
                                        if (!activity.isFinishing())
                                            activity.showTipDialogWithText(phone, password);
                                        // hide only makes the window invisible and keeps the
                                        // dialog and its typed input, so it can be shown again
                                        // later.
                                        hide();
                                    } else {
                                        // The code -205 closes the dialog, calls openLogin and
                                        // finishes the activity. Any other error only re-enables
                                        // the button, with no message.
                                        if (errno == -205){
                                            dismiss();
                                            TalvivanUtil.openLogin(context);
                                            ((Activity)context).finish();
                                        }
                                    }
                                }
                            });
                }
            }
        });
        // Replaces the base delete handler from initViews with one that also logs an analytics
        // event before closing.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "RegistAccount_Cancel");
                dismiss();
                ((Activity) context).finish();
            }
        });
    }

    @Override
    protected void initViews() {
        // The base call binds delete and continue first; this all relies on setContentView having
        // run in onCreate.
        super.initViews();
        phoneInput = (EditText) findViewById(R.id.reg_input_phone);
        passwordInput = (EditText) findViewById(R.id.reg_input_password);
        forgetPassword = (TextView) findViewById(R.id.forget_password);
        // Looks up the same reg_continue view the base stores in continueButton, so the register
        // label appears on the continue button.
        registerButton = (TextView) findViewById(R.id.reg_continue);
        registerButton.setText(R.string.register);

        topLine = findViewById(R.id.break_line1);
        bottomLine = findViewById(R.id.break_line2);
        passwordView = findViewById(R.id.password_view);
        // Focus picks the highlighted divider: the phone field lights the top line and the
        // password field the bottom one. Losing focus resets both lines, and the field gaining
        // focus then lights its own line.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    topLine.setBackgroundColor(context.getResources().getColor(R.color.yellow_background));
                    bottomLine.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
                } else {
                    topLine.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
                    bottomLine.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    topLine.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
                    bottomLine.setBackgroundColor(context.getResources().getColor(R.color.yellow_background));
                } else {
                    topLine.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
                    bottomLine.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
                }
            }
        });
    }
}
