/*
 * Drives one subscription row. bindData fills the avatar, nick, counts, latest update and follow
 * button from a RecommendedUser and wires the click handlers. The constructor binds the views and
 * registers a local broadcast receiver for "intent_user_followed_changed". When a broadcast
 * carries a user whose uuid matches the last bound one, the row rebinds with that wrapper. Follow
 * clicks call addFocus or deleteFocus, copy the result into the shared userWrapper, redraw the
 * button and send a follow-changed broadcast. Call release to unregister the receiver when the row
 * is discarded.
 */
package cn.talvivan.android.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusItemController extends BaseController{
    private ViewHolder viewHolder;
    /**
     * The wrapper currently shown; the click handlers, the network callback and the receiver all
     * read and replace it.
     */
    private RecommendedUser userWrapper;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
    /**
     * Uuid of the bound user, copied so the receiver can match broadcasts; null until the first
     * bindData call.
     */
    private String userId;

    public FocusItemController(Context context, View rootView) {
        super(context, rootView);
        setViewHolder(new ViewHolder(rootView));
        broadcastManager = LocalBroadcastManager.getInstance(this.context);

        // Runs on the local broadcast manager, so it only sees broadcasts sent within this app
        // through that manager.
        receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                if ("intent_user_followed_changed".equals(intent.getAction())) {
                    RecommendedUser tmpWrapper = CommonUtils.fromJson(intent.getStringExtra("extra_userwrapper"),
                            RecommendedUser.class);
                    // Before any bindData, userId is null and equals returns false, so broadcasts
                    // are ignored until a user is bound.
                    if(tmpWrapper.getUser().getUuid().equals(userId)){
                        userWrapper = tmpWrapper;
                        // Rebinding also reinstalls both click listeners, so they capture the
                        // updated wrapper.
                        bindData(userWrapper);
                    }
                }
            }
        };
        BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[]{"intent_user_followed_changed"});
    }

    /**
     * Can be called again on the same controller; every view it touches is set again, and both
     * listeners are replaced.
     */
    public void bindData(RecommendedUser newWrapper) {
        this.userWrapper = newWrapper;
        userId = this.userWrapper.getUser().getUuid();
        TalvivanUtil.loadImageWithLoading(context,viewHolder.subscriptionAvatar,userWrapper.getUser().getAvatarUrl());
        viewHolder.subscriptionNick.setText(userWrapper.getUser().getNick());
        // The string resource receives two numbers, photo count then fan count, in that order.
        viewHolder.subscriptionInfo.setText(context.getResources()
                .getString(R.string.subscription_info, userWrapper.getUser().getPhotoNum(),
                        userWrapper.getUser().getFansNum()));
        // With a null or empty activity list, the placeholder update text is shown and the time is
        // made INVISIBLE, so it keeps its layout space.
        if (userWrapper.getActivWrapperList() == null || userWrapper.getActivWrapperList().size() == 0) {
            viewHolder.subscriptionUpdate.setText("暂无更新");
            viewHolder.subscriptionTime.setVisibility(View.INVISIBLE);
        } else {
            // Both views are made visible again because an earlier bind of this row may have
            // hidden the time.
            viewHolder.subscriptionUpdate.setVisibility(View.VISIBLE);
            viewHolder.subscriptionTime.setVisibility(View.VISIBLE);
            // Only the first entry of the list supplies the title and time shown.
            Activity2 info = userWrapper.getActivWrapperList().get(0).getActivity();
            viewHolder.subscriptionUpdate.setText(context.getResources()
                    .getString(R.string.subscription_update, info.getTitle()));
            viewHolder.subscriptionTime.setText(CommonUtils.formatRelativeTime(info.getCreateTime()));
        }
        updateFollowButton(userWrapper);

        //关注按钮
        viewHolder.subscriptionFollow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(!TalvivanUtil.isLoggedIn()){
                    TalvivanUtil.openLogin(context);
                }else {
                    final TalvivanApi talvivanApi = new TalvivanApi(context);
                    // Disabled so repeated taps cannot start a second request; the callback
                    // re-enables it whatever the error code.
                    viewHolder.subscriptionFollow.setEnabled(false);
                    JsonCallback callback = new JsonCallback() {
                        @Override public void onResponse(final int errorCode, JSONObject tool, String message)
                                throws JSONException {
                            viewHolder.subscriptionFollow.setEnabled(true);
                            if (errorCode == 0) {
                                LogUtil.json("addFocus", tool);
                                // The response holds the wrapper as a JSON string under
                                // "FocusUserWrapper". Only the focus type and fan count are copied
                                // into the existing wrapper; its other data stays as it was.
                                RecommendedUser tmpUserWrapper = new com.google.gson.Gson().fromJson(tool.getString("FocusUserWrapper"), RecommendedUser.class);
                                userWrapper.setFocusType(tmpUserWrapper.getFocusType());
                                userWrapper.getUser().setFansNum(tmpUserWrapper.getUser().getFansNum());
                                updateFollowButton(userWrapper);

                                BroadcastHelper.sendFollowChanged(broadcastManager, userWrapper);
                            }
                        }
                    };
                    // A focus type of 1 is treated as followed, as in updateFollowButton; any
                    // other value takes the follow path.
                    if (userWrapper.getFocusType() != 1) {
                        // 若未关注
                        if (userWrapper.getUser().needsFollowConfirm()) {
                            // No request is sent on this path, so the button is re-enabled at once
                            // rather than in the callback.
                            TalvivanUtil.showFollowDialog((Activity) context, userWrapper.getUser(), broadcastManager);
                            viewHolder.subscriptionFollow.setEnabled(true);
                        } else {
                            talvivanApi.addFocus(userWrapper.getUser().getUuid(), 0, callback);
                        }
                    } else {
                        talvivanApi.deleteFocus(userWrapper.getUser().getUuid(), callback);
                    }
                }
            }
        });

        //订阅人item
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UserHomeActivity.startWithUuidAndUser(context, userWrapper.getUser().getUuid(), userWrapper.getUser());
            }
        });
    }

    /**
     * Focus type 1 shows the followed text with no icon; any other value shows the follow text
     * with the brown icon. setCompoundDrawables draws nothing unless the drawable has bounds, so
     * they are set to its intrinsic size first. Both branches set the same 6dp side padding, so
     * the button keeps its padding when it switches state.
     */
    private void updateFollowButton(RecommendedUser userWrapper) {
        final TextView textView = viewHolder.subscriptionFollow;
        if (userWrapper.getFocusType() != 1) {
            textView.setText("关注");
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_focus_brown);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setPadding(CommonUtils.dipToPx(context, 6),0,CommonUtils.dipToPx(context, 6),0);
        } else {
            textView.setText("已关注");
            textView.setCompoundDrawables(null, null, null, null);
            textView.setPadding(CommonUtils.dipToPx(context, 6),0,CommonUtils.dipToPx(context, 6),0);
        }
    }

    /** Stops listening for follow changes once the row is taken down. */
    public void release() {
        broadcastManager.unregisterReceiver(receiver);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Its annotated fields are filled by the generated binding when ButterKnife.bind runs in the
     * constructor.
     */
    class ViewHolder {

        @BindView(R.id.subscription_avatar)
        CircularImage subscriptionAvatar;
        @BindView(R.id.subscription_nick)
        TextView subscriptionNick;
        @BindView(R.id.subscription_info)
        TextView subscriptionInfo;
        @BindView(R.id.subscription_follow)
        TextView subscriptionFollow;
        @BindView(R.id.subscription_update)
        TextView subscriptionUpdate;
        @BindView(R.id.subscription_time)
        TextView subscriptionTime;
        @BindView(R.id.root)
        View root;

        ViewHolder(View rootView){
            ButterKnife.bind(this,rootView);
        }
    }
}
