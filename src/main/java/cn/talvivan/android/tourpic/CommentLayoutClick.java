package cn.talvivan.android.tourpic;

import android.view.View;

import cn.talvivan.android.R;

/**
 * The comment button under the picture: opens the comment box for a comment on the picture.
 */
class CommentLayoutClick implements View.OnClickListener {

	private final TourPicDetailActivity host;

	CommentLayoutClick(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.replyIndex = -1;
		host.commentEdit.setHint(R.string.input_hint);
		host.startCommentReply();
	}
}
