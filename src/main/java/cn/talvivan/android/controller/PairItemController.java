/*
 * Fills a pairing card from an InterestRecord. An upper part shows the interested user: avatar,
 * nick, age badge, job, an activity line and when the interest was posted. A lower part shows the
 * planned activity: first photo, title, place, time and reason. The user part is filled only when
 * the record carries a user wrapper, and tapping it opens that user's home page. Tapping the
 * activity part opens the activity's detail page. The holder is built in the constructor, so
 * bindPair can run repeatedly on the same card.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.InterestRecord;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

public class PairItemController extends BaseController{
    /**
     * Views of the card, bound once in the constructor.
     */
    private ViewHoder holder;

public PairItemController(Context context, View view) {
    super(context, view);
    holder = new ViewHoder(view);
}


/**
 * Nothing happens for a null record. A null user wrapper only skips the user fields, which then
 * keep what an earlier bind wrote. The plan and its activity are used without a check, so they
 * must be present, with at least one photo URL.
 */
public void bindPair(final InterestRecord interest){
    if(interest != null){
        final ActivityDetail plan = interest.getPlan();
        final RecommendedUser userWrapper = interest.getUserWrapper();
        if(userWrapper != null){
            TalvivanUtil.loadImageWithLoading(context,holder.userAvatar,userWrapper.getUser().getAvatarUrl());
            holder.userNick.setText(userWrapper.getUser().getNick());
            holder.userSex.setText(userWrapper.getUser().getAgeText());
            holder.userSex.setBackgroundResource(userWrapper.getUser().getAgeSexBackground());
            holder.userJob.setText(userWrapper.getUser().getJobDesc());
            // The fan count, turned into a String by concatenating with an empty string, is joined
            // with the relative create time through CommonUtils.joinWithSeparator using a middle
            // dot. A fixed suffix is then appended.
            holder.userUpdate.setText(CommonUtils.joinWithSeparator(
                    userWrapper.getUser().getFansNum()+"",CommonUtils.formatRelativeTime(userWrapper.getUser().getCreateTime()),"·")+"活跃");
            // The interest time is shown relative to now, followed by a fixed suffix.
            holder.userUpdateTime.setText(CommonUtils.formatRelativeTime(interest.getInterestTime())+"发布");
        }
        // Only the first of the activity's photo URLs is loaded; an empty list would make get(0)
        // throw.
        TalvivanUtil.loadImageWithLoading(context,holder.activImg,plan.getActivity().getPhotoUrls().get(0));
        holder.activTitle.setText(plan.getActivity().getTitle());
        holder.activPlace.setText(plan.getCellPlace());
        holder.activStages.setText(plan.getCellTime());
        holder.activReason.setText(interest.getReason());
        // The listener captures the final plan local, so a tap opens the activity bound by this
        // call.
        holder.activView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivDetailActivity.startByActiv(context,plan);
            }
        });
        // The listener is set even without a user. It tests the captured wrapper at click time, so
        // on a card without a user a tap does nothing. When a user is present, 1 is passed as the
        // type to startWithUserAndType.
        holder.userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userWrapper != null){
                    UserHomeActivity.startWithUserAndType(context,userWrapper.getUser(),1);
                }
            }
        });
    }
}

    class ViewHoder{
        @BindView(R.id.activ_img)
        ImageView activImg;
        @BindView(R.id.activ_reason)
        TextView activReason;
        @BindView(R.id.activ_title)
        TextView activTitle;
        @BindView(R.id.activ_place)
        TextView activPlace;
        @BindView(R.id.activ_stages)
        TextView activStages;
        @BindView(R.id.user_avatar)
        ImageView userAvatar;
        @BindView(R.id.user_nick)
        TextView userNick;
        @BindView(R.id.user_sex)
        TextView userSex;
        @BindView(R.id.user_job)
        TextView userJob;
        @BindView(R.id.user_update)
        TextView userUpdate;
        @BindView(R.id.user_update_time)
        TextView userUpdateTime;
        @BindView(R.id.activ_view)
        View activView;
        @BindView(R.id.user_view)
        View userView;
        public ViewHoder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
