/*
 * A rounded image view used to pick an avatar. Each click creates a new photo Uri through FileUtil
 * and stores it. It then tells the optional ViewClickListener, and opens the picture picker with
 * that Uri only when an activity has been set. refreshAvatar shows the image at the stored Uri, so
 * it reads whatever the latest click produced.
 */
package cn.talvivan.customui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import cn.talvivan.android.R;
import cn.talvivan.callback.ViewClickListener;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.FileUtil;

public class AvatarImageView extends SelectableRoundedImageView {
	Context context;
	Activity activity;
	private Uri avatarUri;
	private ViewClickListener listener;

	public AvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Assigned before initView, which reads the corner radius through this context.
		this.context = context;
		initView();
	}

	public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private void initView() {
		setCornerRadii(
				context.getResources().getDimension(R.dimen.tag_corner_radius),
				context.getResources().getDimension(R.dimen.tag_corner_radius),
				context.getResources().getDimension(R.dimen.tag_corner_radius),
				context.getResources().getDimension(R.dimen.tag_corner_radius));
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every click replaces the previously stored Uri with a freshly created one.
				Uri fileUri = FileUtil.createPhotoUri();
				setAvatarBitmapUri(fileUri);
				if (getmListener() != null) {
					getmListener().onViewClick(v);
				}
				// Without setActivity the click still replaces the stored Uri and notifies the
				// listener, but no picker opens.
				if (activity != null) {
					TalvivanUtil.showPicturePicker(activity, getAvatarBitmapUri());
				}
			}
		});
	}

	public Uri getAvatarBitmapUri() {
		return avatarUri;
	}

	public void setAvatarBitmapUri(Uri avatarUri) {
		this.avatarUri = avatarUri;
	}

	public void refreshAvatar() {
		this.setImageURI(avatarUri);
	}

	public ViewClickListener getmListener() {
		return listener;
	}

	public void setmListener(ViewClickListener listener) {
		this.listener = listener;
	}

}
