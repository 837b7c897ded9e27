/*
 * Fills one user row in a follow or recommendation list from a RecommendedUser and lets the user
 * follow or unfollow from the row. The Context comes from BaseController and must be an Activity
 * for the confirmation-dialog path. A follow tap disables the button while a request is in flight;
 * each reply re-enables it and, on code 0, stores the server's focus type in the bound wrapper and
 * broadcasts the server's copy. The button's label and icon are set only in bind, from the focus
 * type at that time.
 */
package cn.talvivan.android.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFollowController extends BaseController {
    private UserItemViewHolder holder;
    private LocalBroadcastManager broadcastManager;

    public static int TYPE_ITEM = 0x00;
    public static int TYPE_HEADER = 0x01;
    
    class UserItemViewHolder {
        View rootView;
        ImageView avatar;
        TextView nick;
        TextView ageSex;
        TextView message1;
        TextView message2;
        TextView followButton;

        public UserItemViewHolder(View view) {
            rootView = view;
            avatar = (ImageView) view.findViewById(R.id.item_user_avatar);
            nick = (TextView) view.findViewById(R.id.item_user_nick);
            ageSex = (TextView) view.findViewById(R.id.item_user_age_sex);
            message1 = (TextView) view.findViewById(R.id.message1);
            message2 = (TextView) view.findViewById(R.id.message2);
            followButton = (TextView) view.findViewById(R.id.item_user_follow);
        }
    }

    /**
     * super runs first because it supplies this.context, which the broadcast manager lookup below
     * needs.
     */
    public UserFollowController(Context context, View view) {
        super(context, view);

        holder = new UserItemViewHolder(view);
        broadcastManager = LocalBroadcastManager.getInstance(this.context);
    }

    public void bind(final RecommendedUser userWrapper) {

        final User userInfo = userWrapper.getUser();

        // The avatar is loaded only when a thumbnail URL exists.
        if (userInfo.getThumbAvatarUrl() != null) {
            TalvivanUtil.loadImageWithLoading(this.context, holder.avatar, userInfo.getThumbAvatarUrl());
        }

        holder.nick.setText(userInfo.getNick());
        holder.ageSex.setText(userInfo.getAgeText());
        holder.ageSex.setBackgroundResource(userInfo.getAgeSexBackground());
        // getJobDesc() must be non-null, because isEmpty() is called on it.
        if (userInfo.getJobDesc().isEmpty()) {
            holder.message1.setVisibility(View.GONE);
        } else {
            holder.message1.setVisibility(View.VISIBLE);
            holder.message1.setText(userInfo.getJobDesc());
        }

        // A null or empty recommendation reason hides the second message line.
        if (userWrapper.getRcmdReason() == null || userWrapper.getRcmdReason().isEmpty()) {
            holder.message2.setVisibility(View.GONE);
        } else {
            holder.message2.setVisibility(View.VISIBLE);
            holder.message2.setText(userWrapper.getRcmdReason());
        }

        // A focusType of 1 means already followed; any other value shows the follow label with its
        // icon.
        if (userWrapper.getFocusType() != 1) {
            holder.followButton.setText("关注");
            holder.followButton.setTextColor(this.context.getResources().getColor(R.color.talvivan_black_text2));
            holder.followButton.setBackgroundResource(R.drawable.bg_btn_grey_frame);
            Drawable topDrawable = context.getResources().getDrawable(R.drawable.ic_action_tourpic_follow);
            // setCompoundDrawables draws a drawable at its current bounds, so the intrinsic size
            // must be set first or the icon has no size.
            topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
            holder.followButton.setCompoundDrawables(topDrawable, null, null, null);
            holder.followButton.setPadding(CommonUtils.dipToPx(context, 6), 0, CommonUtils.dipToPx(context, 6), 0);
        } else {
            holder.followButton.setText("已关注");
            holder.followButton.setTextColor(this.context.getResources().getColor(R.color.talvivan_gray_text5));
            holder.followButton.setBackgroundResource(R.drawable.bg_btn_grey_frame);
            holder.followButton.setCompoundDrawables(null, null, null, null);
            holder.followButton.setPadding(CommonUtils.dipToPx(context, 6), 0, CommonUtils.dipToPx(context, 6), 0);
        }

        holder.followButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The analytics event fires before the login check, so taps by logged-out users
                // are counted as well.
                MobclickAgent.onEvent(context, "UserInfo_Follow");
                
                if (!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openLogin(context);
                } else {
                    TalvivanApi api = new TalvivanApi(context);
                    // Disabling the button keeps repeated taps from sending duplicate requests.
                    // Each API callback below re-enables it whatever the result code.
                    holder.followButton.setEnabled(false);

                    if (userWrapper.getFocusType() != 1) {
                        if (userInfo.needsFollowConfirm()) {
                            TalvivanUtil.showFollowDialog((Activity)context, userInfo, broadcastManager);
                            // No request is pending on the dialog path, so the button is
                            // re-enabled at once.
                            holder.followButton.setEnabled(true);
                        } else {
                            // The second argument, 0, is passed to addFocus as it stands.
                            api.addFocus(userInfo.getUuid(), 0, new JsonCallback() {

                                @Override
                                public void onResult(int code, JSONObject response, String message)
                                        throws JSONException {
                                    holder.followButton.setEnabled(true);
                                    
                                    if (code == 0) {
                                        // optString yields an empty string when FocusUserWrapper
                                        // is absent, and only the focus type is copied into the
                                        // bound wrapper. The broadcast sends the parsed server
                                        // object, not userWrapper.
                                        RecommendedUser tUserWrapper = new com.google.gson.Gson().fromJson(
                                                response.optString("FocusUserWrapper"), RecommendedUser.class);
                                        userWrapper.setFocusType(tUserWrapper.getFocusType());
                                        BroadcastHelper.sendFollowChanged(broadcastManager, tUserWrapper);
                                    }
                                }

                            });
                        }
                    } else {
                        // Unfollowing is tapping a row whose focus type is 1, so the button
                        // toggles between the two calls according to that type.
                        MobclickAgent.onEvent(context, "/v6/user/focus/del/");
                        api.deleteFocus(userInfo.getUuid(), new JsonCallback() {

                            @Override
                            public void onResult(int code, JSONObject response, String message)
                                    throws JSONException {
                                holder.followButton.setEnabled(true);
                                
                                if (code == 0) {
                                    RecommendedUser tUserWrapper = new com.google.gson.Gson().fromJson(
                                            response.optString("FocusUserWrapper"), RecommendedUser.class);
                                    userWrapper.setFocusType(tUserWrapper.getFocusType());
                                    BroadcastHelper.sendFollowChanged(broadcastManager, tUserWrapper);
                                }
                            }

                        });
                    }
                }
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The user home screen gets an empty uuid together with the full User object.
                UserHomeActivity.startWithUuidAndUser(context, "", userInfo);
            }

        });

    }

}
