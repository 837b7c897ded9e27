/*
 * Shows the phone and password login form. initViews looks up the inputs, highlights the divider
 * under the focused field, links to the recovery dialog and wires continue to validate input and
 * call login. On success the parsed user goes to onLoginSuccess, this dialog and its host activity
 * close, and a local login broadcast is sent. A server error hides this dialog behind an error
 * dialog.
 */
package cn.talvivan.android.user.dialog.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.talvivan.android.R;
import cn.talvivan.android.user.dialog.BaseUserDialog;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends BaseUserDialog {

	protected EditText phoneInput;
	protected EditText passwordInput;
	
	protected View topDivider;
	protected View bottomDivider;
	
	private View forgetPasswordView;
	
	public LoginDialog(Context context) {
		super(context);
		// Back presses and outside taps cannot close this dialog, so it closes only through its
		// own actions.
		setCancelable(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_login);
		// initViews must follow setContentView, because every lookup in it needs the inflated
		// layout.
		initViews();
	}
	
	/**
	 * The inputs are assigned only in initViews, so before the first show this does nothing.
	 * Otherwise it empties the password and moves focus there, which also moves the highlight to
	 * the bottom divider.
	 */
	public void clearPassword() {
		if (passwordInput != null) {
			passwordInput.setText("");
			passwordInput.requestFocus();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		phoneInput = (EditText)findViewById(R.id.reg_input_phone);
		passwordInput = (EditText)findViewById(R.id.reg_input_password);
		
		topDivider = findViewById(R.id.break_line1);
		bottomDivider = findViewById(R.id.break_line2);
		
		// The phone field gets focus first. The top divider is then coloured by hand, because the
		// focus listeners are not yet attached when this focus change happens.
		phoneInput.requestFocus();
		
		// 方便识别当前选中框
		topDivider.setBackgroundColor(context.getResources().getColor(R.color.yellow_background));
		
		phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					topDivider.setBackgroundColor(context.getResources().getColor(R.color.yellow_background));
					bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
				} else {
					topDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
					bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
				}
			}
		});
		
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					topDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
					bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.yellow_background));
				} else {
					topDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
					bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
				}
			}
		});
		
		forgetPasswordView = findViewById(R.id.reg_forgetpass);
		forgetPasswordView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The recovery dialog is shown before this one is dismissed.
				new ForgetPasswordDialog(context).show();
				dismiss();
			}
		});
		
		setContinueListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is disabled first so repeated taps cannot send a second request. Each
				// early return, and each response that arrives while the dialog is showing,
				// re-enables it.
				continueButton.setEnabled(false);
				final String phone = phoneInput.getText().toString();
				final String password = passwordInput.getText().toString();
				
				// 验证用户输入
				if (TextUtils.isEmpty(phone)) {
					CommonUtils.showToastRes(context, R.string.empty_telephone);
					continueButton.setEnabled(true);
					return;
				}
				
				if (!CommonUtils.isMobileNumber(phone)) {
					CommonUtils.showToastRes(context, R.string.wrong_telephone);
					continueButton.setEnabled(true);
					return;
				}
				
				if (TextUtils.isEmpty(password)) {
					CommonUtils.showToastRes(context, R.string.empty_password);
					continueButton.setEnabled(true);
					return;
				}
				
				api.login(phone, password, new ResponseListener() {
					
					@Override
					public void onResponse(int statusCode, JSONObject res, String errMsg)
							throws JSONException {
						// A reply that arrives after this dialog was dismissed or hidden does
						// nothing and leaves the button disabled.
						if (isShowing()) {
							continueButton.setEnabled(true);
							// Status 0 logs in. Status -99999 only re-enables the button. Every
							// other status shows errMsg in an error dialog.
							if (statusCode == 0) {
								LogUtil.json("userLogin", res);
								// getString throws JSONException when the reply has no User key,
								// so a success reply must carry it.
								User user = new Gson().fromJson(res.getString("User"), User.class);
								onLoginSuccess(user);
								dismiss();
								((Activity)context).finish();
								
								BroadcastHelper.sendUserLogin(LocalBroadcastManager.getInstance(context));
								
							} 
							else if (statusCode != -99999) {
								LoginErrorDialog d = new LoginErrorDialog(context, "登录错误",errMsg, "好的");
								d.show();
								// hide keeps this dialog and its typed input alive to be shown
								// again, unlike dismiss on the success path.
								hide();
							}
						}
							
					}
				});
			}
		});
	}
}
