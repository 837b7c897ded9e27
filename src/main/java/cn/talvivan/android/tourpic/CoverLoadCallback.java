package cn.talvivan.android.tourpic;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cn.talvivan.android.R;

/**
 * The picture's loading: once it is in, the cover takes the picture's proportions at the page's
 * width; when it can't be loaded the cover shows the loading placeholder.
 */
class CoverLoadCallback implements ImageLoadingListener {

	private final TourPicDetailActivity host;

	CoverLoadCallback(TourPicDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		host.coverImage.setImageResource(R.drawable.pic_loading_big);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		int width = host.coverImage.getWidth();
		if (loadedImage == null || width <= 0 || loadedImage.getWidth() <= 0) {
			return;
		}
		ViewGroup.LayoutParams params = host.coverImage.getLayoutParams();
		params.height = width * loadedImage.getHeight() / loadedImage.getWidth();
		host.coverImage.setLayoutParams(params);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
