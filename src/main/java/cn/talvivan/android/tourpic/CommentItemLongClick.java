package cn.talvivan.android.tourpic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.talvivan.model.PlanComment;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

/**
 * A long press on one of the user's own comments offers to delete it.
 */
class CommentItemLongClick implements AdapterView.OnItemLongClickListener {

	private final TourPicDetailActivity host;

	CommentItemLongClick(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0 || index >= host.comments.size() || !TalvivanUtil.isLoggedIn()) {
			return false;
		}
		PlanComment comment = host.comments.get(index);
		User me = cn.talvivan.android.TalvivanApp.getInstance().getCurrentUser();
		if (comment.user == null || me == null || me.getUuid() == null
				|| !me.getUuid().equals(comment.user.getUuid())) {
			return false;
		}
		host.showCommentOptions(index);
		return true;
	}
}
