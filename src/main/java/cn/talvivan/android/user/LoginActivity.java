package cn.talvivan.android.user;

import android.os.Bundle;

import cn.talvivan.android.R;
import cn.talvivan.android.user.dialog.login.LoadingDialog;

/**
 * The loading dialog is shown as soon as the screen is created.
 */
public class LoginActivity extends eu.siacs.conversations.ui.c_2 {
	private LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register);
		showDialog();
	}
	
	private void showDialog(){
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
	}
	
	/**
	 * Shows and refreshes the dialog, which onCreate must already have created.
	 */
	public void showLoadingDialog() {
		loadingDialog.show();
		loadingDialog.refresh();
	}
	public void hideLoadingDialog() {
		loadingDialog.hide();
	}

	@Override
	public void p() {
	}
}
