/*
 * Renders a mixed RecyclerView list of CalendarItem rows, where each item's getType value selects
 * one of eight layouts. onCreateViewHolder inflates the layout for a view type and pairs it with a
 * controller kept in a small holder class. onBindViewHolder reads the same type again and hands
 * the item's title, date, data or users to that controller. The two recommendation types share one
 * layout and holder and differ only in their reason text and subtitle rule. Every bind ends with
 * onItemBound from the base adapter.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.CalendarController;
import cn.talvivan.android.controller.CalendarDateController;
import cn.talvivan.android.controller.CalendarRcmdController;
import cn.talvivan.android.controller.CalendarTitleController;
import cn.talvivan.android.controller.EventController;
import cn.talvivan.android.controller.RcmdUserListController;
import cn.talvivan.android.home.FocusMoreActivity;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.CalendarItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class CalendarAdapter extends BaseRecyclerAdapter<CalendarItem> {

    /**
     * View type codes. getItemViewType returns CalendarItem.getType unchanged, so item types must
     * use these values to get a matching holder.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_CALENDAR = 2;
    public static final int TYPE_EVENT = 3;
    public static final int TYPE_RCMD_TIME = 4;
    public static final int TYPE_RCMD_INTEREST = 5;
    public static final int TYPE_RCMD_USERS = 6;
    public static final int TYPE_LOOK_MORE = 7;

    /**
     * Held weakly so that this adapter does not keep the listener reachable.
     */
    private WeakReference<LoadMoreAdapter> listenerRef;

    public CalendarAdapter(Context context, List<CalendarItem> items) {
        super(context, items);
    }

    public void setListener(LoadMoreAdapter listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type outside the eight constants, and that null is what gets
        // returned.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                View titleItemView = LayoutInflater.from(context).inflate(R.layout.item_calendar_title, parent, false);
                holder = new CalendarTitleViewHolder(titleItemView);
                ((CalendarTitleViewHolder) holder).controller = new CalendarTitleController(context, titleItemView);
                break;

            case TYPE_DATE:
                View dateItemView = LayoutInflater.from(context).inflate(R.layout.item_calendar_date, parent, false);
                holder = new CalendarDateViewHolder(dateItemView);
                ((CalendarDateViewHolder) holder).controller = new CalendarDateController(context, dateItemView);
                break;

            case TYPE_CALENDAR:
                View calendarView = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
                holder = new CalendarViewHolder(calendarView);
                ((CalendarViewHolder) holder).controller = new CalendarController(context, calendarView);
                break;

            case TYPE_EVENT:
                View eventView = LayoutInflater.from(context).inflate(R.layout.item_calendar_event, parent, false);
                holder = new EventViewHolder(eventView);
                ((EventViewHolder) holder).controller = new EventController(context, eventView);
                break;

            // Both recommendation types share one layout and controller; onBindViewHolder tells
            // them apart by the reason text.
            case TYPE_RCMD_INTEREST:
            case TYPE_RCMD_TIME:
                View rcmdView = LayoutInflater.from(context).inflate(R.layout.item_calendar_rcmd, parent, false);
                holder = new CalendarRcmdViewHolder(rcmdView);
                ((CalendarRcmdViewHolder) holder).controller = new CalendarRcmdController(context, rcmdView);
                break;

            case TYPE_RCMD_USERS:
                View userView = LayoutInflater.from(context).inflate(R.layout.item_calendar_rcmd_user_list, parent, false);
                holder = new RcmdUserListViewHolder(userView);
                ((RcmdUserListViewHolder) holder).controller = new RcmdUserListController(context, userView);
                break;

            case TYPE_LOOK_MORE:
                View moreView = LayoutInflater.from(context).inflate(R.layout.item_text_look_more, parent, false);
                holder = new LookMoreViewHolder(moreView);
                ((LookMoreViewHolder) holder).lookMoreText = (TextView) moreView.findViewById(R.id.look_more);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read again for this position, so each cast below matches the holder that
        // onCreateViewHolder built for the same type.
        int type = getItemViewType(position);
        final CalendarItem item = getItem(position);

        switch (type) {
            case TYPE_TITLE:
                CalendarTitleViewHolder titleHolder = (CalendarTitleViewHolder) holder;
                titleHolder.controller.bindTitle(item.getTitle());
                break;

            case TYPE_DATE:
                CalendarDateViewHolder dateHolder = (CalendarDateViewHolder) holder;
                dateHolder.controller.bindDate(item.getDate());
                break;

            case TYPE_CALENDAR:
                CalendarViewHolder calendarViewHolder = (CalendarViewHolder) holder;
                calendarViewHolder.controller.bindCalendarItem(item.getData(), 2);
                break;

            case TYPE_EVENT:
                EventViewHolder eventViewHolder = (EventViewHolder) holder;
                eventViewHolder.controller.bindEvent(item.getData());
                break;

            case TYPE_RCMD_INTEREST:
            case TYPE_RCMD_TIME:
                CalendarRcmdViewHolder rcmdViewHolder = (CalendarRcmdViewHolder) holder;
                rcmdViewHolder.controller.bindRcmd(item.getData());
                // Both visibility branches below must be set because a recycled holder keeps the
                // subtitle state of its previous item.
                View rcmdView = rcmdViewHolder.controller.getView().findViewById(R.id.calendar_rcmd_subtitle);
                TextView reasonText = (TextView) rcmdViewHolder.controller.getView().findViewById(R.id.calendar_rcmd_reason);
                // The reason label is the only text that differs between time and interest
                // recommendations.
                reasonText.setText(type == TYPE_RCMD_TIME ? context.getString(R.string.time_recommend) :
                        context.getString(R.string.interest_recommend));

                // The subtitle is only shown on the first item of a run of the same recommendation type
                if(position == 0 || type != getItem(position - 1).getType()) {
                    // With types 4, 4, 5 at positions 0 to 2, positions 0 and 2 reach this branch
                    // and position 1 takes the else branch.
                    rcmdView.setVisibility(View.VISIBLE);
                } else {
                    // Later items in the same run hide the subtitle.
                    rcmdView.setVisibility(View.GONE);
                }
                break;

            case TYPE_RCMD_USERS:
                RcmdUserListViewHolder userViewHolder = (RcmdUserListViewHolder) holder;
                userViewHolder.controller.bindUsers(item.getUsers());
                break;

            case TYPE_LOOK_MORE:
                LookMoreViewHolder lookMoreViewHolder = (LookMoreViewHolder) holder;
                lookMoreViewHolder.lookMoreText.setText(R.string.look_more);
                // A new listener is set on every bind so a tap uses this item's date and replaces
                // any listener left on a recycled holder.
                lookMoreViewHolder.lookMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the more screen with the fixed value 3 and the date of the item
                        // captured at bind time.
                        FocusMoreActivity.start(context, 3, item.getDate());
                    }
                });
                break;
        }

        // Called for every type, so the base adapter's post-bind step runs on all rows.
        onItemBound(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // A null list, an empty list or a position past the end reports TYPE_TITLE instead of
        // throwing. With 3 items, position 3 yields TYPE_TITLE.
        return items != null && items.size() != 0 && items.size() > position ?
                items.get(position).getType() : TYPE_TITLE;
    }

    /**
     * Each controller-carrying holder only keeps the controller that onCreateViewHolder created
     * for its type.
     */
    private class CalendarTitleViewHolder extends RecyclerView.ViewHolder {
        CalendarTitleController controller;
        CalendarTitleViewHolder(View itemView) {
            super(itemView);

        }
    }

    private class CalendarDateViewHolder extends RecyclerView.ViewHolder {
        CalendarDateController controller;
        CalendarDateViewHolder(View itemView) {
            super(itemView);

        }
    }

    private class CalendarViewHolder extends RecyclerView.ViewHolder {
        CalendarController controller;
        CalendarViewHolder(View itemView) {
            super(itemView);

        }
    }

    private class EventViewHolder extends RecyclerView.ViewHolder {
        EventController controller;
        EventViewHolder(View itemView) {
            super(itemView);

        }
    }

    private class CalendarRcmdViewHolder extends RecyclerView.ViewHolder {
        CalendarRcmdController controller;
        CalendarRcmdViewHolder(View itemView) {
            super(itemView);

        }
    }

    private class RcmdUserListViewHolder extends RecyclerView.ViewHolder {
        RcmdUserListController controller;
        RcmdUserListViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * The only holder without a controller: its text view is looked up directly, and its click
     * listener is set at bind time.
     */
    private class LookMoreViewHolder extends RecyclerView.ViewHolder {
        TextView lookMoreText;

        public LookMoreViewHolder(View itemView) {
            super(itemView);

        }
    }
}
