/*
 * Binds a TourPic to a feed row: cover and avatar images, author name, location, relative time,
 * caption, and the praise, comment and forward counts. The constructor creates one PhotoApi from
 * the context and injects the holder. The PhotoApi is then handed to the praise widget on every
 * bind. Each click listener receives this controller, so it can reach the context, activity and
 * holder. bindPic may be called repeatedly on the same row.
 */
package cn.talvivan.android.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.PraiseImageLinearLayout;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.TourPic;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;

public class TourPicController {
	
	View view;
	Context context;
	Activity activity;
	PhotoApi praiseHelper;
	
	ViewHolder holder;
	
	public TourPicController(View view, Context context, Activity activity){
		this.view = view;
		this.context = context;
		this.activity = activity;
		praiseHelper = new PhotoApi(context);
		setHolder(new ViewHolder(this.view));
	}

	/**
	 * urlList and pos are used only by the cover image's click listener.
	 */
	public void bindPic(final TourPic pic, final ArrayList<String> urlList, final int pos) {
		TalvivanUtil.loadImage(holder.coverImage, pic.getImageUrl());
		holder.coverImage.setOnClickListener(new CoverImageClickListener(this, urlList, pos));
		
		// With no user, the avatar is neither reloaded nor given a new listener. On a reused row
		// the previous picture's avatar and listener stay, and the name check further down behaves
		// the same way.
		if (pic.getUser() != null){
			TalvivanUtil.loadImageWithPlaceholder(context, R.drawable.default_avatar, holder.avatarImage, pic.getUser().getAvatarUrl());
			holder.avatarImage.setOnClickListener(new AvatarClickListener(this, pic));
		}
		// praise state 2: already praised
		if (pic.getPraiseState() == 2) {
			holder.praiseImage.setImageResource(R.drawable.praise_have);
		} else {
			holder.praiseImage.setImageResource(R.drawable.praise);
		}
		// The praise layout gets the current state and the same two drawables chosen above for
		// praised and not praised. It also gets the API helper, the picture id, a callback, the
		// literal "1" and the image view to update.
		holder.praiseView.bind(pic.getPraiseState(), R.drawable.praise_have, R.drawable.praise, praiseHelper, pic.getId(), 
										new PraiseCallback(this, pic), "1", holder.praiseImage);
		holder.forwardView.setOnClickListener(new ForwardClickListener(this, pic));
		
		if (pic.getUser() != null) {
			holder.nameText.setText(pic.getUser().getNick());
		}
		holder.locationText.setText(pic.getLocation());
		holder.timeText.setText(CommonUtils.formatRelativeTime(pic.getCreateTime()));
		// TextUtils.isEmpty treats null as empty, so a missing caption hides the view with GONE
		// instead of leaving blank space.
		if(!TextUtils.isEmpty(pic.getContent())){
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(pic.getContent());
		} else {
			holder.contentText.setVisibility(View.GONE);
		}
		// Counts are shown as plain decimal text, e.g. 12 becomes "12".
		holder.praiseNumText.setText(String.valueOf(pic.getPraiseCount()));
		holder.commentNumText.setText(String.valueOf(pic.getCommentCount()));
		holder.forwardNumText.setText(String.valueOf(pic.getForwardCount()));
		// The caption is capped at three lines with an ellipsis at the end. These settings are
		// applied on every bind, even when the caption is hidden.
		holder.contentText.setMaxLines(3);
		holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
        holder.loactionView.setOnClickListener(new LocationClickListener(this, pic));
	}
	

	/**
	 * Field names must match the ones the injector assigns, including the spelling loactionView.
	 */
	class ViewHolder {
		
		@InjectView(R.id.cover_pic)
		SelectableRoundedImageView coverImage;
		@InjectView(R.id.user_avatar)
		CircularImage avatarImage;
		@InjectView(R.id.user_name)
		TextView nameText;
		@InjectView(R.id.tour_pic_place_name)
		TextView locationText;
		@InjectView(R.id.tour_pic_location_layout)
		View loactionView;
		@InjectView(R.id.tour_pic_time)
		TextView timeText;
		@InjectView(R.id.tour_pic_content)
		TextView contentText;
		@InjectView(R.id.tour_pic_praise_num)
		TextView praiseNumText;
		@InjectView(R.id.tour_pic_comment_num)
		TextView commentNumText;
		@InjectView(R.id.tour_transmit_num)
		TextView forwardNumText;
		@InjectView(R.id.tour_pic_praise)
		PraiseImageLinearLayout praiseView;
		@InjectView(R.id.tour_pic_praise_img)
		ImageView praiseImage;
		@InjectView(R.id.tour_pic_forward_layout)
		View forwardView;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	public ViewHolder getHolder() {
		return holder;
	}
	
}
