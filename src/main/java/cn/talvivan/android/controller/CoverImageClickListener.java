package cn.talvivan.android.controller;

import android.view.View;

import java.util.ArrayList;

import cn.talvivan.util.TalvivanUtil;

/**
 * A tap on a tour picture's cover opens the gallery of the list's pictures at this one.
 */
class CoverImageClickListener implements View.OnClickListener {

	private final TourPicController controller;
	private final ArrayList<String> urls;
	private final int position;

	CoverImageClickListener(TourPicController controller, ArrayList<String> urls, int position) {
		this.controller = controller;
		this.urls = urls;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (urls != null && !urls.isEmpty()) {
			TalvivanUtil.showGalleryAt(controller.context, urls, position);
		}
	}
}
