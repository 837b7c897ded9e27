/*
 * Base dialog for the register and login flow. The constructors keep the hosting Context, and
 * onCreate builds a UserApi, makes the dialog non-cancelable and keeps the soft keyboard shown.
 * Subclasses call setContentView and then initViews, which looks up the delete and continue views,
 * gives them default click handlers and lets them be replaced through the two setter methods.
 * onLoginSuccess pushes a logged-in user into app-wide state and the hosting activity, then
 * requests the user config. Small helpers show a network-error toast and write log lines that
 * carry the concrete class name.
 */
package cn.talvivan.android.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.user.LoginActivity;
import cn.talvivan.android.user.RegisterActivity;
import cn.talvivan.api.ConfigApi;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUserDialog extends Dialog {

    /**
     * Hosting context. The default delete handler casts it to Activity, and onLoginSuccess checks
     * it against the register and login activities, so in practice it is an activity.
     */
    protected Context context;

    /**
     * Assigned in onCreate, so it is null until the dialog has been created.
     */
    protected UserApi api;
    protected View deleteButton;
    protected TextView continueButton;

    /**
     * Uses the app's my_dialog style; the second constructor lets a caller choose another theme
     * instead.
     */
    public BaseUserDialog(Context context) {
        super(context, R.style.my_dialog);
        this.context = context;
    }

    public BaseUserDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = new UserApi(context);
        setCancelable(false);
        // Asks for the soft keyboard to be shown whenever this dialog's window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Must run after setContentView; before that both lookups return null and the listener setters
     * below fail on them. The default delete closes the dialog and finishes the activity. The
     * default continue only shows a toast, and both subclasses here replace it after calling this.
     */
    protected void initViews() {
        deleteButton = findViewById(R.id.reg_delete);
        continueButton = (TextView) findViewById(R.id.reg_continue);

        setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before its activity finishes, so its window is not left
                // attached to a finishing activity.
                dismiss();
                ((Activity) context).finish();
            }
        });
        setContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showToast(context, "continue");
            }
        });
    }

    /**
     * Stores the user globally, notifies local receivers, marks the user modified, flags the
     * change and sets the main tab. After that, the hosting register or login activity gets to
     * react.
     */
    public void onLoginSuccess(User user) {
        TalvivanApp.getInstance().setCurrentUser(user);
        BroadcastHelper.sendUserLogin(LocalBroadcastManager.getInstance(context));
        TalvivanUtil.setUserModified(context, true);
        TalvivanApp.updateFlags.put("user_login_change", true);
        MainActivity.postMessage(5);
        // Only RegisterActivity and LoginActivity get the onUserLogin callback. From any other
        // context, the user is still stored, broadcast and flagged, but no activity reacts.
        if (context instanceof RegisterActivity) {
            ((RegisterActivity) context).onUserLogin();
        } else if (context instanceof LoginActivity) {
            ((LoginActivity) context).onUserLogin();
        }
        //拉取配置
        if (!TextUtils.isEmpty(TalvivanApp.userConfigKey)) {
            // Reached only when userConfigKey is non-empty; a null or empty key skips the config
            // request entirely.
            LogUtil.e("base user dialog set user config");
            new ConfigApi(context).setConfig(TalvivanApp.userConfigKey,
                    new JsonCallback() {
                        @Override
                        public void onResult(int errno, JSONObject result, String errmsg) throws JSONException {
                            // A config result is broadcast only on success and while a user is
                            // logged in. Otherwise it is dropped and hasUserConfig keeps its value.
                            if (errno == 0) {
                                if (TalvivanUtil.isLoggedIn()) {
                                    TalvivanApp.hasUserConfig = true;
                                    BroadcastHelper.sendWebLivingCityUpdated(LocalBroadcastManager.getInstance(context), result.toString());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Both setters use fields assigned in initViews, so they may only be called after it.
     */
    protected void setDeleteListener(View.OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

    protected void setContinueListener(View.OnClickListener listener) {
        continueButton.setOnClickListener(listener);
    }

    protected void showNetworkError() {
        CommonUtils.showToastRes(context, R.string.network_error);
    }

    /**
     * Appends the runtime class. For example, logMessage("x") from a RegisterPhoneDialog logs
     * "x,class cn.talvivan.android.user.dialog.RegisterPhoneDialog".
     */
    protected void logMessage(String msg) {
        LogUtil.e(msg + "," + this.getClass().toString());
    }

    /**
     * Same format as logMessage, with the exception's toString as the message.
     */
    protected void logError(Exception e) {
        LogUtil.e(e.toString() + "," + this.getClass().toString());
    }
}
