/*
 * Shows one recommended user in a row: avatar, nick, a relative update time and a subscribe icon
 * that reflects the focus type. Tapping the icon sends the toggled focus value through the API. On
 * a zero status code it shows a toast, rebinds the row from the user object the server returns and
 * broadcasts the follow change locally. Tapping the row opens that user's home page. The
 * constructor binds the views once, and bindData may run many times on the same row, replacing
 * both click listeners each time.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;


import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeController extends BaseController {
    private TalvivanApi subscribeApi;

    private LocalBroadcastManager broadcastManager;
    private ViewHolder viewHolder;

    public SubscribeController(final Context context, View view) {
        super(context, view);
        // There is one API client per controller, built from the context held by BaseController.
        subscribeApi = new TalvivanApi(this.context);

        // This is an in-process broadcast manager, used only to announce follow changes after a
        // successful toggle.
        broadcastManager = LocalBroadcastManager.getInstance(this.context);

        viewHolder = new ViewHolder(view);
    }

    public void bindData(final RecommendedUser userWrapper) {
        TalvivanUtil.loadImage(viewHolder.userAvatar, userWrapper.getUser().getAvatarUrl());
        viewHolder.userNick.setText(userWrapper.getUser().getNick());
        // The string resource takes the formatted relative time as its format argument.
        viewHolder.userUpdateTime.setText(context.getResources().getString(R.string.subscribe_update_time, CommonUtils.formatRelativeTime(userWrapper.getUser().getUpdateTime())));
        // A focus type of 1 shows the subscribed icon. Any other value, not only 0, shows the
        // unsubscribed one.
        if(userWrapper.getFocusType() == 1) {
            viewHolder.userSubscribeImg.setImageResource(R.drawable.icon_subscribe);
        } else {
            viewHolder.userSubscribeImg.setImageResource(R.drawable.icon_unsubscribe);
        }
        viewHolder.userSubscribeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: unsubscribe when subscribed, otherwise subscribe
                subscribeApi.addFocus(userWrapper.getUser().getUuid(), userWrapper.getFocusType() == 1 ? 0 : 1, new JsonCallback() {
                    @Override
                    public void onResult(int statusCode, JSONObject content, String errorMessage) throws JSONException {
                        // Only status 0 changes anything. For other codes the row keeps its old
                        // icon and listeners, and no message is shown here.
                        if(statusCode == 0) {
                            // The updated user is read from the FocusUserWrapper key of the
                            // response, not from the wrapper this row was bound with.
                            RecommendedUser user = CommonUtils.fromJson(content.optString("FocusUserWrapper"), RecommendedUser.class);
                            CommonUtils.showToast(context, R.string.operation_success);
                            // Rebinding installs new listeners that capture the returned user. For
                            // example, after a toggle from 1 to 0, the next tap sends 1 again
                            // rather than repeating 0.
                            bindData(user);
                            BroadcastHelper.sendFollowChanged(broadcastManager, user);
                        }
                    }
                });
            }
        });
        // The whole row opens the user home, passing both the uuid and the user object.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeActivity.startWithUuidAndUser(context, userWrapper.getUser().getUuid(), userWrapper.getUser());
            }
        });
    }

    class ViewHolder {
        @BindView(R.id.root)
        View root;
        @BindView(R.id.user_avatar)
        CircularImage userAvatar;
        @BindView(R.id.user_nick)
        TextView userNick;
        @BindView(R.id.user_update_time)
        TextView userUpdateTime;
        @BindView(R.id.user_subscribe_img)
        ImageView userSubscribeImg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
