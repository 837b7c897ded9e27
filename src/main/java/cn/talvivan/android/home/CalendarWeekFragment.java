/*
 * Shows a day-by-day calendar list with a sticky date header that follows the first visible row.
 * Two cursors start from the first ten characters of the current time: loadPage(1, topOrder)
 * appends days at the end, and loadPage(0, bottomOrder) puts days in front of those already shown.
 * handleResult writes each response's OrderStr back into the cursor for its type. items holds the
 * rows, and dates holds the label of each row at the same index, which updateHeader reads. The
 * first load is requested from onActivityCreated, and local event broadcasts request more loads.
 */
package cn.talvivan.android.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.CalendarAdapter;
import cn.talvivan.api.CalendarApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.CalendarItem;
import cn.talvivan.model.HomeFeed;
import cn.talvivan.model.ScheduleItem;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarWeekFragment extends BaseFragment {

    @BindView(R.id.fragment_common_list)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    /**
     * Not bound by annotation; onCreateView looks it up inside the bound header.
     */
    TextView calendarDate;
    @BindView(R.id.header)
    View header;

    private CalendarAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private CalendarApi api;
    private List<CalendarItem> items = new ArrayList<>();
    private List<String> dates = new ArrayList<>();
    private FragmentActivity activity;
    /**
     * Cursor for type 1 loads, which add days at the end. It is replaced by each type 1 response's
     * OrderStr, which becomes "" when the key is absent.
     */
    private String topOrder = CommonUtils.getCurrentTime().substring(0, 10);
    /**
     * Cursor for type 0 loads, which add days at the front; it is replaced only by type 0
     * responses.
     */
    private String bottomOrder = CommonUtils.getCurrentTime().substring(0, 10);
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
    /**
     * Measured in onScrollStateChanged, so it stays 0 until the first scroll state change.
     */
    private int headerHeight = 0;
    /**
     * Adapter position of the first visible row as last seen by the scroll listener; it is used to
     * push the header and to pick its label.
     */
    private int firstVisiblePosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar_week, container, false);
        ButterKnife.bind(this, v);
        activity = getActivity();
        // This runs after bind because header is one of the bound views.
        calendarDate = (TextView) header.findViewById(R.id.calendar_date);
        initRecyclerView();
        return v;
    }

    private void initBroadcast() {
        // The receiver is registered in onActivityCreated and removed in onDestroyView.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_event_added".equals(action)) {
                    finishRefreshDelayed();
                } else if ("intent_event_changed".equals(action)) {
                    finishRefreshDelayed();
                }
            }
        };
        BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[]{"intent_event_added", "intent_event_changed"});
    }

    private void initRecyclerView() {
        adapter = new CalendarAdapter(getActivity(), items);
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final DividerDecoration itemDecoration = new DividerDecoration(getActivity());
        itemDecoration.setDividerHeight(1);
        itemDecoration.setDividerColor(getResources().getColor(R.color.divider_color));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(null);
        loadMoreAdapter = new LoadMoreAdapter(getActivity(), adapter);
        adapter.setListener(loadMoreAdapter);
        // The RecyclerView is given CalendarAdapter itself, so positions in the list equal indexes
        // in items and dates.
        recyclerView.setAdapter(adapter);
        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreAdapter.reset();
                // With no rows yet, the top cursor is reset to today and a type 1 load fills the
                // list. Otherwise the pull loads days for the front with bottomOrder.
                if (dates.size() == 0) {
                    topOrder = CommonUtils.getCurrentTime().substring(0, 10);
                    loadPage(1, topOrder);
                } else {
                    loadPage(0, bottomOrder);
                }
            }

            @Override
            public void onLoadMore() {
                // Further pages always go to the end with topOrder.
                if (loadMoreAdapter.canLoadMore()) {
                    loadPage(1, topOrder);
                    loadMoreAdapter.startLoading();
                }
            }
        });
        pullToRefreshRecyclerView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<RecyclerView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The header is hidden during every pull state and shown again 500 ms after the
                // pull resets, but only if there are rows.
                switch (state) {
                    case RESET:
                        header.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (items.size() > 0) {
                                    header.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 500);
                        break;
                    default:
                        header.setVisibility(View.GONE);
                        break;
                }
            }
        });
        pullToRefreshRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) pullToRefreshRecyclerView.getRefreshableView().getLayoutManager();
                // the next date row pushes the sticky header up
                if (adapter.getItemViewType(firstVisiblePosition + 1) == 1) {
                    View firstView = manager.findViewByPosition(firstVisiblePosition + 1);
                    if (firstView != null) {
                        if (firstView.getTop() <= headerHeight) {
                            header.setY(-(headerHeight - firstView.getTop()));
                        } else {
                            header.setY(0);
                        }
                    }
                }
                // This block runs only when the first visible row has changed.
                if (firstVisiblePosition != manager.findFirstVisibleItemPosition()) {
                    firstVisiblePosition = manager.findFirstVisibleItemPosition();
                    // Scrolling down onto a non-date next row puts the header back at 0. Scrolling
                    // up with a date row next starts it fully hidden at -headerHeight, and the
                    // push logic above then brings it back into view.
                    if (dy > 0 && adapter.getItemViewType(firstVisiblePosition + 1) != 1) {
                        header.setY(0);
                    } else if (dy < 0 && adapter.getItemViewType(firstVisiblePosition + 1) == 1) {
                        header.setY(-headerHeight);
                    }
                    updateHeader();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The height is measured here because the header may not have been laid out when
                // the listener was added.
                headerHeight = header.getHeight();
            }
        });
    }

    /**
     * Sets the header to the label of the first visible row, reading dates at that row's index.
     * This works because addDays adds one label per row, so items and dates stay the same length.
     */
    private void updateHeader() {
        if (items.size() != 0 && firstVisiblePosition >= 0 && items.size() > firstVisiblePosition) {
            String date = dates.get(firstVisiblePosition);
            // An empty label, or no rows at all, hides the header. A visible header gets a
            // different color when its label matches today's date, cut at index 5 the same way
            // addDays cuts this year's dates.
            if (TextUtils.isEmpty(date)) {
                header.setVisibility(View.GONE);
            } else {
                calendarDate.setText(date);
                if (date.equals(CommonUtils.formatDate(CommonUtils.getCurrentTime()).substring(5))) {
                    calendarDate.setTextColor(activity.getResources().getColor(R.color.duck_yellow_text));
                } else {
                    calendarDate.setTextColor(activity.getResources().getColor(R.color.talvivan_black_text2));
                }
            }
        } else {
            header.setVisibility(View.GONE);
        }
    }

    /**
     * The api is created here, before the delayed refresh that needs it; the broadcast receiver is
     * registered at the same point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBroadcast();
        api = new CalendarApi(getActivity());
        finishRefreshDelayed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * Requests one page of days: type 1 for the end of the list, type 0 for the front, each with
     * its own cursor.
     */
    private void loadPage(final int type, String order) {
        LogUtil.e("type", type + "");
        LogUtil.e("order", order);
        api.listDay(type, order, new JsonCallback() {
            @Override
            public void onResult(int code, JSONObject returnData, String errMsg) throws JSONException {
                pullToRefreshRecyclerView.onRefreshComplete();
                loadMoreAdapter.stopLoading();
                // Loading indicators end for every reply, but rows change only for code 0 with a
                // body.
                if (code == 0 && returnData != null) {
                    LogUtil.json("day list", returnData);
                    handleResult(type, returnData);
                }
            }
        });
    }

    private void handleResult(int type, JSONObject returnData) {
        // An empty top cursor, for example after a reply without OrderStr, makes this reply
        // replace all rows and labels.
        if (TextUtils.isEmpty(topOrder)) {
            items.clear();
            dates.clear();
        }
        // Row count before this reply; it is used to detect an empty page and as the insert
        // position.
        int size = items.size();
        List<HomeFeed> list = CommonUtils.parseList(returnData.optString("CalendarDayWrapperList"), HomeFeed.class);
        // The old rows and labels are copied out, the new days are added, and then the old ones
        // are added back. This keeps items and dates aligned index by index.
        if (type == 0) {
            // type 0 puts the loaded days before the ones already shown
            List<CalendarItem> temp = new ArrayList<>();
            temp.addAll(items);
            List<String> strings = new ArrayList<>();
            strings.addAll(dates);
            items.clear();
            dates.clear();
            addDays(list);
            items.addAll(temp);
            dates.addAll(strings);
        } else if (type == 1) {
            addDays(list);
        }
        // Paging stops only when the reply lists no days and no rows were added.
        if (list.size() == 0 && size == items.size()) {
            CommonUtils.showToast(activity, "没有更多了");
            loadMoreAdapter.showNoMore();
        }
        // Whichever branch runs, the whole list is redrawn by the notifyDataSetChanged that
        // follows.
        if (topOrder.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(size, items.size() - size);
        }
        adapter.notifyDataSetChanged();
        // Each load type advances only its own cursor, so the two ends page independently.
        if (type == 0) {
            bottomOrder = returnData.optString("OrderStr");
        } else if (type == 1) {
            topOrder = returnData.optString("OrderStr");
        }
        updateHeader();
    }

    /**
     * Adds a date row plus one row per event for each day. Dates in the current year are labelled
     * from index 5 of the formatted date, and other years get the full formatted date. A day whose
     * label is already in dates is skipped, and a day with two events adds three rows and three
     * equal labels.
     */
    private void addDays(List<HomeFeed> list) {
        for (HomeFeed day : list) {
            String date;
            if (CommonUtils.isThisYear(day.getDateStr())) {
                date = CommonUtils.formatDate(day.getDateStr()).substring(5);
            } else {
                date = CommonUtils.formatDate(day.getDateStr());
            }
            if (!dates.contains(date)) {
                // view type 1 is a date row, 3 an event row; dates holds the date of every row
                items.add(new CalendarItem(date, 1));
                dates.add(date);
                List<ScheduleItem> calendars = day.getCalendarWrapperList();
                if (calendars != null) {
                    for (ScheduleItem calendar : calendars) {
                        items.add(new CalendarItem(calendar, 3));
                        dates.add(date);
                    }
                }
            }
        }
    }

    private void finishRefreshDelayed() {
        // The Handler is created on the UI thread here, and 550 ms later it puts the list into its
        // refreshing state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshRecyclerView.setRefreshing();
            }
        }, 550);
    }
}
