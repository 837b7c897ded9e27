/*
 * Shows a registration error with an optional title, description and button text, on top of the
 * base dialog's setup and views. The continue button logs an analytics event, asks a hosting
 * RegisterActivity to show its tip dialog again and closes itself. Delete keeps the base behavior
 * of closing the dialog and finishing the activity.
 */
package cn.talvivan.android.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.user.RegisterActivity;

public class RegisterErrorDialog extends BaseUserDialog {

    protected TextView titleView;
    protected TextView descView;

    /**
     * Stays null with the one-argument or theme constructors, and then the layout's own text is
     * kept.
     */
    private String title;
    private String desc;
    private String buttonText;


    public RegisterErrorDialog(Context context) {
        super(context);
    }

    public RegisterErrorDialog(Context context, String title, String desc, String buttonText) {
        super(context);
        this.title = title;
        this.desc = desc;
        this.buttonText = buttonText;
    }

    public RegisterErrorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_error);
        // Must follow setContentView so the base and local lookups find this layout's views.
        initViews();
        // A null or empty value leaves the layout's default text in place, and the same holds for
        // desc and buttonText below.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            continueButton.setText(buttonText);
        }

        setContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "RegistVerifyCodeError_ReVerify");
                // From any other context, only the event and the dismiss run.
                if (context instanceof RegisterActivity) {
                    returnToRegister();
                }
                dismiss();
            }
        });
    }

    private void returnToRegister() {
        RegisterActivity activity = (RegisterActivity) context;
        activity.showTipDialog();
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.reg_error_title);
        descView = (TextView) findViewById(R.id.reg_error_desc);
    }
}
