/*
 * Fills one user row of a list from a User model. The constructor builds a ViewHolder whose fields
 * ButterKnife injects from the row view. Each bind call first runs resetViews and then writes the
 * user's data. That order matters because the optional badges (identity, job, car, guide) are only
 * ever switched on in bind. Without the reset, a reused row would keep badges from the user it
 * showed before.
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
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

public class UserController {

	private ViewHolder holder;
	View rootView;
	Context context;
	
	public UserController(View view, Context context){
		this.rootView = view;
		this.context = context;
		this.setHolder(new ViewHolder(view));
	}
	
	/**
	 * Conditional badges rely on the reset. For example, a user with isNameAuth 1 shows the
	 * identity tag, while with any other value the GONE set by resetViews stays. The city and
	 * distance texts set their visibility in both branches.
	 */
	public void bind(User user, int position){
		resetViews(holder);
		
		if(!TextUtils.isEmpty(user.getAvatarUrl())){
			TalvivanUtil.loadImage(holder.avatarImage, user.getAvatarUrl());
		}
		if(user.getIsNameAuth() == 1){
			holder.identityView.setVisibility(View.VISIBLE);
		}
		holder.nickText.setText(user.getNick());
		// A non-empty city is shown with the prefix 来自 in front of it. An empty city hides the
		// text with INVISIBLE, which keeps the row's layout space.
		if(!user.getLiveCityName().isEmpty()){
			holder.fromPlaceText.setVisibility(View.VISIBLE);
			holder.fromPlaceText.setText("来自" + user.getLiveCityName());
		}else{
			holder.fromPlaceText.setVisibility(View.INVISIBLE);
		}
		holder.ageSexText.setText(user.getAgeText());
		holder.ageSexText.setBackgroundResource(user.getAgeSexBackground());
		// An icon of 0 or less is treated as no job icon, so the job image stays hidden from the
		// reset.
		if(user.getJob().getIcon() > 0){
			holder.jobImage.setImageResource(user.getJob().getIcon());
			holder.jobImage.setVisibility(View.VISIBLE);
		}
		if(user.isProvideCar()){
			holder.provideCarView.setVisibility(View.VISIBLE);
		}
		if(user.isTourGuide()){
			holder.tourGuideView.setVisibility(View.VISIBLE);
		}
		holder.travelWordsText.setText(user.getSignature());
		
		// Only a positive distance is shown. A distance of 0 or less hides the text but keeps its
		// space.
		if(user.getDistance() > 0){
			holder.distanceText.setVisibility(View.VISIBLE);
			holder.distanceText.setText(user.getDistanceText());
		}else{
			holder.distanceText.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Puts the row into a neutral state before bind: badges are GONE, texts are empty and the
	 * age/sex background falls back to R.drawable.boy. The visibility of the city and distance
	 * texts is not touched here because bind sets it every time.
	 */
	private void resetViews(ViewHolder holder) {
		holder.identityView.setVisibility(View.GONE);
		holder.nickText.setText("");
		holder.fromPlaceText.setText("");
		holder.ageSexText.setBackgroundResource(R.drawable.boy);
		holder.ageSexText.setText("");
		holder.jobImage.setVisibility(View.GONE);
		holder.provideCarView.setVisibility(View.GONE);
		holder.tourGuideView.setVisibility(View.GONE);
		holder.travelWordsText.setText("");
		holder.distanceText.setText("");
	}

	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	/**
	 * Holds one row's views. The constructor's ButterKnife.inject call fills every annotated field
	 * from the given view.
	 */
	class ViewHolder {
		@InjectView(R.id.item_user_avatar)
		CircularImage avatarImage;
		@InjectView(R.id.item_user_identity_tag)
		View identityView;
		@InjectView(R.id.item_user_nick)
		TextView nickText;
		@InjectView(R.id.item_user_from)
		TextView fromPlaceText;
		@InjectView(R.id.item_user_age_sex)
		TextView ageSexText;
		@InjectView(R.id.item_user_job)
		ImageView jobImage;
		@InjectView(R.id.item_user_provide_car)
		View provideCarView;
		@InjectView(R.id.item_user_tour_guide)
		View tourGuideView;
		@InjectView(R.id.item_user_desc)
		TextView travelWordsText;
		@InjectView(R.id.item_user_distance)
		TextView distanceText;

		public ViewHolder(View view){
			ButterKnife.inject(this, view);
		}
	}
}
