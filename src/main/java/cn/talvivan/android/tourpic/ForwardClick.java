package cn.talvivan.android.tourpic;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.controller.ShareController;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.FeedItem;
import cn.talvivan.util.TalvivanUtil;

/**
 * The forward button: offers the share board for the picture; once shared, the share is counted
 * and the forward count grows.
 */
class ForwardClick implements View.OnClickListener {

	private final TourPicDetailActivity host;

	ForwardClick(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		final FeedItem post = host.tourPic != null ? host.tourPic.getFeedItem() : null;
		if (post == null) {
			return;
		}
		TalvivanUtil.showModelPopup(host, post, new ShareController.ShareCallback() {
			@Override
			public void onShared() {
				host.tourPicApi.sharePhoto(host.tourPicId, new JsonCallback() {
					@Override
					public void onResponse(int status, JSONObject data, String msg) throws JSONException {
						if (status == 0) {
							host.tourPic.addForward();
							host.transmitNum.setText(String.valueOf(host.tourPic.getForwardCount()));
						}
					}
				});
			}
		});
	}
}
