/*
 * Binds one row of an invite list: a phone contact that may be matched to a registered user. With
 * no match, the row shows only the contact's name and its button sends a phone invite. With a
 * match, it also shows the user's nick, age and avatar, and the button follows that user. Each
 * server reply arrives in a ResponseListener callback, which disables the button and sends a local
 * broadcast so other screens can pick up the change. The constructor looks up the views once, and
 * bind can then be called again with new data for the same views.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.InviteContact;
import cn.talvivan.model.InviteContactWrapper;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteUserController {
	
	/**
	 * Holds the row's child views, looked up once in the constructor so bind never calls
	 * findViewById.
	 */
	private InviteViewHolder viewHolder;
	private Context context;
	private LocalBroadcastManager broadcastManager;
	private UserApi api;
	
	public InviteUserController(View root, Context context) {
		viewHolder = new InviteViewHolder(root);
		this.context = context;
		broadcastManager = LocalBroadcastManager.getInstance(this.context);
		api = new UserApi(this.context);
	}

	/**
	 * Every branch sets the button's text, enabled state and colour, so nothing carries over from
	 * earlier data bound to these views. info.getPhoneContact() must not be null, because its name
	 * is read unconditionally.
	 */
	public void bind(final InviteContactWrapper info) {

		final InviteContact contact = info.getPhoneContact();
		viewHolder.phoneNick.setText(contact.getFriendName());
		final RecommendedUser recommendedUser = info.getUserWrapper();
		
		// No matched user: the age and nick views are hidden, and the button becomes an invite
		// button.
		if (recommendedUser == null) {
			viewHolder.age.setVisibility(View.GONE);
			viewHolder.nickName.setVisibility(View.GONE);
			viewHolder.followButton.setText(R.string.invite);
			// Invite type 0 is the only value that leaves the invite button active. Any other
			// value shows it disabled and grey, with no click listener set.
			if (contact.getInviteType() == 0) {
				viewHolder.followButton.setEnabled(true);
				viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
				viewHolder.followButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// The callback captures this contact and this holder, so a reply always
						// updates the button of these views, whatever data they show by then.
						api.sendInvite(contact.getFriendTelephone(), new ResponseListener() {

							@Override
							public void onResponse(int code, JSONObject jsonMsg, String errMsg) throws JSONException {
								// On a non-zero code nothing changes and the button stays enabled,
								// so the user can tap again.
								if (code == 0) {
									LogUtil.json("send invit", jsonMsg);
									
									CommonUtils.showToast(context, "邀请成功");
									// The broadcast carries the telephone and invite type parsed
									// from the reply's PhoneContact, not the values of the tapped
									// contact.
									InviteContact permisionContact = CommonUtils.fromJson(jsonMsg.optString("PhoneContact"),
											InviteContact.class);
									BroadcastHelper.sendPhoneFollow(broadcastManager, permisionContact.getFriendTelephone(),
											permisionContact.getInviteType());
									
									// Disabling after success stops a second invite from being
									// sent for the same row.
									viewHolder.followButton.setEnabled(false);
									viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text5));
								}
							}
						});
					}
				});
			} else {
				viewHolder.followButton.setEnabled(false);
				viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text5));
			}
		} else {
			viewHolder.age.setVisibility(View.VISIBLE);
			viewHolder.nickName.setVisibility(View.VISIBLE);
			// The user's nick is formatted into the user_header string resource.
			viewHolder.nickName.setText(context.getString(R.string.user_header, recommendedUser.getUser().getNick()));
			viewHolder.age.setText(recommendedUser.getUser().getAgeText());
			viewHolder.age.setBackgroundResource(recommendedUser.getUser().getAgeSexBackground());
			TalvivanUtil.loadImage(viewHolder.avatar, recommendedUser.getUser().getAvatarUrl());
			
			// Focus type 0 is the only value that makes the follow button active. Any non-zero
			// value falls to the already-followed state.
			if (recommendedUser.getFocusType() == 0) {
				viewHolder.followButton.setEnabled(true);
				viewHolder.followButton.setText("+ 关注");
				viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
				
				viewHolder.followButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This is re-checked at tap time because the reply handler below writes
						// the server's focus type onto this same object. Once that reads 1, taps
						// send no request.
						if (recommendedUser.getFocusType() != 1 ) {

							api.addFocusV6(recommendedUser.getUuid(), new ResponseListener() {

								@Override
								public void onResponse(int code, JSONObject jsonMsg, String errMsg) throws JSONException {
									if (code == 0) {
										LogUtil.json("addFocus", jsonMsg);
                                                                                
                                                                                // getString throws JSONException when
                                                                                // "FocusUserWrapper" is absent, and that exception
                                                                                // leaves onResponse before any state changes. Only
                                                                                // the focus type is copied onto the bound object,
                                                                                // then broadcast with its user uuid.
                                                                                RecommendedUser user = new com.google.gson.Gson().fromJson(jsonMsg.getString("FocusUserWrapper"), RecommendedUser.class);
                                                                                recommendedUser.setFocusType(user.getFocusType());
                                                                                BroadcastHelper.sendUserFollowedChanged(broadcastManager, recommendedUser.getUuid(),
                                                                                                recommendedUser.getFocusType());
                                                                                
										// After a successful follow the button shows the
										// already-followed text and is disabled, matching the
										// non-zero focus type branch.
										viewHolder.followButton.setText(context.getString(R.string.already_followed));
										viewHolder.followButton.setEnabled(false);
                                                                                viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text5));
									}
								}
							});
						}
					}
				});
			} else {
				viewHolder.followButton.setText(context.getString(R.string.already_followed));
                                viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text5));
				viewHolder.followButton.setEnabled(false);
			}
			
		}
	}
	
	/**
	 * Looks up the five child views by id from the row root given to the controller.
	 */
	class InviteViewHolder {
		public InviteViewHolder (View v) {
			avatar = (CircularImage) v.findViewById(R.id.user_avatar);
			phoneNick = (TextView) v.findViewById(R.id.phone_nick);
			age = (TextView) v.findViewById(R.id.user_age);
			nickName = (TextView) v.findViewById(R.id.user_nick);
			followButton = (TextView) v.findViewById(R.id.follow_type);
		}
		
		CircularImage avatar;
		TextView phoneNick;
		TextView age;
		TextView nickName;
		TextView followButton;
		
	}
}
