/*
 * Shows one calendar event's details inside CreateCalendarEventActivity, which the fragment casts
 * its host to. Arguments carry either an event id, fetched through InviteApi, or the event written
 * to JSON with Gson and read back with CommonUtils.fromJson; the id key is checked first. Both
 * paths end in bindEvent, which fills the text rows and description items and writes the remind
 * choice into the activity's checked array. getEvent returns the event once one is bound, or null
 * before that.
 */
package cn.talvivan.android.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.api.InviteApi;
import cn.talvivan.model.EventWrapper;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.ItemViewBinder;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarDetailFragment extends BaseFragment {
    /**
     * Argument keys; each newInstance sets exactly one of them.
     */
    private static final String EUID_KEY = "EUID";
    private static final String EVENT_KEY = "EVENT";
    /**
     * Set by casting the host in onCreateView, so any other host type throws ClassCastException
     * there.
     */
    private CreateCalendarEventActivity activity;
    protected EventWrapper event;
    private InviteApi detailRequester;
    private String euid;

    @BindView(R.id.calendar_detail_title)
    TextView calendarDetailTitle;
    @BindView(R.id.calendar_detail_place)
    TextView calendarDetailPlace;
    @BindView(R.id.calendar_detail_date)
    TextView calendarDetailDate;
    @BindView(R.id.calendar_detail_time)
    TextView calendarDetailTime;
    @BindView(R.id.calendar_detail_url)
    TextView calendarDetailUrl;
    @BindView(R.id.calendar_detail_explain)
    TextView calendarDetailExplain;
    @BindView(R.id.calendar_detail_theme)
    View calendarDetailTheme;
    @BindView(R.id.calendar_detail_person)
    View calendarDetailPerson;
    @BindView(R.id.calendar_detail_remind)
    View calendarDetailRemind;

    public static CalendarDetailFragment newInstance(String euid) {
        CalendarDetailFragment f = new CalendarDetailFragment();
        Bundle args = new Bundle();
        args.putString(EUID_KEY, euid);
        f.setArguments(args);
        return f;
    }

    /**
     * The event travels as a JSON string in the arguments Bundle and is rebuilt into a new
     * EventWrapper in onCreateView.
     */
    public static CalendarDetailFragment newInstance(EventWrapper event) {
        CalendarDetailFragment f = new CalendarDetailFragment();
        Bundle args = new Bundle();
        args.putString(EVENT_KEY, new com.google.gson.Gson().toJson(event));
        f.setArguments(args);
        return f;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (CreateCalendarEventActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_calendar_detail, container, false);
        ButterKnife.bind(this, view);
        detailRequester = new InviteApi(activity);
        Bundle args = getArguments();
        // With neither key present, no view is filled and event stays null.
        if (args != null && args.containsKey(EUID_KEY)) {
            euid = args.getString(EUID_KEY);
            loadEventDetail();
        } else if (args != null && args.containsKey(EVENT_KEY)) {
            event = CommonUtils.fromJson(args.getString(EVENT_KEY), EventWrapper.class);
            LogUtil.verbose("Event", args.getString(EVENT_KEY));
            bindEvent();
        }


        return view;
    }

    private void loadEventDetail() {
        LogUtil.log("euid",euid);

        // The progress shown here is dismissed on every response, success or failure.
        activity.showLoading();
        detailRequester.getCalendarEventDetail(euid, new JsonCallback() {
            @Override
            public void onResponse(int errCode, JSONObject resp, String errMsg) throws JSONException {
                activity.dismissProgress();
                // A screen left before the answer has no page to fill.
                if (errCode == 0 && isAdded()) {
                    LogUtil.json("calendar detail", resp);
                    event = CommonUtils.fromJson(resp.toString(), EventWrapper.class);
                    bindEvent();
                }
            }
        });

    }

    /**
     * Fills the page from event: the title always, while place, URL and brief are set only when
     * non-null, so otherwise the layout's own text stays.
     */
    private void bindEvent() {
        calendarDetailTitle.setText(event.getEvent().getTitle());
        if(event.getEvent().getPlaceName() != null){
            calendarDetailPlace.setText(event.getEvent().getPlaceName());
        }
        // With a non-empty end time, a same-day event (day difference "0") shows one date and an
        // hour-minute range, or the all-day string for 00:00 to 23:59; a multi-day event shows the
        // start date and end date on separate lines, each after a fixed label. Without an end time
        // only the start date and start time show.
        if (event.getEvent().getEndTime() != null && !TextUtils.isEmpty(event.getEvent().getEndTime())) {
            if (CommonUtils.getDayDiff(event.getEvent().getStartTime(), event.getEvent().getEndTime()).equals("0")) {
                calendarDetailDate.setText(CommonUtils.formatDate(event.getEvent().getStartTime()));
                String startTime = CommonUtils.getHourMinute(event.getEvent().getStartTime());
                String endTime = CommonUtils.getHourMinute(event.getEvent().getEndTime());
                if (startTime.equals("00:00") && endTime.equals("23:59")) {
                    calendarDetailTime.setText(getString(R.string.all_day));
                } else {
                    calendarDetailTime.setText(CommonUtils.joinWithSeparator(startTime, endTime, "-"));
                }
            } else {
                calendarDetailDate.setText("开始：" + CommonUtils.formatDate(event.getEvent().getStartTime()));
                calendarDetailTime.setText("结束：" + CommonUtils.formatDate(event.getEvent().getEndTime()));
            }
        } else {
            calendarDetailDate.setText(CommonUtils.formatDate(event.getEvent().getStartTime()));
            calendarDetailTime.setText(CommonUtils.getHourMinute(event.getEvent().getStartTime()));
        }
        // The theme row is hidden only when the id is 0 and the title is null together; any other
        // theme shows its title.
        if (event.getTheme().getId() == 0 && event.getTheme().getTitle() == null) {
            calendarDetailTheme.setVisibility(View.GONE);
        } else {
            ItemViewBinder.bindDescriptionItem(calendarDetailTheme, getString(R.string.theme), event.getTheme().getTitle(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // When a related user exists, the person row shows its label with no value text.
        if (event.getEvent().getRelateUser() == null) {
            calendarDetailPerson.setVisibility(View.GONE);
        } else {
            ItemViewBinder.bindDescriptionItem(calendarDetailPerson, getString(R.string.person), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // Index 0 of the displayed list is the added "none" entry, so remind value n shows
        // remindRemarks[n - 1]. For example, remind 2 shows the array's second entry. The
        // activity's checked array is cleared first, then index remind - 1 (the remind page's
        // order) is set unless it is 0.
        String[] remindRemarks = activity.getResources().getStringArray(R.array.calendar_remind_list);
        List<String> remindList = new ArrayList<>();
        remindList.add("无");
        Collections.addAll(remindList, remindRemarks);
        Arrays.fill(activity.getRemindSelected(), false);
        if (event.getEvent().getRemindType() != 0) {
            activity.getRemindSelected()[event.getEvent().getRemindType() - 1] = true;
        }
        ItemViewBinder.bindDescriptionItem(calendarDetailRemind, getString(R.string.remind), remindList.get(event.getEvent().getRemindType()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (event.getEvent().getRelateUrl() != null) {
            calendarDetailUrl.setText(event.getEvent().getRelateUrl());
        }
        if (event.getEvent().getBrief() != null) {
            calendarDetailExplain.setText(event.getEvent().getBrief());
        }
    }

    /**
     * Null until bindEvent's data has been set, and stays null when no argument was given.
     */
    public EventWrapper getEvent() {
        return event;
    }
}
