/*
 * Rounded image view that holds an image URI and a listener slot; all four corners get the
 * tag_corner_radius dimension, and clicks go to an ImageClickListener built around this view.
 */
package cn.talvivan.customui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.talvivan.android.R;

public class ChooseSingleImageView extends SelectableRoundedImageView {

	private cn.talvivan.callback.ViewClickListener listener;
	/**
	 * Kept apart from what is shown: setting it changes nothing on screen until refreshImage is
	 * called.
	 */
	private Uri avatarBitmapUri;
	Context context;
	Activity activity;

	public ChooseSingleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupView();
	}

	public ChooseSingleImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setupView();
	}
	
	/**
	 * The constructors leave this null until it is set here.
	 */
	public void setActivity(Activity activity){
		this.activity = activity;
	}

	private void setupView() {
		setCornerRadii(context.getResources().getDimension(R.dimen.tag_corner_radius), context
				.getResources().getDimension(R.dimen.tag_corner_radius),
				context.getResources().getDimension(R.dimen.tag_corner_radius),
				context.getResources().getDimension(R.dimen.tag_corner_radius));
		// The constructors call setupView after storing context, because the radius lookup above
		// reads resources through that field.
		setOnClickListener(new ImageClickListener(this));
	}

	public Uri getAvatarBitmapUri() {
		return avatarBitmapUri;
	}

	public void setAvatarBitmapUri(Uri avatarBitmapUri) {
		this.avatarBitmapUri = avatarBitmapUri;
	}

	public void refreshImage() {
		this.setImageURI(avatarBitmapUri);
	}
	public cn.talvivan.callback.ViewClickListener getmListener() {
		return listener;
	}

	public void setmListener(cn.talvivan.callback.ViewClickListener mListener) {
		this.listener = mListener;
	}

}
