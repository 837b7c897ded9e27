/*
 * Fills one notification row from a Message2. The row shows the sender's avatar, nick and
 * age/gender badge, an icon chosen from the notification's type code, the text, a relative time
 * and an optional thumbnail. It then sets a click on the whole row that opens the photo, the
 * invite or the sender's home page. The constructor builds the ViewHolder, which binds the row's
 * child views through ButterKnife, so holder is ready before any bindNotify call. Each bindNotify
 * call replaces the row's click listener, so a reused row always opens the target of the message
 * bound last.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.android.tourpic.PhotoDetailActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.Message2;
import cn.talvivan.model.Notification;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

public class NotifyController extends BaseController {
    /**
     * Type codes as returned by Notification.getType(). Only 1, 2, 3, 6, 7, 15, 23 and 27 have a
     * case in bindNotify. Every other code, including 0, 5 and 100, falls to the default and hides
     * the icon.
     */
    private final static int TYPE_NONE = 0;
    private final static int TYPE_COMMENT = 1;
    private final static int TYPE_REPLY = 2;
    private final static int TYPE_HEART = 3;
    private final static int TYPE_MENTION = 5;
    private final static int TYPE_FOCUS = 6;
    private final static int TYPE_MESSAGE = 7;
    private final static int TYPE_HEART_ON_PIC = 15;
    private final static int TYPE_OTHER_16 = 16;
    private final static int TYPE_TAG = 21;
    private final static int TYPE_JOIN_INVITE = 23;
    private final static int TYPE_INVITE_REPLY = 24;
    private final static int TYPE_ACTIVITY = 25;
    private final static int TYPE_ACTIVITY_UPDATE = 26;
    private final static int TYPE_NOTE = 27;
    private final static int TYPE_SYSTEM = 100;
    private final static int TYPE_SYSTEM_NOTICE = 101;

    /**
     * Views of this row, set in the constructor and written by bindNotify.
     */
    private ViewHolder holder;

    public NotifyController(Context context, View view){
        super(context, view);
        setHolder(new ViewHolder(view));
    }

    /**
     * Does nothing for a null message or a null origin-user wrapper, so the row keeps whatever it
     * showed before. Past that check, getNotify() and the wrapper's getUser() are dereferenced
     * directly, so both are expected to be non-null.
     */
    public void bindNotify(final Message2 notification){
        if(notification != null) {
            final RecommendedUser userWrapper = notification.getOriginUserWrapper();
            if (userWrapper != null) {
                final Notification content = notification.getNotify();
                final User userInfo = userWrapper.getUser();

                TalvivanUtil.loadImageWithLoading(context, holder.userAvatar, userInfo.getAvatarUrl());
                holder.userNick.setText(userInfo.getNick());
                holder.genderAgeText.setBackgroundResource(userInfo.getAgeSexBackground());
                holder.genderAgeText.setText(userInfo.getAgeText());

                // Several codes share one icon. Comment, reply, message and note (1, 2, 7, 27) all
                // show pinglun_1, both heart codes (3 and 15) show the activated heart, 6 shows
                // the focus icon and 23 the join-invite icon.
                switch (content.getType()) {
                    case TYPE_COMMENT:
                    case TYPE_REPLY:
                    case TYPE_MESSAGE:
                    case TYPE_NOTE:
                        holder.typeImage.setVisibility(View.VISIBLE);
                        holder.typeImage.setImageResource(R.drawable.pinglun_1);
                        break;
                    case TYPE_FOCUS:
                        holder.typeImage.setVisibility(View.VISIBLE);
                        holder.typeImage.setImageResource(R.drawable.ic_focus);
                        break;
                    case TYPE_HEART:
                    case TYPE_HEART_ON_PIC:
                        holder.typeImage.setVisibility(View.VISIBLE);
                        holder.typeImage.setImageResource(R.drawable.ic_tourpic_heart_activated);
                        break;
                    case TYPE_JOIN_INVITE:
                        holder.typeImage.setVisibility(View.VISIBLE);
                        holder.typeImage.setImageResource(R.drawable.ic_join_invite);
                        break;
                    // GONE removes the icon from layout. Each case above sets VISIBLE again
                    // because a reused row may have been hidden by an earlier bind.
                    default:
                        holder.typeImage.setVisibility(View.GONE);
                }
                holder.informContent.setText(content.getContent());
                // The creation time is shown relative to now through
                // CommonUtils.formatRelativeTime.
                holder.informTime.setText(CommonUtils.formatRelativeTime(content.getCreateTime()));
                // The photo wrapper takes priority over the invite wrapper: when both are set, the
                // row shows the photo and a tap opens PhotoDetailActivity. Only the first URL is
                // loaded, so the photo list must hold at least one entry or get(0) throws.
                if (notification.getPhotoWrapper() != null) {
                    holder.informImage.setVisibility(View.VISIBLE);
                    TalvivanUtil.loadImageWithLoading(context, holder.informImage,
                            notification.getPhotoWrapper().getPhoto().getPhotoUrls().get(0));
                    // The listener calls getPhotoWrapper() again at click time instead of holding
                    // the value read above.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoDetailActivity.start(context, notification.getPhotoWrapper());
                        }
                    });
                } else if (notification.getInviteWrapper() != null) {
                    // Same pattern for an invite: its first photo URL becomes the thumbnail and a
                    // tap opens InviteDetailActivity.
                    holder.informImage.setVisibility(View.VISIBLE);
                    TalvivanUtil.loadImageWithLoading(context, holder.informImage,
                            notification.getInviteWrapper().getInvite().getPhotoUrls().get(0));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InviteDetailActivity.start(context, notification.getInviteWrapper());
                        }
                    });
                } else {
                    // With neither wrapper, the thumbnail is hidden and a tap opens the sender's
                    // home page, passing null as the uuid together with the User.
                    holder.informImage.setVisibility(View.GONE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserHomeActivity.startWithUuidAndUser(context, null,
                                    notification.getOriginUserWrapper().getUser());
                        }
                    });
                }
            }
        }
    }

    public ViewHolder getHolder() {
        return holder;
    }

    /**
     * Replacing the holder changes which views later bindNotify calls write to.
     */
    public void setHolder(ViewHolder holder) {
        this.holder = holder;
    }


    public class ViewHolder{
        @BindView(R.id.user_avatar)
        CircularImage userAvatar;
        @BindView(R.id.user_nick)
        TextView userNick;
        @BindView(R.id.user_gender)
        TextView genderAgeText;
        @BindView(R.id.inform_type_image)
        ImageView typeImage;
        @BindView(R.id.inform_content)
        TextView informContent;
        @BindView(R.id.inform_time)
        TextView informTime;
        @BindView(R.id.inform_image)
        ImageView informImage;

        public ViewHolder(View view){
            // The Unbinder returned by bind is not kept, so these fields stay set for as long as
            // the holder lives.
            ButterKnife.bind(this, view);
        }
    }
}
