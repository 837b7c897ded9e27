/*
 * A dialog base with an optional spinner. A subclass calls initProgressDialog, then showLoading,
 * showSubmitting or showProgress to show the spinner, and dismissProgress to close it. The
 * spinner's cancel listener shows a cancelled toast when the user cancels it, while a shared flag
 * set by dismissProgress keeps that toast away when the code closes it. Every show and dismiss
 * helper casts the context to Activity, so the dialog must be built with an Activity.
 */
package cn.talvivan.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

public class BaseDialog extends Dialog {

    protected String className = this.getClass().getName();

    protected ProgressDialog progressDialog;
    private boolean suppressCancelToast = false;

    protected Context context;

    public BaseDialog(Context context) {
		// Default theme is R.style.my_dialog; the other constructor takes any theme.
		super(context, R.style.my_dialog);
        this.context = context;
	}

    public BaseDialog(Context context, int theme) {
        super(context,theme);
        this.context = context;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.info("DialogTest",className);
	}

    protected void showNetworkError() {
        CommonUtils.showToastRes(context, R.string.network_error);
    }

    protected void logMessage(String msg) {
        // Appends the runtime class, e.g. "timeout,class cn.talvivan.android.FooDialog".
        LogUtil.e(msg + "," + getClass().toString());
    }

    protected void logException(Exception e) {
        LogUtil.e(e.toString() + "," + getClass().toString());
    }

    /**
     * Must run before any show or dismiss helper, since they use progressDialog without a null
     * check; the user can cancel it with back or a tap outside.
     */
    protected void initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The flag is true only after dismissProgress closed a showing spinner, so only a
                // user cancel reaches the toast; clearing it readies the next cancel.
                if(!suppressCancelToast) {
                    CommonUtils.showToastRes(context, R.string.action_cancel);
                }

                suppressCancelToast = false;
            }
        });
    }

    public void showLoading() {
        // Skips when the host activity is finishing or the spinner is already up, and in that case
        // the message is left as it was.
        if (!((Activity)context).isFinishing() && !progressDialog.isShowing()) {
            progressDialog.setMessage(context.getResources().getString(R.string.loading));
            progressDialog.show();
        }
    }

    public void showSubmitting() {
        if (!((Activity)context).isFinishing() && !progressDialog.isShowing()) {
            progressDialog.setMessage(context.getResources().getString(R.string.submitting));
            progressDialog.show();
        }
    }

    /**
     * A null or empty title or message keeps the earlier one.
     */
    protected void showProgress(String title, String message) {
        if(!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }

        if(!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }

        if (!((Activity)context).isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgress() {
        if (!((Activity)context).isFinishing()) {
            if(progressDialog.isShowing()) {
                // Set only while the spinner is showing, just before cancel fires the listener,
                // which reads the flag and clears it.
                suppressCancelToast = true;
            }

            progressDialog.cancel();
        }
    }
}
