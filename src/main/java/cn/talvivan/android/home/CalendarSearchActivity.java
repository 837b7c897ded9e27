/*
 * Lets the user search calendar events by keyword and shows the results as a paged list of date
 * rows, each followed by its event rows. Pressing Enter stores the keyword and, after a short
 * delay, asks the list to refresh; the refresh listener resets paging and calls search, and
 * reaching the end of the list calls search again for the next page. Each response carries an
 * OrderStr cursor that showResults keeps in orderStr, and an empty orderStr means the next
 * response replaces the list instead of extending it. Local broadcasts about added or changed
 * events start the same delayed refresh, and onDestroy unregisters their receiver.
 */
package cn.talvivan.android.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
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

public class CalendarSearchActivity extends SimpleSubpageActivity {

    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.calendar_search_header)
    LinearLayout calendarSearchHeader;
    @BindView(R.id.fragment_common_list)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.calendar_search_background)
    View calendarSearchBackground;

    /**
     * Rows handed to CalendarAdapter at construction; showResults clears and appends to this same
     * list instead of replacing it.
     */
    private List<CalendarItem> items = new ArrayList<>();
    private CalendarAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private CalendarApi api;
    /**
     * Last submitted search text; it stays null until Enter is released, and until then search
     * only shows a toast.
     */
    private String keyword;
    /**
     * Paging cursor taken from the last response's OrderStr. Empty marks the next response as a
     * first page that replaces items; a pull refresh and a new keyword both set it back to empty.
     */
    private String orderStr = "";
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
    private final Context activity = this;

    /**
     * Starts the search screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CalendarSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_calendar_search);
        // Binding has to come before initRecyclerView and initSearch, because both use the bound
        // views.
        ButterKnife.bind(this);
        initRecyclerView();
        initSearch();
        api = new CalendarApi(activity);
        initBroadcast();
    }

    @Override
    protected void onDestroy() {
        // Both fields are set only in initBroadcast, so the null checks cover an activity
        // destroyed before that step ran.
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void initBroadcast() {
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Both actions lead to the same delayed refresh, which reruns the current keyword
                // from its first page.
                if ("intent_event_added".equals(action)) {
                    finishRefreshDelayed();
                } else if ("intent_event_changed".equals(action)) {
                    finishRefreshDelayed();
                }
            }
        };
        // One receiver is registered for the two event actions.
        BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[]{"intent_event_added", "intent_event_changed"});
    }

    private void initRecyclerView() {
        adapter = new CalendarAdapter(activity, items);
        // Only the pull-down gesture refreshes; further pages come through onLoadMore instead.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final DividerDecoration itemDecoration = new DividerDecoration(activity);
        itemDecoration.setDividerHeight(1);
        itemDecoration.setDividerColor(getResources().getColor(R.color.divider_color));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(null);
        // The RecyclerView sees the LoadMoreAdapter wrapper, so notifications go to
        // loadMoreAdapter, and CalendarAdapter positions must be mapped with toOuterPosition.
        loadMoreAdapter = new LoadMoreAdapter(activity, adapter);
        adapter.setListener(loadMoreAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes showResults treat the reply as a first page and clear
                // items.
                orderStr = "";
                loadMoreAdapter.reset();
                search();
            }

            @Override
            public void onLoadMore() {
                // The guard stops overlapping page requests, and stops paging once showNoMore has
                // been called.
                if (!loadMoreAdapter.isLoading() && !loadMoreAdapter.isNoMore()) {
                    loadMoreAdapter.startLoading();
                    search();
                }
            }
        });
    }

    private void initSearch() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // A null event is not handled, so actions that arrive without a key event are left
                // to the default behaviour.
                if (event != null) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_ENTER:
                            switch (event.getAction()) {
                                // Both the down and the up of Enter are consumed, but only the up
                                // runs a search, so one key press gives one search.
                                case KeyEvent.ACTION_UP:
                                    keyword = searchEdit.getText().toString();
                                    orderStr = "";
                                    // The search runs through the refresh path, so the spinner
                                    // shows and loadMoreAdapter is reset before the request.
                                    finishRefreshDelayed();
                                    break;
                            }
                            handled = true;
                            break;
                    }
                }
                return handled;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void search() {
        if (!TextUtils.isEmpty(keyword)) {
            // The cursor is captured per request. For example, if a page request goes out with
            // "abc" and a pull refresh then resets orderStr to "", the late "abc" reply no longer
            // matches and is not shown.
            final String requestOrder = orderStr;
            api.searchCalendar(keyword, orderStr, new JsonCallback() {
                @Override
                public void onResult(int code, JSONObject returnData, String errMsg) throws JSONException {
                    // Loading states end for every response code. Results are shown only for code
                    // 0, and only while the cursor they were asked with is still current.
                    pullToRefreshRecyclerView.onRefreshComplete();
                    loadMoreAdapter.stopLoading();
                    if (code == 0 && requestOrder.equals(orderStr)) {
                        LogUtil.json("search list", returnData);
                        showResults(returnData);
                    }
                }
            });
        } else {
            // With no keyword, both loading indicators are still ended, so a pull or page request
            // does not stay spinning.
            pullToRefreshRecyclerView.onRefreshComplete();
            loadMoreAdapter.stopLoading();
            CommonUtils.showToast(activity, getString(R.string.content_not_null));
        }
    }

    private void showResults(JSONObject data) {
        if (TextUtils.isEmpty(orderStr)) {
            items.clear();
        }
        // Index of the first new row; it is 0 after a clear.
        int start = items.size();
        List<HomeFeed> dats = CommonUtils.parseList(data.optString("CalendarDayWrapperList"), HomeFeed.class);
        for (HomeFeed day : dats) {
            // Only the text from index 5 onward of the formatted date becomes the row label.
            String date = CommonUtils.formatDate(day.getDateStr()).substring(5);
            // view type 1 is a date row, 3 an event row
            items.add(new CalendarItem(date, 1));
            List<ScheduleItem> calendars = day.getCalendarWrapperList();
            if (calendars != null) {
                for (ScheduleItem calendar : calendars) {
                    items.add(new CalendarItem(calendar, 3));
                }
            }
        }
        // Each returned day adds at least its date row, so this fires only when the response lists
        // no days.
        if (start == items.size()) {
            loadMoreAdapter.showNoMore();
        }
        if (orderStr.isEmpty()) {
            loadMoreAdapter.notifyDataSetChanged();
        } else {
            loadMoreAdapter.notifyItemRangeInserted(loadMoreAdapter.toOuterPosition(start), items.size() - start);
        }
        loadMoreAdapter.notifyDataSetChanged();
        // The cursor is stored last because the emptiness checks above must still see the cursor
        // the request was sent with.
        orderStr = data.optString("OrderStr");
    }

    private void finishRefreshDelayed() {
        // The Handler is created on the calling thread, which is the UI thread for every caller
        // here, and 550 ms later the list is put into its refreshing state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshRecyclerView.setRefreshing();
            }
        }, 550);
    }
}
