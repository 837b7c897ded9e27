/*
 * Shows one recommended user's avatar, nickname, age text, job description and follow button, and
 * sends follow or unfollow requests from that button. showUserInfo fills the texts, then hands the
 * wrapper to updateFollowButton, which installs the click handler; updateFollowState only restyles
 * the button for a given state. A successful request copies the server's focus type into the same
 * wrapper, restyles the button and broadcasts the change, so the wrapper passed in stays current.
 */
package cn.talvivan.android.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a RecommendedUser into the user info header and drives the follow button. All view lookups go
 * through ViewHolder, which is bound once in the constructor.
 */
public class UserInfoController extends BaseController {
    /**
     * Set in the constructor; later binds read it, so replacing it through setViewHolder changes
     * which views they fill.
     */
    private ViewHolder viewHolder;
    private LocalBroadcastManager broadcastManager;

    public UserInfoController(Context context, View view) {
        super(context, view);
        broadcastManager = LocalBroadcastManager
                .getInstance(context);
        setViewHolder(new ViewHolder(view));
    }

    public void showUserInfo(final RecommendedUser userWrapper) {
        final User info = userWrapper.getUser();

        // With no avatar URL, loading is skipped.
        if (!TextUtils.isEmpty(info.getAvatarUrl())) {
            TalvivanUtil.loadImageWithLoading(context, viewHolder.tourPicAvatarImage, info.getAvatarUrl());
        }
        viewHolder.tourPicAvatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty uuid string together with the User.
                UserHomeActivity.startWithUuidAndUser(context, "", info);
            }
        });
        viewHolder.tourPicNickText.setText(info.getNick());
        viewHolder.tourPicGenderText.setText(info.getAgeText());
        // The background comes from the user, so the age text and its badge change together.
        viewHolder.tourPicGenderText.setBackgroundResource(info.getAgeSexBackground());
        viewHolder.userInfoJobDuty.setText(info.getJobDesc());
        updateFollowButton(userWrapper);
    }

    private void updateFollowButton(final RecommendedUser wrapper) {
        final TextView followButton = viewHolder.btnFollow;

        //如果是查看自己的详情，则隐藏关注信息
        if (wrapper.getUser().equals(TalvivanApp.getInstance().getCurrentUser())) {
            followButton.setVisibility(View.INVISIBLE);

        } else {
            //个人中心隐藏关注按钮
            followButton.setVisibility(View.INVISIBLE);
            // Styled from the wrapper's focus type at bind time, before the handler is attached.
            updateFollowState(wrapper.getFocusType());
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TalvivanUtil.isLoggedIn()) {
                        TalvivanUtil.openLogin(context);
                    } else {
                        TalvivanApi api = new TalvivanApi(context);
                        // Disabled until a response arrives, so repeated taps do not send several
                        // requests; the callback enables it again whatever the code.
                        followButton.setEnabled(false);

                        //关注 / 取消关注的回调
                        JsonCallback callback = new JsonCallback() {
                            @Override
                            public void onResponse(int code, JSONObject json, String message) throws JSONException {
                                followButton.setEnabled(true);
                                if (code == 0) {
                                    LogUtil.json("addFocus", json);
                                    // The reply holds the updated wrapper as a JSON string under
                                    // FocusUserWrapper, and only its focus type is copied into the
                                    // wrapper shown here.
                                    RecommendedUser focusWrapper = new com.google.gson.Gson()
                                            .fromJson(json.getString("FocusUserWrapper"), RecommendedUser.class);
                                    wrapper.setFocusType(focusWrapper.getFocusType());
                                    updateFollowState(wrapper.getFocusType());
                                    BroadcastHelper.sendFollowChanged(broadcastManager, wrapper);
                                }
                            }
                        };

                        // Focus type 1 means followed, so the tap unfollows; any other value
                        // follows. Example: focus type 0 with needsFollowConfirm true opens the
                        // follow dialog instead of calling addFocus.
                        if (wrapper.getFocusType() != 1) {
                            // 去关注
                            if (wrapper.getUser().needsFollowConfirm()) {
                                // The cast requires the controller's context to be an Activity on
                                // this path.
                                TalvivanUtil.showFollowDialog((Activity) context, wrapper.getUser(),
                                        broadcastManager);
                            } else {
                                api.addFocus(wrapper.getUser().getUuid(), 0,
                                        callback);
                            }
                        } else {
                            //取消关注
                            api.deleteFocus(wrapper.getUser().getUuid(), callback);
                        }
                    }
                }
            });
        }
    }

    private void updateFollowState(int followState) {
        //更新关注信息
        TextView btnFollow = viewHolder.btnFollow;

        // Any value other than 1 is drawn as not followed; for example, 0 and 2 both show 关注 with
        // the follow icon.
        if (followState != 1) {
            // 没有关注
            btnFollow.setText("关注");
            btnFollow.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
            btnFollow.setBackgroundResource(R.drawable.bg_btn_grey_frame);
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_action_tourpic_follow);
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
            // first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // 设置图片在文字左边：左、上、右、下
            btnFollow.setCompoundDrawables(drawable, null, null, null);
            btnFollow.setPadding(CommonUtils.dipToPx(context, 6), 0, CommonUtils.dipToPx(context, 6), 0);

        } else {
            //已关注
            btnFollow.setText("已关注");
            btnFollow.setTextColor(context.getResources().getColor(R.color.talvivan_gray_text5));
            btnFollow.setBackgroundResource(R.drawable.bg_btn_grey_frame);
            // Clears the follow icon an earlier not-followed state may have left.
            btnFollow.setCompoundDrawables(null, null, null, null);
            btnFollow.setPadding(CommonUtils.dipToPx(context,6), 0, CommonUtils.dipToPx(context, 6), 0);
        }
    }


    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    class ViewHolder {
        @BindView(R.id.tour_pic_avatar_image)
        CircularImage tourPicAvatarImage;
        @BindView(R.id.tour_pic_nick_text)
        TextView tourPicNickText;
        @BindView(R.id.tour_pic_gender_text)
        TextView tourPicGenderText;
        @BindView(R.id.btn_follow)
        TextView btnFollow;
        @BindView(R.id.user_info_job_duty)
        TextView userInfoJobDuty;

        public ViewHolder(View view) {
            // Binds all five fields at once, so they are ready as soon as the constructor returns.
            ButterKnife.bind(this, view);
        }
    }
}
