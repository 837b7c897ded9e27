/*
 * Login screen that sets the register layout and shows a LoginDialog over it right away. The
 * dialog is created once in onCreate and is then shown again or hidden through the two public
 * methods.
 */
package cn.talvivan.android.user;

import android.os.Bundle;

import cn.talvivan.android.R;
import cn.talvivan.android.user.dialog.login.LoginDialog;

public class LoginActivity extends eu.siacs.conversations.ui.BaseLoginActivity {
	private LoginDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register);
		showDialog();
	}
	
	private void showDialog(){
		loadingDialog = new LoginDialog(this);
		loadingDialog.show();
	}
	
	/**
	 * Needs onCreate to have created the dialog first, and clears the password each time the
	 * dialog is shown again.
	 */
	public void showLoadingDialog() {
		loadingDialog.show();
		loadingDialog.clearPassword();
	}
	public void hideLoadingDialog() {
		loadingDialog.hide();
	}

	/**
	 * Called by the login dialogs once the user is stored: signs the user's chat account in.
	 */
	public void onUserLogin() {
		getAccount();
	}

	@Override
	public void onServiceReady() {
	}
}
