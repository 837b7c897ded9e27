package cn.talvivan.android.tourpic;

import android.view.View;

/**
 * The send button of the comment box sends the comment.
 */
class SendCommentClick implements View.OnClickListener {

	private final TourPicDetailActivity host;

	SendCommentClick(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.sendComment();
	}
}
