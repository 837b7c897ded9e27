/*
 * Fills one recommended-user card from a RecommendedUser: avatar, nick, an age badge whose
 * background comes from the user, and the recommendation reason. A tap on the card opens that
 * user's home page. The constructor binds the card's views, then obtains a LocalBroadcastManager
 * and creates a TalvivanApi for the same context.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

public class RcmdUserController extends BaseController {
    /**
     * Obtained through LocalBroadcastManager.getInstance with the context held by BaseController.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * A new TalvivanApi is created for each controller in the constructor.
     */
    private TalvivanApi localStore;
    private ViewHolder holder;

    public RcmdUserController(Context context, View view) {
        super(context, view);
        setHolder(new ViewHolder(view));

        broadcastManager = LocalBroadcastManager.getInstance(this.context);
        localStore = new TalvivanApi(context);
    }

    /**
     * A null wrapper leaves the card unchanged. The wrapper's User is dereferenced without a
     * check, so it is expected to be non-null.
     */
    public void bindRcmdUser(final RecommendedUser userWrapper) {
        if(userWrapper != null) {
            final User user = userWrapper.getUser();

            // The badge gets both its text and its background from the user, so its colour follows
            // the user's values.
            TalvivanUtil.loadImageWithLoading(context, holder.userAvatar, user.getAvatarUrl());
            holder.userNick.setText(user.getNick());
            holder.userAge.setText(user.getAgeText());
            holder.userAge.setBackgroundResource(user.getAgeSexBackground());
            holder.rcmdReason.setText(userWrapper.getRcmdReason());
            holder.interestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The whole card opens the home page of the User captured by this call, passing null
            // as the uuid.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserHomeActivity.startWithUuidAndUser(context, null, user);
                }
            });
        }
    }

    public ViewHolder getHolder() {
        return holder;
    }

    public void setHolder(ViewHolder holder) {
        this.holder = holder;
    }

    class ViewHolder{
        @BindView(R.id.close_button)
        ImageView closeButton;
        @BindView(R.id.user_avatar)
        CircularImage userAvatar;
        @BindView(R.id.user_nick)
        TextView userNick;
        @BindView(R.id.user_age)
        TextView userAge;
        @BindView(R.id.interest_button)
        TextView interestButton;
        @BindView(R.id.rcmd_reason)
        TextView rcmdReason;
        @BindView(R.id.main_root)
        RelativeLayout mainRoot;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
