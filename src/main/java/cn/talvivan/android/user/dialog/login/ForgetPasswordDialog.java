/*
 * Starts password recovery. After the base phone dialog is built, it hides the password field,
 * shows the forgot-password element and relabels the button as next. On continue it checks the
 * phone, hands the number to the verification-code dialog in reset mode and requests a code.
 */
package cn.talvivan.android.user.dialog.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.talvivan.android.R;
import cn.talvivan.android.user.dialog.RegisterPhoneDialog;
import cn.talvivan.android.user.dialog.RegisterVerifyCodeDialog;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.api.CommonApi;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordDialog extends RegisterPhoneDialog {

	public ForgetPasswordDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		passwordView.setVisibility(View.GONE);
		forgetPassword.setVisibility(View.VISIBLE);
		registerButton.setText(R.string.next);
		
		// An invalid number stops here with a toast. Otherwise the code dialog is shown and given
		// the phone before this dialog is dismissed and the code request is sent.
		setContinueListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String phone = phoneInput.getText().toString();
				if (!CommonUtils.isMobileNumber(phone)) {
					CommonUtils.showToastRes(context, R.string.wrong_telephone);
					return;
				}
				
				RegisterVerifyCodeDialog d = new RegisterVerifyCodeDialog(context, RegisterVerifyCodeDialog.TYPE_RESET_PASSWORD);
				d.show();
				d.setPhone(phone);
				dismiss();
				CommonApi commonApi = new CommonApi(context);
				commonApi.sendAuthCode(phone, 2, new ResponseListener() {
					
					@Override
					public void onResponse(int statusCode, JSONObject res, String errMsg)
							throws JSONException {
						// Status 0 only logs. Any other status shows the server's errMsg as a
						// short toast.
						if (statusCode == 0) {
							LogUtil.log("duckrapp", "auth code sent");
						} else {
							Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
}
