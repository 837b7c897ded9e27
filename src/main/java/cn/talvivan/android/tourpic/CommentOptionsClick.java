package cn.talvivan.android.tourpic;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.PlanComment;
import cn.talvivan.util.CommonUtils;

/**
 * The options of one's own comment: the first ("delete") deletes it, and once the server agrees
 * it leaves the list and the counts.
 */
class CommentOptionsClick implements DialogInterface.OnClickListener {

	private final TourPicDetailActivity host;
	private final int index;

	CommentOptionsClick(TourPicDetailActivity host, int index) {
		this.host = host;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != 0 || index < 0 || index >= host.comments.size()) {
			return;
		}
		final PlanComment comment = host.comments.get(index);
		host.tourPicApi.deletePhotoComment(comment.cuid, new JsonCallback() {
			@Override
			public void onResponse(int status, JSONObject data, String msg) throws JSONException {
				if (status == 0) {
					host.comments.remove(comment);
					String total = String.valueOf(totalAfterDelete(host.commentNum.getText()));
					host.commentNum.setText(total);
					host.commentCount.setText(total);
					host.commentAdapter.notifyDataSetChanged();
				} else if (msg != null) {
					CommonUtils.showToast(host, msg);
				}
			}
		});
	}

	private int totalAfterDelete(CharSequence shown) {
		try {
			return Math.max(0, Integer.parseInt(shown.toString().trim()) - 1);
		} catch (NumberFormatException e) {
			return host.comments.size();
		}
	}
}
