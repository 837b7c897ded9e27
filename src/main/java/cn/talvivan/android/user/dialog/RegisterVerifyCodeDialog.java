/*
 * Shows the step where a user enters the SMS code sent to their phone, for either registration or
 * password reset. initViews wires the code input, the back, resend, continue and close actions,
 * and starts a 60-second countdown right away. A Timer ticks once a second on its own thread and
 * posts a message to timerHandler, which updates the label on the thread that built the dialog.
 * When the count reaches zero the label becomes a resend button, and a successful resend restarts
 * the countdown. setPhone and setToken must be called once the dialog exists, before the code is
 * submitted.
 */
package cn.talvivan.android.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talvivan.api.CommonApi;
import cn.talvivan.android.R;
import cn.talvivan.android.user.RegisterActivity;
import cn.talvivan.android.user.dialog.login.ForgetPasswordDialog;
import cn.talvivan.android.user.dialog.login.ResetPasswordDialog;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册验证码对话框
 */
public class RegisterVerifyCodeDialog extends BaseUserDialog {
    /**
     * Length of the resend lock-out; each countdown starts from this value and the label counts
     * down to zero, one step per timer tick.
     */
    public static final int COUNTDOWN_SECONDS = 60;

    /**
     * type is passed to sendAuthCode on resend and chooses the continue and back-step branches.
     * With any other value, continue does nothing and back only dismisses.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_RESET_PASSWORD = 2;
    private int type;

    private EditText codeInput;
    private View mainButtonArea;

    private View backStepView;

    private TextView phoneText;
    /**
     * phone is shown in the header and used for resend, register and reset; sessionToken is only
     * passed on to register.
     */
    private String phone, sessionToken;

    private TextView timerText;

    private Timer timer;
    private TimerTask timerTask;
    private Handler timerHandler;

    /**
     * Reset by startCountdown and lowered by timerHandler on each tick, so it shows the seconds
     * left until a resend is allowed.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;

    public RegisterVerifyCodeDialog(Context context, int type) {
        super(context);

        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_verifycode);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();

        phoneText = (TextView) findViewById(R.id.reg_verify_phone);
        backStepView = findViewById(R.id.reg_laststep);

        codeInput = (EditText) findViewById(R.id.reg_input_code);
        mainButtonArea = findViewById(R.id.reg_mainbtn_area);

        timerText = (TextView) findViewById(R.id.reg_timer);

        // show the continue button only once a 6-digit code is entered
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly six characters is required, so 5 or 7 characters both bring the main
                // button area back and hide continue.
                if (codeInput.getText().toString().length() == 6) {
                    continueButton.setVisibility(View.VISIBLE);
                    mainButtonArea.setVisibility(View.GONE);
                } else {
                    mainButtonArea.setVisibility(View.VISIBLE);
                    continueButton.setVisibility(View.GONE);
                }
            }
        };
        codeInput.addTextChangedListener(watcher);

        backStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回上一步
                if (type == TYPE_REGISTER) {
                    ((RegisterActivity) context).showWaitDialog();
                } else if (type == TYPE_RESET_PASSWORD) {
                    new ForgetPasswordDialog(context).show();
                }
                dismiss();
            }
        });

        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "RegistVerifyCode_Resend");
                // Disabled while the request runs. A refused resend enables it again; with an
                // empty phone it stays disabled.
                timerText.setEnabled(false);
                if (!TextUtils.isEmpty(phone)) {
                    CommonApi api = new CommonApi(context);
                    api.sendAuthCode(phone, type, new ResponseListener() {
                        @Override
                        public void onResponse(int rc, JSONObject response, String msg) throws JSONException {
                            if (rc == 0) {
                                // startCountdown disables the label again and shows 60s, so the
                                // user can't fire a second request during the new count.
                                startCountdown();
                            } else {
                                timerText.setEnabled(true);
                                if (msg != null) {
                                    CommonUtils.showToast(context, msg);
                                }
                            }
                        }
                    });
                }
            }
        });

        setContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "RegistVerifyCode_Verify");
                final String verifyCode = codeInput.getText().toString();
                // Registration sends phone, token and code to the server here; the reset flow
                // sends nothing and hands the code to the next dialog.
                if (type == TYPE_REGISTER) {
                    // Disabled while the request is pending so a double tap can't register twice;
                    // the response turns it back on whatever the result.
                    continueButton.setEnabled(false);
                    api.register(phone, sessionToken, verifyCode,
                            new ResponseListener() {
                                @Override
                                public void onResponse(int rc, JSONObject response, String msg) throws JSONException {
                                    continueButton.setEnabled(true);
                                    if (rc == 0) {
                                        LogUtil.json("register", response);
                                        User user = CommonUtils.fromJson(response.optString("User"), User.class);
                                        onLoginSuccess(user);
                                        // The welcome dialog is only shown while the host Activity
                                        // is still alive, which avoids showing a window on a
                                        // finishing Activity; otherwise this dialog stays open.
                                        if (context instanceof Activity) {
                                            if (!((Activity)context).isFinishing()) {
                                                new WelcomeAboardDialog(context).show();
                                                dismiss();
                                            }
                                        }
                                    } else {
                                        // a refused code: the error dialog's button shows this one again
                                        hide();
                                        // hide keeps this instance and its entered code, so it can
                                        // be shown again later.
                                        new RegisterErrorDialog(context, null, msg, null).show();
                                    }
                                }
                            });
                } else if (type == TYPE_RESET_PASSWORD) {
                    // show reset password dialog
                    if (context instanceof Activity && !((Activity)context).isFinishing()) {
                        new ResetPasswordDialog(context, phone, verifyCode).show();
                        dismiss();
                    }
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "RegistVerifyCode_Cancel");
                // Closing ends the whole flow: the dialog goes and the host Activity is finished
                // too.
                dismiss();
                ((Activity)context).finish();
            }
        });

        // counts down once per tick posted by the timer
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        remainingSeconds--;
                        timerText.setText(remainingSeconds+"s");
                        // Starting at 60, the first tick after one second shows 59s and the
                        // sixtieth tick shows 0s, so stopCountdown runs about 60 seconds after the
                        // start.
                        if (remainingSeconds == 0)
                            stopCountdown();
                }
                super.handleMessage(msg);
            }
        };

        // The first code was sent before this dialog opened, so the lock-out begins as soon as the
        // views exist.
        startCountdown();
    }

    private void startCountdown() {
        remainingSeconds = COUNTDOWN_SECONDS;
        timerText.setText(remainingSeconds+"s");
        // A fresh Timer is made on each start because a cancelled Timer can't schedule tasks
        // again.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                timerHandler.sendMessage(msg);
            }
        };
        // The first tick comes after one second, and ticks repeat each second after that.
        timer.schedule(timerTask, 1000, 1000);
        timerText.setEnabled(false);
    }

    private void stopCountdown() {
        if (timer != null)
            timer.cancel();
        // Cancelling the timer stops further ticks, so the count never goes below zero; the label
        // then acts as the resend button again.
        timerText.setText(R.string.send_again);
        timerText.setEnabled(true);
    }

    public void setPhone(String phoneStr) {
        this.phone = phoneStr;
        // phoneText is assigned in initViews, so this must be called after the dialog has been
        // created.
        phoneText.setText("+86 " + phone);
    }

    public void setToken(String token) {
        this.sessionToken = token;
    }

}
