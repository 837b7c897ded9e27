/*
 * Fills one invitation row from an ActivityInfo. It shows the creator's avatar or a fallback
 * image, hides either title when it is empty, and sets the time, place, nick and age badge. The
 * info line depends on whether the creator equals the app's current user: for the user's own
 * invitations it shows the join count when it is above one and is hidden otherwise; for other
 * users it shows the relative publish time. The cost view ends GONE in every branch. Tapping the
 * avatar opens the creator's home, and tapping the row opens the invite detail with this item.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

public class InvitationController extends BaseController {

    private ViewHolder viewHolder;

    public InvitationController(Context context,View rootView) {
        super(context,rootView);
        setViewHolder(new ViewHolder(rootView));
    }

    /**
     * A null item leaves every view as it was from any previous bind.
     */
    public void bindData(final ActivityInfo invitationItem){
        if(invitationItem != null){
            if(invitationItem.getCreateUserWrapper().getUser().getAvatarUrl() != null){
                // The fallback image is used only when the URL is null; any non-null URL, even an
                // empty one, goes to the loader.
                TalvivanUtil.loadImageWithLoading(context, viewHolder.invitationAvatar,
                        invitationItem.getCreateUserWrapper().getUser().getAvatarUrl());
            }else {
                viewHolder.invitationAvatar.setImageResource(R.drawable.no_avatar_white);
            }

            // Set again on every bind so the click uses the creator of the item just bound,
            // captured through the final parameter.
            viewHolder.invitationAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserHomeActivity.startWithUuidAndUser(context,invitationItem.getCreateUserWrapper().getUser().getUuid(),invitationItem.getCreateUserWrapper().getUser());
                }
            });

            if(!TextUtils.isEmpty(invitationItem.getInvite().getTitle())) {
                viewHolder.invitationTitle.setVisibility(View.VISIBLE);
                viewHolder.invitationTitle.setText(invitationItem.getInvite().getTitle());
            }else {
                // INVISIBLE rather than GONE, so the row layout keeps the title's space when there
                // is no title.
                viewHolder.invitationTitle.setVisibility(View.INVISIBLE);
            }

            if(!TextUtils.isEmpty(invitationItem.getActivTitle())) {
                viewHolder.invitationActivTitle.setVisibility(View.VISIBLE);
                viewHolder.invitationActivTitle.setText(invitationItem.getActivTitle());
            }else {
                viewHolder.invitationActivTitle.setVisibility(View.INVISIBLE);
            }

            viewHolder.invitationTime.setText(invitationItem.getCellTime());
            viewHolder.invitationPlace.setText(invitationItem.getCellPlace());

            // Compared with the user model's equals against the app's current user; the same test
            // picks the info-line text below.
            if(!invitationItem.getCreateUserWrapper().getUser().equals(TalvivanApp.getInstance().getCurrentUser())) {
                if(invitationItem.getInvite().getCostType() == 1){
                    viewHolder.invitationCost.setText("我请客");
                    // The text is set, but the view is hidden anyway, so the text never shows.
                    viewHolder.invitationCost.setVisibility(View.GONE);
                }else {
                    viewHolder.invitationCost.setVisibility(View.GONE);
                }

            } else {
                viewHolder.invitationCost.setVisibility(View.GONE);

            }

            if(invitationItem.getCreateUserWrapper() != null){
                viewHolder.invitationNick.setText(invitationItem.getCreateUserWrapper().getUser().getNick());
                viewHolder.invitationAge.setText(invitationItem.getCreateUserWrapper().getUser().getAgeText());
                // The user supplies both the age text and a background resource for the badge.
                viewHolder.invitationAge.setBackgroundResource(invitationItem.getCreateUserWrapper().getUser().getAgeSexBackground());
            }

            // Reset to visible first because an earlier bind of this row may have hidden it.
            viewHolder.invitationInfo.setVisibility(View.VISIBLE);
            if(invitationItem.getCreateUserWrapper().getUser().equals(TalvivanApp.getInstance().getCurrentUser())){
                // For example, a join count of 3 formats the info string with 3, while a count of
                // 1 or 0 hides the line.
                if(invitationItem.getInvite().getJoinNum() > 1) {
                    viewHolder.invitationInfo.setText(this.context.getResources().
                            getString(R.string.invitation_info,
                                    invitationItem.getInvite().getJoinNum()));
                }else {
                    viewHolder.invitationInfo.setVisibility(View.GONE);
                }
            }else {
                // The publish string gets an empty first argument and the creation time formatted
                // as relative time.
                viewHolder.invitationInfo.setText(this.context.getResources().
                        getString(R.string.publish_by,
                                "", CommonUtils.formatRelativeTime(invitationItem.getInvite().getCreateTime())));
            }

            // The whole row opens the invite detail screen for this item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   InviteDetailActivity.start(context,invitationItem);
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

    class ViewHolder {
        @BindView(R.id.invitation_avatar)
        ImageView invitationAvatar;
        @BindView(R.id.invitation_title)
        TextView invitationTitle;
        @BindView(R.id.invitation_activ_title)
        TextView invitationActivTitle;
        @BindView(R.id.invitation_time)
        TextView invitationTime;
        @BindView(R.id.invitation_place)
        TextView invitationPlace;
        @BindView(R.id.invitation_nick)
        TextView invitationNick;
        @BindView(R.id.invitation_age)
        TextView invitationAge;
        @BindView(R.id.invitation_info)
        TextView invitationInfo;
        @BindView(R.id.invitation_cost)
        TextView invitationCost;
        @BindView(R.id.plan_container_layout)
        LinearLayout planContainerLayout;
        /** Set only by the ButterKnife 6 injector, which still holds these four views. */
        TextView invitationTheme;
        TextView invitationPublishTimePlace;
        TextView activLabel;
        TextView activPrice;

        public ViewHolder(View rootView){
            ButterKnife.bind(this,rootView);
        }

    }
}
