package cn.talvivan.android.tourpic;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cn.talvivan.model.CommentWrapper2;
import cn.talvivan.util.CommonUtils;

/**
 * A page of the picture's comments: the first page replaces the list, later ones add to it; the
 * reply's OrderStr asks for the next page.
 */
class CommentsLoadCallback extends cn.talvivan.callback.JsonCallback {

	private final TourPicDetailActivity host;

	CommentsLoadCallback(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
		host.commentList.onRefreshComplete();
		if (status != 0 || data == null) {
			if (msg != null) {
				CommonUtils.showToast(host, msg);
			}
			return;
		}
		List<CommentWrapper2> page = CommonUtils.parseList(data.optString("CommentWrapperList"), CommentWrapper2.class);
		if (host.lastCommentId == null || host.lastCommentId.isEmpty()) {
			host.comments.clear();
		}
		for (CommentWrapper2 wrapper : page) {
			host.comments.add(PhotoComments.toPlanComment(wrapper));
		}
		host.lastCommentId = data.optString("OrderStr");
		if (!host.comments.isEmpty()) {
			host.commentLayoutUp.setVisibility(android.view.View.VISIBLE);
			host.commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
		host.commentAdapter.notifyDataSetChanged();
	}
}
