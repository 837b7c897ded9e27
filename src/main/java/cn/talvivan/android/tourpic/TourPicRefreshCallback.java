package cn.talvivan.android.tourpic;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.TourPic;
import cn.talvivan.util.CommonUtils;

/**
 * The fresh copy of the picture: the page shows its counts and praise again, keeping the
 * comments it has loaded.
 */
class TourPicRefreshCallback extends JsonCallback {

	private final TourPicDetailActivity host;

	TourPicRefreshCallback(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(int status, JSONObject data, String msg) throws JSONException {
		if (status == 0 && data != null && host.comments != null) {
			TourPic fresh = TourPic.fromPost(CommonUtils.fromJson(data.toString(), FeedItem.class));
			fresh.getComments().addAll(host.comments);
			host.tourPic = fresh;
			host.fillTourPicInfo();
		}
	}
}
