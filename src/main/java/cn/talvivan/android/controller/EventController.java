/*
 * Renders one schedule row from a ScheduleItem, whose type selects one of four payloads. bindEvent
 * sends the payload to a private bind method. That method copies values into the controller's
 * fields and sets the row's click handler, then refreshViews draws every view from those fields.
 * The fields persist between calls, and a bind method that doesn't assign one leaves the previous
 * row's value in place. refreshViews also reads eventItem, so bindEvent is the only entry point
 * that leaves everything it needs set.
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

import cn.talvivan.android.R;
import cn.talvivan.android.home.CreateCalendarEventActivity;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.CalendarEvent;
import cn.talvivan.model.EventWrapper;
import cn.talvivan.model.Invite;
import cn.talvivan.model.OrderDetail;
import cn.talvivan.model.Product;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.ScheduleItem;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EventController extends BaseController {

    private ViewHolder holder;
    /**
     * Kept for refreshViews, which reads the calendar time directly from the item.
     */
    private ScheduleItem eventItem;

    /**
     * Display state written by the bind methods and read only by refreshViews. Each field holds
     * the last value assigned to it, whichever payload type assigned it.
     */
    private String imageUrl;
    private String beginTime;
    private String endTime;
    private String title;
    private String activTitle;
    private String place;
    private String nick;
    private String age;
    /**
     * Starts as the boy drawable, and a bind with a user overwrites it. It is applied only when
     * age is non-empty, so a stale value is harmless while age is null.
     */
    private int ageBackground = R.drawable.boy;
    private String info;

    public EventController(Context context, View root) {
        super(context, root);
        setViewHolder(new ViewHolder(root));
    }

    public void bindEvent(ScheduleItem eventItem) {

        this.eventItem = eventItem;

        // Type 1 binds an activity, 2 an order, 3 an invitation and 4 a calendar event, judging by
        // which wrapper each case reads.
        switch (eventItem.getType()) {
            case 1:
                bindActivity(eventItem.getActivWrapper());
                break;
            case 2:
                bindPlanEntry(eventItem.getOrderWrapper());
                break;
            case 3:
                bindInvitation(eventItem.getInviteWrapper());
                break;
            case 4:
                bindCalendarEntry(eventItem.getEventWrapper());
                break;
            // An unknown type assigns nothing. refreshViews still runs, combining the new item's
            // calendar time with the previous payload's fields.
            default:
                break;
        }

        // Runs after the bind so the views show the values just assigned. It redraws every view,
        // not only the ones that changed.
        refreshViews();
    }

    private void refreshViews() {

        // image
        if (imageUrl != null) {
            // With a picture, the foreground layer and white time text go over it. Without one,
            // INVISIBLE rather than GONE keeps the image's space, and the text switches to dark.
            holder.eventImage.setVisibility(View.VISIBLE);
            TalvivanUtil.loadImageWithLoading(context, holder.eventImage, imageUrl);
            holder.eventImageForeground.setVisibility(View.VISIBLE);
            holder.eventTimeFirstLine.setTextColor(context.getResources().getColor(R.color.white));
            holder.eventTimeSecondLine.setTextColor(context.getResources().getColor(R.color.white));
            holder.calenderTime.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.eventImage.setVisibility(View.INVISIBLE);
            holder.eventImageForeground.setVisibility(View.INVISIBLE);
            holder.eventTimeFirstLine.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
            holder.eventTimeSecondLine.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
            holder.calenderTime.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
        }

        // Comes from the item itself, not from the bind fields.
        holder.calenderTime.setText(eventItem.getCalendarTime());

        // time
        holder.eventTimeFirstLine.setText(CommonUtils.formatDateTime(beginTime, 0, 1, 1, 1));
        // The substrings assume beginTime and endTime are at least 16 characters, with the date in
        // characters 0 to 9 and HH:mm in 11 to 15. A shorter string throws
        // StringIndexOutOfBoundsException. For example, a begin of 09:30 with an empty end shows
        // "09:30". An end of 11:00 on the same date shows "09:30-11:00". An end on a different
        // date shows "至 " followed by the formatted end.
        if (TextUtils.isEmpty(endTime)) {
            holder.eventTimeSecondLine.setText(beginTime.substring(11, 16));
        } else {
            if (endTime.substring(0, 10).equals(beginTime.substring(0, 10))) {
                holder.eventTimeSecondLine.setText(beginTime.substring(11, 16) + "-"
                        + endTime.substring(11, 16));
            } else {
                holder.eventTimeSecondLine.setText("至 " + CommonUtils.formatDateTime(endTime, 0, 1, 1, 1));
            }
        }

        // title
        holder.eventTitle.setText(title);
        // INVISIBLE keeps the line's height, so the rows below stay put when there is no activity
        // title.
        if (TextUtils.isEmpty(activTitle)) {
            holder.eventActivTitle.setVisibility(View.INVISIBLE);
        } else {
            holder.eventActivTitle.setVisibility(View.VISIBLE);
            holder.eventActivTitle.setText(activTitle);
        }

        // place
        holder.eventPlace.setText(place);

        // user info
        if (TextUtils.isEmpty(nick)) {
            // GONE here, unlike the title, so the age label moves into the nick's place.
            holder.eventNick.setVisibility(View.GONE);
        } else {
            holder.eventNick.setVisibility(View.VISIBLE);
            holder.eventNick.setText(nick);
        }
        // The background is set only together with the text, so a hidden age label never picks up
        // a stale background.
        if (TextUtils.isEmpty(age)) {
            holder.eventAge.setVisibility(View.GONE);
        } else {
            holder.eventAge.setVisibility(View.VISIBLE);
            holder.eventAge.setText(age);
            holder.eventAge.setBackgroundResource(ageBackground);
        }

        // info
        if (TextUtils.isEmpty(info)) {
            holder.eventInfo.setVisibility(View.GONE);
        } else {
            holder.eventInfo.setVisibility(View.VISIBLE);
            holder.eventInfo.setText(info);
        }
    }

    /**
     * Assigns neither beginTime nor endTime, so the time lines show whatever an earlier bind
     * stored.
     */
    private void bindActivity(final ActivityDetail plan) {
        // A null payload changes nothing: the fields and the click listener from the previous bind
        // stay in place.
        if (plan != null) {
            RecommendedUser userWrapper = plan.getCreateUserWrapper();
            final Activity2 activityInfo = plan.getActivity();
            // The photo list must have at least one entry. A null first entry clears imageUrl,
            // which switches the row to its no-image style.
            if (activityInfo.getPhotoUrls().get(0) != null) {
                imageUrl = activityInfo.getPhotoUrls().get(0);
            } else {
                imageUrl = null;
            }
            // Destination places and the title are joined with a "|" separator.
            title = CommonUtils.joinWithSeparator(activityInfo.getTravelDestPlaces(), activityInfo.getTitle(), "|");
            activTitle = null;
            place = plan.getCellPlace();
            // Without a creator, nick and age are cleared, which hides both labels. ageBackground
            // keeps its old value, unused while age is null.
            if (userWrapper != null) {
                User userInfo = userWrapper.getUser();
                nick = userInfo.getNick();
                age = userInfo.getAgeText();
                ageBackground = userInfo.getAgeSexBackground();
            } else {
                nick = null;
                age = null;
            }
            // A count of 3 is formatted into the activ_order_info string. Zero or less clears
            // info, which hides the line.
            if (activityInfo.getOrderNum() > 0) {
                info = context.getResources().getString(R.string.activ_order_info,
                        activityInfo.getOrderNum());
            } else {
                info = null;
            }
            // The listener goes on the row's root view, inherited from BaseController, so a tap
            // anywhere on the row opens the detail.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivDetailActivity.startByActiv(context, plan);
                }
            });
        }
    }

    private void bindPlanEntry(final OrderDetail order) {
        if (order != null) {
            final ActivityDetail plan = order.getActivityWrapper();
            // The order ticket wrapper must be non-null, and so must the activity wrapper read
            // just above.
            Product ticket = order.getOrderTicketWrapper().getActivTicket();
            RecommendedUser userWrapper = plan.getCreateUserWrapper();
            Activity2 activityInfo = plan.getActivity();
            List<User> partners = plan.getInviteList();
            String defaultDate = order.getOrderTicketWrapper().getDateStr();
            if (activityInfo.getPhotoUrls().get(0) != null) {
                imageUrl = activityInfo.getPhotoUrls().get(0);
            } else {
                imageUrl = null;
            }
            // Missing availability fields are written back onto the ticket object itself, so later
            // readers of that Product see the defaults too. For example, a ticket with only the
            // order date D gives a begin of "D 00:00:00" and an end of "D 23:59:59". The date
            // parts match, so the row shows "00:00-23:59".
            if (TextUtils.isEmpty(ticket.getAvailDateStart())) {
                ticket.setAvailDateStart(defaultDate);
            }
            if (TextUtils.isEmpty(ticket.getAvailTimeStart())) {
                ticket.setAvailTimeStart("00:00:00");
            }
            if (TextUtils.isEmpty(ticket.getAvailDateEnd())) {
                ticket.setAvailDateEnd(defaultDate);
            }
            if (TextUtils.isEmpty(ticket.getAvailTimeEnd())) {
                ticket.setAvailTimeEnd("23:59:59");
            }
            beginTime = ticket.getAvailDateStart() + " " + ticket.getAvailTimeStart();
            endTime = ticket.getAvailDateEnd() + " " + ticket.getAvailTimeEnd();
            title = CommonUtils.joinWithSeparator(activityInfo.getTravelDestPlaces(), activityInfo.getTitle(), "|");
            activTitle = null;
            place = activityInfo.getDisplayAddress();
            User userInfo = null;
            // The first partner is shown when there is one; otherwise the creator is shown. The
            // creator wrapper must then be non-null.
            if (partners != null && partners.size() != 0) {
                userInfo = partners.get(0);
            } else {
                userInfo = userWrapper.getUser();
            }
            nick = userInfo.getNick();
            age = userInfo.getAgeText();
            ageBackground = userInfo.getAgeSexBackground();
            // Depends only on the partners list being non-null, so an empty list still shows "等"
            // followed by the invite count, for example "等3".
            if(partners != null){
                info = "等" + activityInfo.getInviteNum();
            } else {
                info = null;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivDetailActivity.startByActiv(context, plan);
                }
            });
        }
    }

    private void bindInvitation(final ActivityInfo invitation) {
        if (invitation != null) {
            Invite activityInfo = invitation.getInvite();
            // The creator wrapper is read without a null check, so an invitation must carry one.
            User userInfo = invitation.getCreateUserWrapper().getUser();
            if (activityInfo.getPhotoUrls().get(0) != null) {
                imageUrl = activityInfo.getPhotoUrls().get(0);
            } else {
                imageUrl = null;
            }
            beginTime = activityInfo.getStartTime();
            endTime = activityInfo.getEndTime();
            // The title comes before the publish place here, the reverse of the order used for
            // activities.
            title = CommonUtils.joinWithSeparator(activityInfo.getTitle(), activityInfo.getPublishPlace(), "|");
            // An empty activity title is stored as null. refreshViews hides the line in either
            // case.
            if (TextUtils.isEmpty(invitation.getActivTitle())) {
                activTitle = null;
            } else {
                activTitle = invitation.getActivTitle();
            }
            place = invitation.getCellPlace();
            nick = userInfo.getNick();
            age = userInfo.getAgeText();
            ageBackground = userInfo.getAgeSexBackground();
            // Same rule as the order count: only a positive join count shows the info line.
            if (activityInfo.getJoinNum() > 0) {
                info = context.getResources().getString(R.string.invitation_join_info,
                        activityInfo.getJoinNum());
            } else {
                info = null;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives only the invite id.
                    InviteDetailActivity.start(context, invitation.getInviteIuid());
                }
            });
        }
    }

    private void bindCalendarEntry(final EventWrapper calendarEvent) {
        if (calendarEvent != null) {
            final CalendarEvent entry = calendarEvent.getEvent();
            final RecommendedUser userWrapper = calendarEvent.getUserWrapper();
            // Calendar entries never have a picture, so the row always uses the no-image style and
            // dark time text.
            imageUrl = null;
            beginTime = entry.getStartTime();
            endTime = entry.getEndTime();
            title = entry.getTitle();
            activTitle = null;
            place = entry.getPlaceName();
            // The related users arrive as JSON array text, and the nick is the "Name" of its first
            // element. A parse failure clears the nick, which hides the label instead of failing
            // the bind.
            if (entry.getRelateUser() != null) {
                try {
                    JSONArray jsonArray = new JSONArray(entry.getRelateUser());
                    nick = jsonArray.optJSONObject(0).optString("Name");
                } catch (JSONException e) {
                    e.printStackTrace();
                    nick = null;
                }
            } else {
                nick = null;
            }
            // Clearing these hides the age and info labels; ageBackground keeps its previous
            // value.
            age = null;
            info = null;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a user wrapper the row takes the tap but does nothing.
                    if (userWrapper != null) {
                        CreateCalendarEventActivity.startWithEvent(context,
                                2, calendarEvent);
                    }
                }
        });

        }
    }

    public ViewHolder getViewHolder() {
        return holder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        // Replaces the holder that refreshViews draws into.
        this.holder = viewHolder;
    }

    /**
     * ButterKnife fills these fields from the root view; the matching binding class lists the same
     * twelve ids.
     */
    class ViewHolder {
        @BindView(R.id.event_image)
        ImageView eventImage;
        @BindView(R.id.event_image_foreground)
        View eventImageForeground;
        @BindView(R.id.calender_time)
        TextView calenderTime;
        @BindView(R.id.event_time_first_line)
        TextView eventTimeFirstLine;
        @BindView(R.id.event_time_second_line)
        TextView eventTimeSecondLine;
        @BindView(R.id.event_title)
        TextView eventTitle;
        @BindView(R.id.event_activ_title)
        TextView eventActivTitle;
        @BindView(R.id.event_place)
        TextView eventPlace;
        @BindView(R.id.event_nick)
        TextView eventNick;
        @BindView(R.id.event_age)
        TextView eventAge;
        @BindView(R.id.event_info)
        TextView eventInfo;
        @BindView(R.id.main_root)
        LinearLayout mainRoot;

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
