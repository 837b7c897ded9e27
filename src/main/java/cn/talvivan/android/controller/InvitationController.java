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
import cn.talvivan.model.InvitationItem;
import cn.talvivan.util.DialogUtil;
import cn.talvivan.util.ImageLoader;

/**
 * Controller for one invitation row. It fills the poster, the titles, the time and place, and an
 * info line that depends on whether the current user is the poster.
 */
public class InvitationController extends BaseController {

    private ViewHolder viewHolder;

    public InvitationController(Context context,View rootView) {
        super(context,rootView);
        setViewHolder(new ViewHolder(rootView));
    }

    /**
     * A null item leaves every view and listener exactly as the previous bind set them.
     */
    public void bindData(final InvitationItem invitationItem){
        if(invitationItem != null){
            // A null avatar falls back to a bundled image, so a reused row does not keep showing
            // the previous user's picture.
            if(invitationItem.getUserWrapper().getUser().getAvatar() != null){
                ImageLoader.loadImage(context, viewHolder.invitationAvatar,
                        invitationItem.getUserWrapper().getUser().getAvatar());
            }else {
                viewHolder.invitationAvatar.setImageResource(R.drawable.no_avatar_white);
            }

            viewHolder.invitationAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserHomeActivity.startWithUuidAndUser(context,invitationItem.getUserWrapper().getUserId(),invitationItem.getUserWrapper().getUser());
                }
            });

            // Both titles are hidden with INVISIBLE rather than GONE, so the layout keeps the same
            // space whether or not a title is present.
            if(!TextUtils.isEmpty(invitationItem.getInvitation().getTitle())) {
                viewHolder.invitationTitle.setVisibility(View.VISIBLE);
                viewHolder.invitationTitle.setText(invitationItem.getInvitation().getTitle());
            }else {
                viewHolder.invitationTitle.setVisibility(View.INVISIBLE);
            }

            if(!TextUtils.isEmpty(invitationItem.getActivityTitle())) {
                viewHolder.invitationActivTitle.setVisibility(View.VISIBLE);
                viewHolder.invitationActivTitle.setText(invitationItem.getActivityTitle());
            }else {
                viewHolder.invitationActivTitle.setVisibility(View.INVISIBLE);
            }

            viewHolder.invitationTime.setText(invitationItem.getTime());
            viewHolder.invitationPlace.setText(invitationItem.getPlace());

            // The poster is compared with the current user through equals. The same comparison
            // below decides which info line is shown.
            if(!invitationItem.getUserWrapper().getUser().equals(TalvivanApp.getInstance().getCurrentUser())) {
                if(invitationItem.getInvitation().getPayType() == 1){
                    viewHolder.invitationCost.setText("我请客");
                    viewHolder.invitationCost.setVisibility(View.GONE);
                }else {
                    viewHolder.invitationCost.setVisibility(View.GONE);
                }

            } else {
                viewHolder.invitationCost.setVisibility(View.GONE);

            }

            if(invitationItem.getUserWrapper() != null){
                viewHolder.invitationNick.setText(invitationItem.getUserWrapper().getUser().getNickname());
                viewHolder.invitationAge.setText(invitationItem.getUserWrapper().getUser().getAge());
                viewHolder.invitationAge.setBackgroundResource(invitationItem.getUserWrapper().getUser().getGenderBackground());
            }

            // The poster sees the member count only when there is more than one member. Otherwise
            // the info line is removed with GONE.
            if(invitationItem.getUserWrapper().getUser().equals(TalvivanApp.getInstance().getCurrentUser())){
                if(invitationItem.getInvitation().getMemberCount() > 1) {
                    viewHolder.invitationInfo.setText(this.context.getResources().
                            getString(R.string.invitation_info,
                                    invitationItem.getInvitation().getMemberCount()));
                }else {
                    viewHolder.invitationInfo.setVisibility(View.GONE);
                }
            }else {
                // Other users see the publish time. The first format argument is filled with an
                // empty string.
                viewHolder.invitationInfo.setText(this.context.getResources().
                        getString(R.string.publish_by,
                                "", DialogUtil.formatTime(invitationItem.getInvitation().getPublishTime())));
            }

            // Tapping anywhere on the row opens the invitation detail for this item.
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

        public ViewHolder(View rootView){
            ButterKnife.bind(this,rootView);
        }

    }
}
