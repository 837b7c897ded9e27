package cn.talvivan.customui;

import android.view.View;

/**
 * A tap on a praise area: praises the picture it is bound to, or takes the praise back.
 */
class VerifyPicListener implements View.OnClickListener {

	private final PraiseImageLinearLayout layout;

	VerifyPicListener(PraiseImageLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.togglePraise();
	}
}
