/*
 * Error popup for login failures that reuses the registration error dialog and replaces only its
 * continue action. That action asks the host LoginActivity, when it is the context, to show its
 * loading dialog, then dismisses the popup.
 */
package cn.talvivan.android.user.dialog.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.talvivan.android.user.LoginActivity;
import cn.talvivan.android.user.dialog.RegisterErrorDialog;

public class LoginErrorDialog extends RegisterErrorDialog {

	public LoginErrorDialog(Context context, String title, String desc,
			String buttonTitle) {
		super(context, title, desc, buttonTitle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContinueListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (context instanceof LoginActivity) {
					((LoginActivity)context).showLoadingDialog();
				}
				dismiss();
			}
		});
	}

}
