/*
 * Fills one list row that shows a trip invitation notification. The row holds the sender's avatar,
 * nick, age and gender badge, the notification time and text, and a card for the invited plan. The
 * constructor builds a ViewHolder from the row view, and bind copies data from a Message2 into
 * that holder's views. Bind also wires three click listeners: the avatar opens the sender's home
 * page, the plan card opens the invite detail, and the reply button does nothing. Because the
 * holder is created once and bind overwrites every field it touches, the same controller can be
 * rebound to different messages.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.Message2;
import cn.talvivan.model.Notification;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/** 行程邀请通知 */
public class InviteNotifyController extends BaseController {

    /**
     * Set once by the constructor through setViewHolder, and read by bind both through
     * getViewHolder and directly.
     */
    private ViewHolder viewHolder;

    /**
     * The view fields are package-private so the generated injector in the same package can assign
     * them.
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

        //Plan
        @InjectView(R.id.lay_plan_area)
        LinearLayout layPlanArea;
        @InjectView(R.id.image)
        ImageView planPhoto;
        @InjectView(R.id.title)
        TextView planTitle;
        @InjectView(R.id.text)
        TextView planDesc;
        @InjectView(R.id.stages)
        TextView planDate;
        @InjectView(R.id.price)
        TextView planPrice;

        /**
         * Delegates to the generated injector, which throws if any annotated id is missing from
         * the view.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public InviteNotifyController(Context context, View view) {
        super(context, view);
        setViewHolder(new ViewHolder(view));
    }

    /**
     * A null message leaves the row untouched, and so does a message without a sender wrapper.
     * Otherwise the method assumes the notification and invite wrapper are present, as is an
     * invite with at least one photo URL; any of these missing throws from the calls below.
     */
    public void bind(Message2 message2) {
        if (message2 != null) {
            RecommendedUser recommendedUser = message2.getOriginUserWrapper();
            if (recommendedUser == null) return;

            Notification notification = message2.getNotify();
            final ActivityInfo planInfo = message2.getInviteWrapper();
            final User targetUser = recommendedUser.getUser();

            // The avatar uses the sender's thumbnail URL. Tapping it opens that user's home with
            // an empty uuid, passing the User object instead.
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
            // The notification creation time is shown relative to now, through
            // CommonUtils.formatRelativeTime.
            getViewHolder().publishTime.setText(CommonUtils.formatRelativeTime(notification.getCreateTime()));

            // The listener is empty and the button is made INVISIBLE, not GONE, so it still takes
            // up space in the layout.
            getViewHolder().btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            getViewHolder().btnReply.setVisibility(View.INVISIBLE);
            getViewHolder().msgContent.setText(notification.getContent());

            //Plan
            TalvivanUtil.loadImage(getViewHolder().planPhoto, planInfo.getInvite().getPhotoUrls().get(0));
            // Reads the field directly; this is the same object getViewHolder returns.
            viewHolder.planTitle.setText(planInfo.getInvite().getTitle());
            // Price is hidden for invites; GONE removes it from layout entirely.
            viewHolder.planPrice.setVisibility(View.GONE);
            getViewHolder().planDesc.setMaxLines(2); //最多显示2行
            getViewHolder().planDesc.setText(planInfo.getInvite().getInviteBrief());
            // The date line joins the start time, two spaces, 行程, the day count and 天. For
            // example, a start time S and getDaysLong of 5 give "S  行程5天".
            getViewHolder().planDate.setText(planInfo.getInvite().getStartTime() + "  行程" + planInfo.getInvite().getDaysLong() + "天");
            // The whole plan card is clickable and passes the full ActivityInfo to the detail
            // screen; it is captured as final for this listener.
            getViewHolder().layPlanArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InviteDetailActivity.start(context, planInfo);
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
