/*
 * Shows a non-cancelable tip about car authentication, with a close image and a confirm button.
 * carCount stays -1 unless the three-argument constructor sets it. Its value decides whether
 * initViews swaps in the already-authenticated image and texts, and hasAuthenticatedCars reports
 * the same test to other code. Both controls get listeners that are handed this dialog.
 */
package cn.talvivan.android.plan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;

public class AuthCarTipFreeDialog extends Dialog {
	
	Context context;
	private int carCount = -1;
	
	@InjectView(R.id.img_close)
	ImageView imgClose;
	@InjectView(R.id.img_auth_car)
	ImageView imgAuthCar;
	@InjectView(R.id.tv_auth_car_title)
	TextView tvAuthCarTitle;
	@InjectView(R.id.tv_auth_car_sub_title)
	TextView tvAuthCarSubTitle;
	@InjectView(R.id.tv_confirm)
	TextView tvConfirm;
	
	public AuthCarTipFreeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setCancelable(false);
	}
	
	/**
	 * Any carCount other than -1, including 0, counts as having authenticated cars.
	 */
	public AuthCarTipFreeDialog(Context context, int carCount, int num) {
		super(context, R.style.my_dialog);
		this.context = context;
		this.carCount = carCount;
		setCancelable(false);
	}
	
	/**
	 * Leaves context null and carCount at -1, so initViews never reaches the branch that reads
	 * context.
	 */
	protected AuthCarTipFreeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_auth_car_free_tip);
		ButterKnife.inject(this);
		initViews();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void initViews() {
		imgClose.setOnClickListener(new AuthCarTipFreeCloseListener(this));
		if (carCount != -1) {
			imgAuthCar.setImageResource(R.drawable.already_auth_car);
			// auth_car_title2 is used as a format pattern with carCount as its argument, so it
			// needs a matching placeholder; for example, a pattern "%d cars" with carCount 3 gives
			// "3 cars".
			String str = String.format(context.getResources().getString(R.string.auth_car_title2), carCount);
			tvAuthCarTitle.setText(str);
			tvAuthCarSubTitle.setText(context.getResources().getString(R.string.auth_car_sub_title2));
		}
		tvConfirm.setOnClickListener(new AuthCarTipFreeConfirmListener(this));
	}

	/** Whether the tip was opened for a user who already has authenticated cars. */
	boolean hasAuthenticatedCars() {
		return carCount != -1;
	}
}
