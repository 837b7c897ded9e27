package cn.talvivan.customui;

import android.net.Uri;
import android.view.View;

import cn.talvivan.util.FileUtil;
import cn.talvivan.util.TalvivanUtil;

/**
 * A tap on a ChooseSingleImageView: a new file Uri for the picture to come, the view's listener
 * told, and (when the view knows its activity) the picker opened to fill that Uri.
 */
class ImageClickListener implements View.OnClickListener {

	private final ChooseSingleImageView view;

	ImageClickListener(ChooseSingleImageView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Uri fileUri = FileUtil.createPhotoUri();
		view.setAvatarBitmapUri(fileUri);
		if (view.getmListener() != null) {
			view.getmListener().onViewClick(v);
		}
		if (view.activity != null) {
			TalvivanUtil.showPicturePicker(view.activity, view.getAvatarBitmapUri());
		}
	}
}
