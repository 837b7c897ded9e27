/*
 * Fills one contact-invite card row from an InviteContactWrapper, choosing between an invite path
 * and a follow path by whether the contact has a Talvivan user. Button taps call TalvivanApi
 * asynchronously, and each JsonCallback updates the same holder views once the server answers. On
 * success, each path broadcasts the change through the LocalBroadcastManager. The Context passed
 * in must be an Activity, because the follow path casts it to show a confirmation dialog.
 */
package cn.talvivan.android.controller;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.InviteContact;
import cn.talvivan.model.InviteContactWrapper;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds one contact-invite card. A contact without a Talvivan account gets an invite button, and a
 * contact with one gets a follow button. The holder, broadcast manager and API client are created
 * once per card view and reused on every bind.
 */
public class InviteCardController {
    /**
     * Views are looked up once in the constructor, so bind only sets their content and never calls
     * findViewById.
     */
    private InviteViewHolder holder;
    private Context context;
    private LocalBroadcastManager broadcastManager;

    /**
     * One client serves every click listener this card ever installs, across all its binds.
     */
    private TalvivanApi api;

    public InviteCardController(View view, Context context) {
        holder = new InviteViewHolder(view);
        this.context = context;
        broadcastManager = LocalBroadcastManager.getInstance(this.context);

        api = new TalvivanApi(this.context);
    }
    
    /**
     * The card view can be reused for different contacts, so each branch sets visibility, text,
     * colour and enabled state again rather than relying on defaults. invite.getPhoneContact()
     * must be non-null, since getFriendName() is called on it at once.
     */
    public void bind(InviteContactWrapper invite) {
        final InviteContact phoneContact = invite.getPhoneContact();

        holder.phoneNick.setText(phoneContact.getFriendName());

        final RecommendedUser wrapper = invite.getUserWrapper();

        // No Talvivan user for this contact: offer an invitation instead of following
        if (wrapper == null) {
            // Replaces any avatar loaded for a registered user by an earlier bind of this view.
            holder.avatar.setImageResource(R.drawable.no_avatar_white);
            holder.age.setVisibility(View.GONE);
            holder.nick.setVisibility(View.GONE);
            holder.followType.setText(R.string.invite);

            // An inviteType of 0 gets a live invite button; any other value gets a disabled grey
            // one.
            if (phoneContact.getInviteType() == 0) {
                holder.followType.setEnabled(true);
                holder.followType.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
                holder.followType.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // The invite goes to the contact's phone number. If code is non-zero,
                        // nothing happens and the button stays enabled for another try.
                        api.sendInvite(phoneContact.getFriendTelephone(), new JsonCallback() {

                            @Override
                            public void onResult(int code, JSONObject response, String message) throws JSONException {
                                if (code == 0) {
                                    LogUtil.json("send invit", response);
                                    CommonUtils.showToast(context, "邀请成功");
                                    // The contact is rebuilt from the response rather than reused,
                                    // so the broadcast carries the server's invite type, not the
                                    // local one.
                                    InviteContact pc = CommonUtils.fromJson(response.optString("PhoneContact"), InviteContact.class);
                                    
                                    BroadcastHelper.sendPhoneFollow(broadcastManager, pc.getFriendTelephone(), pc.getInviteType());
                                    // Disabling the button here keeps a second tap from sending a
                                    // duplicate invite while the row stays on screen.
                                    holder.followType.setEnabled(false);
                                    holder.followType.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text5));
                                }
                            }
                            
                        });
                    }

                });
                
            } else {
                holder.followType.setEnabled(false);
                holder.followType.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text5));
            }

        } else {
            // These views may still be GONE from an earlier bind of this view in the invite
            // branch.
            holder.age.setVisibility(View.VISIBLE);
            holder.nick.setVisibility(View.VISIBLE);
            // The nick is inserted as the argument of the R.string.user_header format string.
            holder.nick.setText(context.getString(R.string.user_header, wrapper.getUser().getNick()));
            holder.age.setText(wrapper.getUser().getAgeText());
            holder.age.setBackgroundResource(wrapper.getUser().getAgeSexBackground());
            TalvivanUtil.loadImageWithLoading(context, holder.avatar, wrapper.getUser().getAvatarUrl());

            // A focusType of 0 gets a live follow button; any other value shows the disabled
            // already-followed state.
            if (wrapper.getFocusType() == 0) {
                holder.followType.setEnabled(true);
                holder.followType.setText("+ 关注");
                holder.followType.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
                holder.followType.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The type is checked again at tap time, because a successful follow below
                        // writes the server's focus type back into this same wrapper.
                        if (wrapper.getFocusType() != 1) {

                            if (wrapper.getUser().needsFollowConfirm()) {
                                // Users who need confirmation go through the dialog instead of a
                                // direct API call. The cast throws ClassCastException if the
                                // context is not an Activity.
                                TalvivanUtil.showFollowDialog((Activity)context, wrapper.getUser(), broadcastManager);
                            } else {
                                api.addFocus(wrapper.getUser().getUuid(), 0, new JsonCallback() {

                                    @Override
                                    public void onResult(int code, JSONObject response, String message)
                                            throws JSONException {
                                        if (code == 0) {
                                            LogUtil.json("addFocus", response);
                                            // getString throws JSONException when FocusUserWrapper
                                            // is absent, so a code-0 reply without that key
                                            // changes nothing on the card.
                                            RecommendedUser tUserWrapper = new com.google.gson.Gson().fromJson(response.getString("FocusUserWrapper"), 
                                                    RecommendedUser.class);

                                            wrapper.setFocusType(tUserWrapper.getFocusType());
                                            // The local wrapper is broadcast, now carrying the
                                            // server's focus type, so other listeners see the
                                            // updated object.
                                            BroadcastHelper.sendFollowChanged(broadcastManager, wrapper);

                                            holder.followType.setText(context.getString(R.string.already_followed));
                                            holder.followType.setEnabled(false);
                                            holder.followType.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text5));
                                        }
                                    }
                                });
                            }
                        }
                    }

                });
                
            } else {
                holder.followType.setText(context.getString(R.string.already_followed));
                holder.followType.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text5));
                holder.followType.setEnabled(false);
            }
        }
    }

    /**
     * Holds the five child views of one card, found by id in the view passed to the controller.
     */
    class InviteViewHolder {
        CircularImage avatar;
        TextView phoneNick;
        TextView age;
        TextView nick;
        TextView followType;

        public InviteViewHolder(View view) {
            avatar = (CircularImage) view.findViewById(R.id.user_avatar);
            phoneNick = (TextView) view.findViewById(R.id.phone_nick);
            age = (TextView) view.findViewById(R.id.user_age);
            nick = (TextView) view.findViewById(R.id.user_nick);
            followType = (TextView) view.findViewById(R.id.follow_type);
        }
    }

}
