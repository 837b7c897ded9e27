/*
 * Shows one day's agenda under a month calendar: the selected day's date and weather text, then a
 * list of focus items, that day's events and recommendations, with a sticky header naming the
 * section at the top. A date tap, a month swipe or either local broadcast ends in scheduleRefresh,
 * which after a delay puts the pull-to-refresh list into its refreshing state; the refresh
 * listener resets the load-more wrapper and calls loadDayData. A successful response goes to
 * parseDayData, which rebuilds the shared items list and then updates the adapter, the empty view
 * and the header. selectedDate and firstVisiblePosition are shared by the calendar listeners, the
 * scroll listener and these loaders.
 */
package cn.talvivan.android.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.CalendarAdapter;
import cn.talvivan.api.CalendarApi;
import cn.talvivan.customui.TodayDecorator;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.CalendarItem;
import cn.talvivan.model.HomeFeed;
import cn.talvivan.model.ScheduleItem;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarDayFragment extends BaseFragment {
    /**
     * Height of the sticky header in pixels, read on each scroll-state change and 0 before the
     * first one; the scroll listener uses it as the distance over which the next section title
     * pushes the header up.
     */
    private int headerHeight = 0;
    /**
     * Adapter position of the topmost visible row, also used as an index into items for the header
     * text; set back to 0 when a date is tapped so a new day is titled from its first row.
     */
    private int firstVisiblePosition = 0;
    /**
     * Local broadcast actions; both lead to the same delayed refresh of the day shown.
     */
    private final static String CALENDAR_ADDED = "intent_event_added";
    private final static String CALENDAR_CHANGED = "intent_event_changed";

    @BindView(R.id.fragment_common_list)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private LoadMoreAdapter wrapperAdapter;
    private CalendarAdapter calendarAdapter;
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.empty_view)
    View emptyView;
    private TextView emptyText;
    @BindView(R.id.calendar_date)
    TextView calendarDate;
    @BindView(R.id.calendar_weather)
    TextView calendarWeather;
    @BindView(R.id.calendar_day_header)
    View header;
    @BindView(R.id.calendar_title)
    TextView headerTitle;
    @BindView(R.id.look_more)
    TextView lookMore;

    /**
     * Rows of the day list, the same object passed to CalendarAdapter; parseDayData clears and
     * refills it in place, and the field is never reassigned.
     */
    private final List<CalendarItem> items = new ArrayList<>();
    private BroadcastReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;
    private CalendarApi requester;
    /**
     * Day shown and requested; starts as now and is changed by date taps and month changes.
     */
    private Date selectedDate = new Date();
    /**
     * Zero-padded year-month-day string. The same text is sent as the request date and passed to
     * CommonUtils.formatDate for the label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_day, container, false);
        ButterKnife.bind(this, view);

        // emptyText must be found before updateEmptyView, which writes to it.
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        // items is still empty here, so the empty view shows with the calendar-empty text until a
        // day is parsed.
        updateEmptyView();
        setupList();
        setupCalendar();

        return view;
    }

    /**
     * Shows the empty view only when items has no rows. loadDayData swaps the text to the network
     * string, and only a successful parse, by calling this method, restores the calendar-empty
     * text.
     */
    private void updateEmptyView() {
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.calendar_empty_text);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void registerReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Both actions call scheduleRefresh, so an added or changed event reloads the day shown.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (CALENDAR_ADDED.equals(action)) {
                    scheduleRefresh();
                } else if (CALENDAR_CHANGED.equals(action)) {
                    scheduleRefresh();
                }
            }
        };

        // Registered with the fragment's local broadcast manager; onDestroyView unregisters this
        // same receiver, so the two calls must stay paired.
        BroadcastHelper.registerReceiver(localBroadcastManager, receiver,
                new String[]{CALENDAR_ADDED, CALENDAR_CHANGED});
    }

    private void setupList() {
        // calendarAdapter renders items; wrapperAdapter wraps it and is what the RecyclerView
        // holds, so data changes are announced on the wrapper.
        calendarAdapter = new CalendarAdapter(getActivity(), items);
        // Only pulling from the top refreshes; onLoadMore below is left empty.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView refreshableView = pullToRefreshRecyclerView.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration itemDecoration = new DividerDecoration(getActivity());
        itemDecoration.setOrientation(1);
        itemDecoration.setDividerColor(getResources().getColor(R.color.divider_color));
        refreshableView.addItemDecoration(itemDecoration);
        refreshableView.setItemAnimator(null);
        wrapperAdapter = new LoadMoreAdapter(getActivity(), calendarAdapter);
        // The inner adapter reports to the wrapper through this listener.
        calendarAdapter.setListener(wrapperAdapter);
        refreshableView.setAdapter(wrapperAdapter);


        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // The wrapper's load-more state is reset before a fresh day request replaces all
                // rows.
                wrapperAdapter.reset();
                loadDayData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        pullToRefreshRecyclerView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<RecyclerView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The sticky header is hidden in every pull state other than RESET. On RESET it is
                // shown again after 500 ms, but only if rows exist and the list is still in RESET,
                // since another pull may have started during the delay.
                switch (state) {
                    case RESET:
                        header.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (items.size() > 0
                                        && pullToRefreshRecyclerView.getState() == PullToRefreshBase.State.RESET) {
                                    header.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 500);
                        break;
                    default:
                        header.setVisibility(View.GONE);
                }
            }
        });

        pullToRefreshRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) pullToRefreshRecyclerView.getRefreshableView().getLayoutManager();

                // push the sticky header up while the next section title reaches it
                if (calendarAdapter.getItemViewType(firstVisiblePosition + 1) == 0) {
                    // When the row after the first visible one is a section title (view type 0)
                    // and its top is within headerHeight of the list top, the header moves up by
                    // the overlap. Example: headerHeight 48 and a title top of 30 give setY(-18);
                    // once the top is below 48 the header returns to 0.
                    View firstItem = manager.findViewByPosition(firstVisiblePosition + 1);
                    if (firstItem != null) {
                        if (firstItem.getTop() <= headerHeight) {
                            header.setY(-(headerHeight - firstItem.getTop()));
                        } else {
                            header.setY(0);
                        }
                    }
                }

                if (firstVisiblePosition != manager.findFirstVisibleItemPosition()) {
                    firstVisiblePosition = manager.findFirstVisibleItemPosition();
                    // reposition the sticky header when the first visible item changes
                    if (dy > 0 && calendarAdapter.getItemViewType(firstVisiblePosition + 1) != 0) {
                        header.setY(0);
                    } else if (dy < 0 && calendarAdapter.getItemViewType(firstVisiblePosition + 1) == 0) {
                        header.setY(-headerHeight);
                    }
                    updateHeader();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Read here, after layout, since the header's height is 0 until it has been
                // measured.
                headerHeight = header.getHeight();
            }
        });

        // items is empty at this point, so the header starts hidden.
        updateHeader();
    }

    /**
     * Titles the sticky header from the type of the row at firstVisiblePosition: types 2 and 7
     * (focus rows and the closing date row) map to the focus label, 3 to today's events, 4 and 5
     * to recommendations, and any other type, such as a type 0 section title, to the row's own
     * title. An out-of-range position or an empty title hides the header.
     */
    private void updateHeader() {
        if (items.size() == 0 || firstVisiblePosition < 0 || items.size() <= firstVisiblePosition) {
            header.setVisibility(View.GONE);
            return;
        }

        String text;
        switch (items.get(firstVisiblePosition).getType()) {
            case 2:
            case 7:
                text = getString(R.string.my_focus);
                break;
            case 3:
                text = getString(R.string.today_activ);
                break;
            case 4:
            case 5:
                text = getString(R.string.recommend);
                break;
            default:
                text = items.get(firstVisiblePosition).getTitle();
        }
        if (TextUtils.isEmpty(text)) {
            header.setVisibility(View.GONE);
        } else {
            headerTitle.setText(text);
            header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends date taps and month swipes to refreshDay and marks today with TodayDecorator.
     */
    public void setupCalendar() {
        calendarView.setTopbarVisible(false);
        calendarView.setWeekDayLabels(R.array.calendar_week);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                selectedDate = date.getDate();
                // Reset so the header is titled from the new day's first row.
                firstVisiblePosition = 0;
                refreshDay();
            }
        });
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // The old selection is cleared; refreshDay then selects the day chosen below.
                calendarView.clearSelection();
                // keep day
                int offset = CommonUtils.getDayOfMonth(selectedDate);
                Calendar monthCal = Calendar.getInstance();
                monthCal.setTime(date.getDate());
                int maxDay = monthCal.getActualMaximum(Calendar.DAY_OF_MONTH);
                // The day is offset + date.getDay() - 1, capped at the month's length. Example: a
                // selected 31st with date.getDay() 1 gives 31, capped to 30 in a 30-day month; a
                // selected 15th stays the 15th.
                CalendarDay day = CalendarDay.from(date.getYear(), date.getMonth(), Math.min(offset + date.getDay() - 1, maxDay));
                selectedDate = day.getDate();
                refreshDay();
            }
        });
        calendarView.addDecorator(new TodayDecorator());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The receiver is registered here and released in onDestroyView.
        registerReceiver();

        // requester must exist before the delayed refresh reaches loadDayData.
        requester = new CalendarApi(getActivity());
        refreshDay();
    }


    /**
     * Marks selectedDate on the calendar, redraws the date label with empty weather text, then
     * asks for a delayed refresh; the rows are replaced only when that request succeeds.
     */
    private void refreshDay() {
        calendarView.setDateSelected(selectedDate, true);

        // clear previous weather result
        bindDateInfo("");

        scheduleRefresh();
    }

    private void loadDayData() {
        // The network message stays as the empty text if the request fails, because
        // updateEmptyView runs only after a successful parse.
        emptyText.setText(R.string.internet);

        String date = dateFormat.format(selectedDate);
        requester.getDayDetail(date, new JsonCallback() {
            @Override
            public void onResponse(int errCode, JSONObject resp, String errMsg) throws JSONException {
                // The refresh spinner and the load-more state are stopped for every response,
                // error or not; only errCode 0 replaces the rows.
                pullToRefreshRecyclerView.onRefreshComplete();
                wrapperAdapter.stopLoading();
                if (errCode == 0) {
                    LogUtil.json("day detail", resp);
                    parseDayData(resp);
                }
            }
        });
    }

    /**
     * Rebuilds items as up to three sections, each opened by a type 0 title row. Focus: type 2
     * rows plus a closing type 7 row holding the formatted selected date. Events: type 3 rows.
     * Recommendations: type 4 users then type 5 interests, shown if either list has entries.
     * Example: 2 focus, 1 event, no users and 1 interest give 8 rows: title, 2 focus, date, title,
     * event, title, interest.
     */
    private void parseDayData(JSONObject json) {
        items.clear();

        HomeFeed wrapper = CommonUtils.fromJson(json.toString(), HomeFeed.class);
        // The weather text comes from the response; the date label is redrawn from selectedDate.
        bindDateInfo(wrapper.getWeatherInfo());

        List<ScheduleItem> focus = wrapper.getFocusList();
        if (focus.size() > 0) {
            items.add(new CalendarItem(getString(R.string.my_focus), 0));
            for (ScheduleItem focusItem : focus)
                items.add(new CalendarItem(focusItem, 2));
            items.add(new CalendarItem(CommonUtils.formatDate(selectedDate), 7));
        }

        List<ScheduleItem> events = wrapper.getCalendarWrapperList();
        if (events.size() > 0) {
            items.add(new CalendarItem(getString(R.string.today_activ), 0));
            for (ScheduleItem event : events) {
                // An event of type 1 to 4 that lacks its matching wrapper is dropped; events of
                // any other type are kept without a check.
                if ((event.getType() == 1 && event.getActivWrapper() == null) ||
                        (event.getType() == 2 && event.getOrderWrapper() == null) ||
                        (event.getType() == 3 && event.getInviteWrapper() == null) ||
                        (event.getType() == 4 && event.getEventWrapper() == null)) {
                    continue;
                }
                items.add(new CalendarItem(event, 3));
            }
        }

        List<ScheduleItem> users = wrapper.getTimeRcmdList();
        List<ScheduleItem> recommendEvents = wrapper.getInterestRcmdList();
        if (users.size() > 0 || recommendEvents.size() > 0) {
            items.add(new CalendarItem(getString(R.string.recommend), 0));
            for (ScheduleItem user : users)
                items.add(new CalendarItem(user, 4));
            for (ScheduleItem recommendEvent : recommendEvents)
                items.add(new CalendarItem(recommendEvent, 5));
        }

        // The wrapper is notified because it is the adapter the RecyclerView holds; the empty view
        // and header are then updated from the new rows.
        wrapperAdapter.notifyDataSetChanged();
        updateEmptyView();
        updateHeader();
    }

    /**
     * Sets the date label from selectedDate, formatted as yyyy-MM-dd and then passed to
     * CommonUtils.formatDate, and sets the weather line to str; refreshDay passes an empty string
     * to clear stale weather.
     */
    private void bindDateInfo(String str) {
        String date = dateFormat.format(selectedDate);
        calendarDate.setText(CommonUtils.formatDate(date));
        calendarWeather.setText(str);
    }

    private void scheduleRefresh() {
        // trigger a refresh after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshRecyclerView.setRefreshing();
            }
        }, 550);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the receiver registered in onActivityCreated so broadcasts stop reaching a
        // fragment whose views are gone.
        localBroadcastManager.unregisterReceiver(receiver);
    }
}
