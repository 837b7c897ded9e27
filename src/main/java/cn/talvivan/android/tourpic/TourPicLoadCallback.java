package cn.talvivan.android.tourpic;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.TourPic;
import cn.talvivan.util.CommonUtils;

/**
 * The reply with the picture when the page was opened by its id: builds the page around it and
 * asks for its comments; a failure shows the server's message.
 */
class TourPicLoadCallback extends JsonCallback {

	private final TourPicDetailActivity host;

	TourPicLoadCallback(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
		host.dismissProgress();
		if (status == 0 && data != null) {
			host.tourPic = TourPic.fromPost(CommonUtils.fromJson(data.toString(), FeedItem.class));
			host.initCommentList();
			host.fillTourPicInfo();
			host.loadComments();
		} else if (msg != null) {
			CommonUtils.showToast(host, msg);
		}
	}
}
