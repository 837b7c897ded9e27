/*
 * Draws one row of a schedule list in a shared layout: avatar, title, time, place, creator nick
 * and age, an info line, and a price. Two different items can fill that layout: an invitation
 * (ActivityInfo) or an activity (ActivityDetail). bindCalendarItem reads the item's type and calls
 * either bindInvitation or bindActiv. Each of these sets text and visibility on the views bound by
 * ViewHolder, and attaches click listeners that open the user's home page or the detail screen.
 * Each bind sets every visibility it depends on, so one view can be rebound with a different item.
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
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.ScheduleItem;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

public class CalendarController extends BaseController {

    public final static String TYPE_DEFAULT = "DEFAULT";
    public final static String TYPE_CALENDAR = "CALENDAR";
    /**
     * Display modes for bindActiv. MODE_PUBLISHED shows the publish time; MODE_MATCH shows the
     * invite count; any other value, MODE_NORMAL included, shows the price.
     */
    public final static int MODE_NORMAL = 1;
    public final static int MODE_PUBLISHED = 2;
    public final static int MODE_MATCH = 3;

    /**
     * Set once by the constructor through setViewHolder. Every bind method reads its views from
     * it.
     */
    private ViewHolder viewHolder;

    class ViewHolder {
        @BindView(R.id.calendar_avatar)
        ImageView calendarAvatar;
        @BindView(R.id.calendar_title)
        TextView calendarTitle;
        @BindView(R.id.activ_title)
        TextView activTitle;
        @BindView(R.id.calendar_time)
        TextView calendarTime;
        @BindView(R.id.time_view)
        LinearLayout timeView;
        @BindView(R.id.calendar_place)
        TextView calendarPlace;
        @BindView(R.id.place_view)
        LinearLayout placeView;
        @BindView(R.id.activ_label)
        TextView activLabel;
        @BindView(R.id.calendar_nick)
        TextView calendarNick;
        @BindView(R.id.calendar_age)
        TextView calendarAge;
        @BindView(R.id.calendar_info)
        TextView calendarInfo;
        @BindView(R.id.calendar_cost)
        TextView calendarCost;
        @BindView(R.id.activ_price)
        TextView activPrice;
        @BindView(R.id.plan_container_layout)
        LinearLayout planContainerLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public CalendarController(Context context, View view) {
        super(context, view);
        // Binding runs in the constructor, so the view must already contain every id the holder
        // requires.
        setViewHolder(new ViewHolder(view));
    }

    /**
     * A null invitation leaves the row as it was. Otherwise the creator wrapper and its user are
     * read directly, so both must be present.
     */
    public void bindInvitation(final ActivityInfo invitation, int mode) {
        if (invitation != null) {
            // A null avatar URL falls back to the bundled no_avatar_white image instead of
            // loading.
            if (invitation.getCreateUserWrapper().getUser().getAvatarUrl() != null) {
                TalvivanUtil.loadImageWithLoading(context, viewHolder.calendarAvatar, invitation.getCreateUserWrapper().getUser().getAvatarUrl());
            } else {
                viewHolder.calendarAvatar.setImageResource(R.drawable.no_avatar_white);
            }
            viewHolder.calendarAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserHomeActivity.startWithUuidAndUser(context, invitation.getCreateUserWrapper().getUser().getUuid(), invitation.getCreateUserWrapper().getUser());
                }
            });
            // INVISIBLE, unlike GONE, keeps the title's space, so the rest of the row keeps its
            // place when the title is empty or null.
            if (!TextUtils.isEmpty(invitation.getInvite().getTitle())) {
                viewHolder.calendarTitle.setVisibility(View.VISIBLE);
                viewHolder.calendarTitle.setText(invitation.getInvite().getTitle());
            } else {
                viewHolder.calendarTitle.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(invitation.getActivTitle())) {
                viewHolder.activTitle.setVisibility(View.VISIBLE);
                viewHolder.activTitle.setText(invitation.getActivTitle());
            } else {
                viewHolder.activTitle.setVisibility(View.INVISIBLE);
            }
            viewHolder.calendarTime.setText(invitation.getCellTime());
            viewHolder.calendarPlace.setText(invitation.getCellPlace());
            // The nick is made visible here, and the price is hidden, because invitations carry no
            // price.
            viewHolder.calendarNick.setVisibility(View.VISIBLE);
            viewHolder.activPrice.setVisibility(View.GONE);
            if (!invitation.getCreateUserWrapper().getUser().equals(TalvivanApp.getInstance().getCurrentUser())) {
                if (invitation.getInvite().getCostType() == 1) {
                    viewHolder.calendarCost.setText("我请客");
                    viewHolder.calendarCost.setVisibility(View.GONE);
                } else {
                    viewHolder.calendarCost.setVisibility(View.GONE);
                }
            } else {
                viewHolder.calendarCost.setVisibility(View.GONE);
            }
            if (invitation.getCreateUserWrapper() != null) {
                viewHolder.calendarNick.setText(invitation.getCreateUserWrapper().getUser().getNick());
                viewHolder.calendarAge.setText(invitation.getCreateUserWrapper().getUser().getAgeText());
                viewHolder.calendarAge.setBackgroundResource(invitation.getCreateUserWrapper().getUser().getAgeSexBackground());
                viewHolder.calendarAge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.calendarNick.setVisibility(View.GONE);
                viewHolder.calendarAge.setVisibility(View.GONE);
            }
            // Info is reset to visible first. The branch below may hide it, and a row bound again
            // would otherwise stay hidden.
            viewHolder.calendarInfo.setVisibility(View.VISIBLE);
            // This check compares uuids with the current user. For the viewer's own invitation,
            // joinNum 3 fills invitation_info with 3, while joinNum 1 or 0 hides the line. For
            // someone else's invitation, publish_by gets an empty first argument and the relative
            // start time.
            if (invitation.getCreateUserWrapper().getUser().getUuid().equals(TalvivanApp.getInstance().getCurrentUser().getUuid())) {
                if (invitation.getInvite().getJoinNum() > 1) {
                    viewHolder.calendarInfo.setText(context.getResources().getString(R.string.invitation_info, invitation.getInvite().getJoinNum()));
                } else {
                    viewHolder.calendarInfo.setVisibility(View.GONE);
                }
            } else {
                viewHolder.calendarInfo.setText(context.getResources().getString(R.string.publish_by,
                        "", CommonUtils.formatRelativeTime(invitation.getInvite().getStartTime())));
            }
            // Tapping anywhere on the row opens the invitation's detail screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InviteDetailActivity.start(context, invitation);
                }
            });
        }
    }

    /**
     * A null plan leaves the row unchanged. The activity's first photo is used as the avatar, so
     * its photo list must not be empty.
     */
    public void bindActiv(final ActivityDetail plan, int mode) {
        if (plan != null) {
            final Activity2 activ = plan.getActivity();
            TalvivanUtil.loadImageWithLoading(context, viewHolder.calendarAvatar, activ.getPhotoUrls().get(0));
            viewHolder.calendarTitle.setVisibility(View.VISIBLE);
            viewHolder.calendarTitle.setText(activ.getTitle());
            // The second title is kept invisible, so the row keeps the same height as an
            // invitation row.
            viewHolder.activTitle.setVisibility(View.INVISIBLE);
            viewHolder.calendarTime.setText(plan.getCellTime());
            viewHolder.calendarPlace.setText(plan.getCellPlace());
            viewHolder.calendarCost.setVisibility(View.GONE);
            if (plan.getCreateUserWrapper() != null) {
                viewHolder.calendarNick.setText(plan.getCreateUserWrapper().getUser().getNick());
                viewHolder.calendarAge.setText(plan.getCreateUserWrapper().getUser().getAgeText());
                viewHolder.calendarAge.setBackgroundResource(plan.getCreateUserWrapper().getUser().getAgeSexBackground());
                viewHolder.calendarNick.setVisibility(View.VISIBLE);
                viewHolder.calendarAge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.calendarNick.setVisibility(View.GONE);
                viewHolder.calendarAge.setVisibility(View.GONE);
            }
            // Mode 2 with no creator wrapper matches neither branch and falls to the last one,
            // which shows the price like normal mode.
            if (mode == MODE_PUBLISHED && plan.getCreateUserWrapper() != null) {
                viewHolder.calendarInfo.setText(context.getResources().getString(R.string.publish_by, "", CommonUtils.formatRelativeTime(activ.getCreateTime())));
                viewHolder.calendarInfo.setVisibility(View.VISIBLE);
                viewHolder.activPrice.setVisibility(View.GONE);
                // Age is hidden in published mode, even though the creator block above has just
                // made it visible.
                viewHolder.calendarAge.setVisibility(View.GONE);
            } else if (mode == MODE_MATCH) {
                viewHolder.calendarInfo.setText(context.getString(R.string.match_num, activ.getInviteNum()));
                viewHolder.calendarInfo.setVisibility(View.VISIBLE);
                viewHolder.activPrice.setVisibility(View.GONE);
            } else {
                viewHolder.activPrice.setVisibility(View.VISIBLE);
                viewHolder.activPrice.setText(plan.getPriceText());
            }
            // The same listener on the avatar and on the whole row opens the activity detail for
            // this plan.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivDetailActivity.startByActiv(context,
                            plan);
                }
            };
            viewHolder.calendarAvatar.setOnClickListener(listener);
            view.setOnClickListener(listener);
        }
    }

    /**
     * Type 1 goes to the activity binder and type 2 to the invitation binder, each with the given
     * mode. Any other type, or a null item, leaves the views as they were last bound.
     */
    public void bindCalendarItem(ScheduleItem obj, int mode) {
        if (obj != null) {
            switch (obj.getType()) {
                case 1:
                    bindActiv(obj.getActivWrapper(), mode);
                    break;
                case 2:
                    bindInvitation(obj.getInviteWrapper(), mode);
                    break;
                default:
                    break;
            }
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Replacing the holder changes which views all later bind calls write to.
     */
    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
