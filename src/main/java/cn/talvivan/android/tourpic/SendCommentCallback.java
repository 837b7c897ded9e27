package cn.talvivan.android.tourpic;

import android.support.v4.content.LocalBroadcastManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.model.CommentWrapper2;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;

/**
 * The reply to a sent comment: the comment joins the list, the box empties and the counts grow;
 * the other lists hear of the new count. A failure shows the server's message.
 */
class SendCommentCallback extends cn.talvivan.callback.JsonCallback {

	private final TourPicDetailActivity host;

	SendCommentCallback(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
		host.sendComment.setEnabled(true);
		if (status != 0 || data == null) {
			if (msg != null) {
				CommonUtils.showToast(host, msg);
			}
			return;
		}
		if (data.has("CommentWrapper")) {
			host.comments.add(PhotoComments.toPlanComment(
					CommonUtils.fromJson(data.getString("CommentWrapper"), CommentWrapper2.class)));
		}
		host.cancelCommentReply();
		host.replyIndex = -1;
		int count = Math.max(host.comments.size(), shownCount() + 1);
		host.commentNum.setText(String.valueOf(count));
		host.commentCount.setText(String.valueOf(count));
		host.commentLayoutUp.setVisibility(android.view.View.VISIBLE);
		host.commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		host.commentAdapter.notifyDataSetChanged();
		BroadcastHelper.sendTourpicCommentChanged(LocalBroadcastManager.getInstance(host),
				host.tourPicId, count);
	}

	private int shownCount() {
		try {
			return Integer.parseInt(host.commentNum.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
