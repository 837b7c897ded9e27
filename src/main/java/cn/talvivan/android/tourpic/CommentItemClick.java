package cn.talvivan.android.tourpic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A tap on a comment: opens the comment box to reply to its writer.
 */
class CommentItemClick implements AdapterView.OnItemClickListener {

	private final TourPicDetailActivity host;

	CommentItemClick(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0 || index >= host.comments.size()) {
			return;
		}
		host.replyIndex = index;
		host.commentEdit.setHint("回复 " + host.comments.get(index).userName);
		host.startCommentReply();
	}
}
