/*
 * Final step of a password reset. It takes the phone and verification code from its caller and
 * shows two password fields with a divider highlight that follows focus, plus a hint built from
 * the phone. On continue it checks the pair locally before calling updatePassword. A success reply
 * carries the user, which is handed to onLoginSuccess before this dialog and its host activity
 * close.
 */
package cn.talvivan.android.user.dialog.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.user.dialog.BaseUserDialog;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordDialog extends BaseUserDialog {

	protected EditText passwordInput;
	protected EditText confirmPasswordInput;
	
	protected TextView passwordInfoView;
	
	protected View topDivider;
	protected View bottomDivider;
	
	/**
	 * Both values come from the constructor and are sent unchanged with the new password. The
	 * phone also fills the hint text.
	 */
	private String authCode;
	private String phone;
	
	public ResetPasswordDialog(Context context, String phone, String authCode) {
		super(context);
		this.phone = phone;
		this.authCode = authCode;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_reset_password);
		initViews();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		
		passwordInput = (EditText)findViewById(R.id.reg_input_password);
		confirmPasswordInput = (EditText)findViewById(R.id.reg_input_password_confirm);
		
		passwordInfoView = (TextView)findViewById(R.id.input_password);
		
		topDivider = findViewById(R.id.break_line1);
		bottomDivider = findViewById(R.id.break_line2);
		
		// The top divider turns yellow for the first field and the bottom one for the
		// confirmation. Unlike login, no field gets initial focus or highlight here.
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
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
		
		confirmPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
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
		
		// The phone is substituted into the input_password_info format string.
		passwordInfoView.setText(context.getResources().getString(R.string.input_password_info, phone));
	
		setContinueListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String password = passwordInput.getText().toString();
				String password2 = confirmPasswordInput.getText().toString();
				
				// Checks run in the order empty, length, match, so an empty entry gets its own
				// message rather than the too-short one.
				if (TextUtils.isEmpty(password)) {
					CommonUtils.showToastRes(context, R.string.empty_password);
					return;
				}
				
				// Length counts chars: "abc" (3) is rejected and "abcd" (4) passes. The
				// confirmation field is only compared, not length-checked on its own.
				if (password.length() < 4) {
					CommonUtils.showToastRes(context, R.string.password_too_short);
					return;
				}
				
				if (!password.equals(password2)) {
					CommonUtils.showToastRes(context, R.string.password_not_same);
					return;
				}
				
				api.updatePassword(phone, password, authCode, new ResponseListener() {
					
					@Override
					public void onResponse(int statusCode, JSONObject res, String errMsg)
							throws JSONException {
						// Only status 0 has an effect here. Any other reply leaves the dialog
						// open.
						if (statusCode == 0) {
							LogUtil.info("pwdupdate", res.toString());
							// optString does not throw when User is missing, unlike the getString
							// used at login.
							User user = CommonUtils.fromJson(res.optString("User"), User.class);
							onLoginSuccess(user);
							// The finish call below casts the context, so the dialog must be
							// created with an Activity.
							dismiss();
							
							((Activity)context).finish();
						}
					}
				});
			}
		});
	}
}
