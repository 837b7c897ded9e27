package cn.talvivan.android.controller;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.R;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.TourPic;

/**
 * The praise icon of a compact tour picture: praises the picture, or takes the praise back when it
 * is praised (state 2); once the server agrees the icon and the count follow.
 */
class PraiseClickListener implements View.OnClickListener {

	private final TourPicControllerV4 controller;
	private final TourPic pic;

	PraiseClickListener(TourPicControllerV4 controller, TourPic pic) {
		this.controller = controller;
		this.pic = pic;
	}

	@Override
	public void onClick(final View v) {
		final boolean praised = pic.getPraiseState() == 2;
		v.setEnabled(false);
		JsonCallback reply = new JsonCallback() {
			@Override
			public void onResponse(int status, JSONObject data, String msg) throws JSONException {
				v.setEnabled(true);
				if (status != 0) {
					return;
				}
				int count = Math.max(0, pic.getPraiseCount() + (praised ? -1 : 1));
				if (data != null && data.optJSONObject("Photo") != null) {
					count = data.optJSONObject("Photo").optInt("LikeNum", count);
				}
				pic.setPraise(praised ? 1 : 2, count);
				controller.getHolder().praiseImage.setImageResource(praised ? R.drawable.like : R.drawable.like_click);
				controller.getHolder().praiseNumText.setText(String.valueOf(count));
			}
		};
		if (praised) {
			controller.praiseHelper.unlikePhoto(pic.getId(), reply);
		} else {
			controller.praiseHelper.likePhoto(pic.getId(), reply);
		}
	}
}
