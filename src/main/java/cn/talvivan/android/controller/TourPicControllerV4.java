/*
 * Binds a TourPic to a compact row: author avatar, nickname, age text on a gender background, the
 * photo, an optional location, the praise icon and count, and a divider. bind is bindWithDivider
 * with the divider shown, and passing false hides it. The constructor creates a PhotoApi and
 * injects the holder. Click listeners receive this controller together with the user or the
 * picture.
 */
package cn.talvivan.android.controller;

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
import cn.talvivan.model.TourPic;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

public class TourPicControllerV4 {
	
	View view;
	Context context;
	PhotoApi praiseHelper;
	
	ViewHolder holder;
	
	public TourPicControllerV4(View view, Context context) {
		this.view = view;
		this.context = context;
		praiseHelper = new PhotoApi(context);
		setHolder(new ViewHolder(this.view));
	}
	
	public void bind(final TourPic pic) {
		bindWithDivider(pic ,true);
	}
	
	public void bindWithDivider(final TourPic pic, boolean show_divider) {
		// A null user clears the avatar, nickname and gender text.
		User user = pic.getUser();
		if (user != null) {
			TalvivanUtil.loadImage(holder.avatarImage, user.getAvatarUrl());
			holder.avatarImage.setOnClickListener(new UserAvatarClickListener(this, user));
			holder.nickText.setText(user.getNick());
			holder.genderText.setText(user.getAgeText());
			// Gender values 0 and 1 both get the boy background. Any other value, including
			// negative ones, gets the girl background.
			if (user.getGender() == 1 || user.getGender() == 0) {
				holder.genderText.setBackgroundResource(R.drawable.boy);
			} else {
				holder.genderText.setBackgroundResource(R.drawable.girl);
			}
		} else {
			// On a reused row this stops an earlier user's avatar from staying visible and
			// clickable. The gender background is left as it was.
			holder.avatarImage.setImageDrawable(null);
			holder.avatarImage.setOnClickListener(null);
			holder.nickText.setText("");
			holder.genderText.setText("");
		}
		TalvivanUtil.loadImage(holder.picImage, pic.getImageUrl());
		// An empty or null location hides both the text and its icon. In that case any listener
		// set on the text by an earlier bind stays attached to the hidden view.
		if (!TextUtils.isEmpty(pic.getLocation())) {
			holder.locationText.setVisibility(View.VISIBLE);
			holder.locationImage.setVisibility(View.VISIBLE);
			holder.locationText.setText(pic.getLocation());
			holder.locationText.setOnClickListener(new LocationTextClickListener(this, pic));
		} else {
			holder.locationText.setVisibility(View.GONE);
			holder.locationImage.setVisibility(View.GONE);
		}
		
		// praise state 2: already praised
		if (pic.getPraiseState() == 2) {
			holder.praiseImage.setImageResource(R.drawable.like_click);
		} else {
			holder.praiseImage.setImageResource(R.drawable.like);
		}
		holder.praiseNumText.setText(String.valueOf(pic.getPraiseCount()));
		// The praise image gets a new listener on each bind, holding this controller and the
		// current picture.
		holder.praiseImage.setOnClickListener(new PraiseClickListener(this, pic));
		
		
		// False hides the divider; true shows it.
		if(!show_divider){
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Public, unlike the holder in TourPicController, and exposed through getHolder.
	 */
	public class ViewHolder {
		
		@InjectView(R.id.toupic_avatar_image)
		CircularImage avatarImage;
		@InjectView(R.id.tourpic_nick_text)
		TextView nickText;
		@InjectView(R.id.tourpic_gender_text)
		TextView genderText;
		@InjectView(R.id.tourpic_pic_image)
		ImageView picImage;
		@InjectView(R.id.tour_pic_location_image)
		ImageView locationImage;
		@InjectView(R.id.tourpic_location_text)
		TextView locationText;
		@InjectView(R.id.tourpic_praise_image)
		ImageView praiseImage;
		@InjectView(R.id.tourpic_praise_num_text)
		TextView praiseNumText;
		@InjectView(R.id.tourpic_divider_view)
		View dividerView;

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
