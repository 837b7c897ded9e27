/*
 * A base screen for other screens to extend. Its onCreate drops the title bar, locks the screen to
 * portrait, keeps the screen as context and builds one spinner dialog that the show and dismiss
 * helpers reuse. onResume and onPause report page start and end to an analytics agent under the
 * class name, and onDestroy closes the dialog. It also offers toast helpers, access to the current
 * user and a way to recycle bitmaps a subclass has collected.
 */
package cn.talvivan.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;

import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {


	/**
	 * Runtime class name, e.g. cn.talvivan.android.SplashActivity for the splash subclass; it is
	 * logged in onCreate, reported as the analytics page and returned by getPageName.
	 */
	protected String className = this.getClass().getName();
    protected Context context;
    protected static final String LOG_TAG = "exampleapp";
	/**
	 * Bitmaps a subclass adds here so that recycleBitmaps can free them.
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any setContentView, which subclasses call after super.onCreate returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
		LogUtil.info("ActivityTest",className);
		// Builds progressDialog, so the show and dismiss helpers below need onCreate to have run
		// first.
		load();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // onPageStart here and onPageEnd in onPause bracket each visible stretch of the screen
        // under the same class name.
        com.umeng.analytics.MobclickAgent.onPageStart(className);
        com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(className);
        com.umeng.analytics.MobclickAgent.onPause(this);
	}

    @Override
    protected void onDestroy() {
        // Closes the dialog before the activity is torn down so it is not left showing on a window
        // being destroyed.
        dismissProgress();
        super.onDestroy();
    }


	/** The name this screen is known by: its class name. */
	public String getPageName() {
		return className;
	}

	public String getUserUuid() {
		// Delegates to TalvivanUtil with the context set in onCreate.
		return TalvivanUtil.getUserUuid(context);
	}


	/**
	 * Configures the one dialog that every show helper reuses; with
	 * setCanceledOnTouchOutside(false), a tap outside does not close it.
	 */
	private void load() {
		//创建等待框
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getResources().getString(R.string.loading));
	}

    public void showLoading() {
        // isFinishing keeps the dialog off a closing screen, and isShowing stops a second call
        // from showing it again, in which case the message is left unchanged.
        if (!this.isFinishing() && !progressDialog.isShowing()) {
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();
        }
    }

    /**
     * A null or empty title or message keeps the earlier one, so showProgress(null, "Saving")
     * changes only the text.
     */
    protected void showProgress(String title, String message) {
        if(!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }

        if(!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }

        if (!this.isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showSubmitting() {
        if (!this.isFinishing() && !progressDialog.isShowing()) {
            progressDialog.setMessage(getResources().getString(R.string.submitting));
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        // cancel also dismisses the dialog; a call while it is hidden does nothing.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void showNetworkError() {
        CommonUtils.showToastRes(getApplicationContext(), R.string.network_error);
    }

    protected void showOperationSuccess() {
        CommonUtils.showToastRes(getApplicationContext(),R.string.operation_success);
    }

    protected User getCurrentUser() {
        return TalvivanApp.getInstance().getCurrentUser();
    }

    /**
     * Frees each non-null bitmap that is not yet recycled; entries stay in the list, and the
     * isRecycled check lets a repeated call skip them.
     */
    protected void recycleBitmaps() {
        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        // 回收
                        bitmap.recycle();
                    }
                }
            }
            System.gc();
        }
    }

	/** The context this screen's views and requests are made with, once initBaseData has run. */
	protected Context mContext;

	/** The base's part of a screen that lays out its own views: the soft keyboard, when it comes up, shrinks them so a bottom input bar stays in sight. */
	protected void initBaseViews() {
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/** The base's data: the screen as mContext. */
	protected void initBaseData() {
		mContext = this;
	}

	/** Shows text as the screen's title. */
	protected void setTitleText(String text) {
		setTitle(text);
	}
}
