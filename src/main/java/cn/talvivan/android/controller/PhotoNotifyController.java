/*
 * Fills one list row that shows a notification about a photo post. The row holds the sender's
 * avatar, nick, age and gender badge, the notification time and text, and a card with the photo, a
 * play marker, a caption and a place. The constructor injects a ViewHolder once, and bind copies a
 * Message2 into it. Bind also sets click listeners: the avatar opens the sender's home, the card
 * opens the photo detail, and the reply button does nothing. Bind sets the visibility of the play
 * marker and the place on both branches, so a rebound row never keeps state from a previous
 * message.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.android.tourpic.PhotoDetailActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.Message2;
import cn.talvivan.model.Notification;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/** 照片通知 */
public class PhotoNotifyController extends BaseController {

    /**
     * Created once in the constructor and reused by every bind call.
     */
    private ViewHolder viewHolder;

    /**
     * Fields stay package-private for the generated injector in this package.
     */
    public class ViewHolder {

        @InjectView(R.id.user_circular)
        CircularImage avatarImage;
        @InjectView(R.id.img_real_name)
        ImageView realNameView;
        @InjectView(R.id.tv_user_name)
        TextView userName;
        @InjectView(R.id.tv_gender_age)
        TextView genderAgeText;

        @InjectView(R.id.publish_time)
        TextView publishTime;
        @InjectView(R.id.btn_reply)
        TextView btnReply;
        @InjectView(R.id.msg_content)
        TextView msgContent;

        //Photo
        @InjectView(R.id.lay_tourpic_area)
        LinearLayout layTourpicArea;
        @InjectView(R.id.image)
        ImageView tourpicImage;
        @InjectView(R.id.image_play)
        ImageView tourpicImagePlay;
        @InjectView(R.id.tourpic_desc)
        TextView tourpicDesc;
        @InjectView(R.id.publish_place)
        TextView publishPlace;

        /**
         * Throws from the injector if any annotated id is missing from the view.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public PhotoNotifyController(Context context, View view) {
        super(context, view);
        // Uses the view field inherited from BaseController, not the constructor parameter
        // directly.
        setViewHolder(new ViewHolder(this.view));
    }

    /**
     * Only a null message is skipped. The method assumes the sender wrapper, photo wrapper and
     * notification are all present, with at least one photo URL, and throws otherwise.
     */
    public void bind(Message2 message2) {
        if (message2 != null) {
            RecommendedUser recommendedUser = message2.getOriginUserWrapper();

            final FeedItem feedItem = message2.getPhotoWrapper();
            Notification notification = message2.getNotify();
            final User targetUser = recommendedUser.getUser();

            // The avatar loads the thumbnail URL, and a tap opens the user's home with an empty
            // uuid and the User object.
            TalvivanUtil.loadImage(getViewHolder().avatarImage, targetUser.getThumbAvatarUrl()); //头像
            getViewHolder().avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserHomeActivity.startWithUuidAndUser(context, "", targetUser);
                }
            });
            //实名认证
            getViewHolder().realNameView.setVisibility(View.GONE);
            getViewHolder().userName.setText(targetUser.getNick()); //昵称
            getViewHolder().genderAgeText.setBackgroundResource(targetUser.getAgeSexBackground()); //性别
            getViewHolder().genderAgeText.setText(targetUser.getAgeText()); //年龄
            // The notification creation time is shown relative to now.
            getViewHolder().publishTime.setText(CommonUtils.formatRelativeTime(notification.getCreateTime()));

            // The listener does nothing, and INVISIBLE keeps the button's space in the layout.
            getViewHolder().btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            getViewHolder().btnReply.setVisibility(View.INVISIBLE);
            getViewHolder().msgContent.setText(notification.getContent());

            //Photo
            TalvivanUtil.loadImage(getViewHolder().tourpicImage, feedItem.getPhoto().getPhotoUrls().get(0));
            // A photo type of 2 shows the play marker. Any other value hides it, but INVISIBLE
            // keeps its space.
            if (feedItem.getPhoto().getType() == 2) {
                getViewHolder().tourpicImagePlay.setVisibility(View.VISIBLE);
            } else {
                getViewHolder().tourpicImagePlay.setVisibility(View.INVISIBLE);
            }
            // The caption is capped at three lines, one more than the invite brief gets.
            getViewHolder().tourpicDesc.setMaxLines(3);
            getViewHolder().tourpicDesc.setText(feedItem.getPhoto().getContent());
            // An empty or null place name hides the label. Otherwise the name gets the prefix 于
            // and a space, so a place named P shows "于 P".
            if (TextUtils.isEmpty(feedItem.getPhoto().getPlaceName())) {
                getViewHolder().publishPlace.setVisibility(View.INVISIBLE);
            } else {
                getViewHolder().publishPlace.setVisibility(View.VISIBLE);
                getViewHolder().publishPlace.setText("于 " + feedItem.getPhoto().getPlaceName());
            }
            // The whole photo card opens the detail screen with the captured FeedItem.
            getViewHolder().layTourpicArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoDetailActivity.start(context, feedItem);
                }
            });
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
