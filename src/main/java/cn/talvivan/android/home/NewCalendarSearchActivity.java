/*
 * A search screen over calendar entries with paged results. Enter stores the keyword and, after
 * 550 ms, puts the list into its refreshing state; the refresh listener clears the paging cursor
 * and calls search, and load-more calls search with the current cursor. search sends keyword and
 * orderStr to CalendarApi, and appendResults flattens the response into day rows and schedule rows
 * in results, notifies the LoadMoreAdapter that wraps CalendarAdapter, and stores the next cursor.
 * A local broadcast receiver schedules the same refresh when events are added or changed, and
 * onDestroy unregisters it.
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

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.CalendarAdapter;
import cn.talvivan.api.CalendarApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.HomeFeed;
import cn.talvivan.model.CalendarItem;
import cn.talvivan.model.ScheduleItem;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCalendarSearchActivity extends LoadingSubpageActivity {

	private CalendarApi searchApi;

    @InjectView(R.id.search_edit)
    EditText searchEdit;
    @InjectView(R.id.cancel_button)
    TextView cancelButton;
    @InjectView(R.id.calendar_search_header)
    LinearLayout calendarSearchHeader;
    @InjectView(R.id.fragment_common_list)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @InjectView(R.id.calendar_search_background)
    View calendarSearchBackground;

    /**
     * Shared with CalendarAdapter and changed in place by appendResults, so the list only updates
     * after the notify calls on loadMoreAdapter.
     */
    private List<CalendarItem> results = new ArrayList<>();
    private CalendarAdapter calendarAdapter;

    /**
     * Set only on Enter key-up, so a refresh before any Enter finds it empty and shows the toast
     * instead of searching.
     */
    private String keyword;
    /**
     * Paging cursor: empty means the next response is a first page, which replaces the rows;
     * otherwise it holds the OrderStr value from the last appended page.
     */
    private String orderStr = "";
    private LoadMoreAdapter loadMoreAdapter;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver resultReceiver;

	public static void launch(Context context) {
		final Intent intent = new Intent(context, NewCalendarSearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_calendar_search);
        // Must run before initRecyclerView and bindListeners, which both use the injected views.
        ButterKnife.inject(this);

        initRecyclerView();
        bindListeners();

        searchApi = new CalendarApi(context);

        registerResultReceiver();
	}

    @Override
    protected void onDestroy() {
        // broadcastManager and resultReceiver are assigned in registerResultReceiver during
        // onCreate, so both are set by the time this runs.
        broadcastManager.unregisterReceiver(resultReceiver);
        super.onDestroy();
    }

    private void registerResultReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                // Both actions take the same path: a delayed refresh that reloads the first page
                // for the current keyword.
                if ("intent_event_added".equals(action)) {
                    refreshListDelayed();
                } else if ("intent_event_changed".equals(action)) {
                    refreshListDelayed();
                }
            }
        };

        BroadcastHelper.registerReceiver(broadcastManager, resultReceiver, new String[]{
                "intent_event_added",
                "intent_event_changed"
        });
    }

    private void initRecyclerView() {
        calendarAdapter = new CalendarAdapter(context, results);

        // Only pull-down refresh is enabled here; further pages come through onLoadMore instead.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final DividerDecoration inset = new DividerDecoration(context);
        inset.setDividerHeightDp(1);
        inset.setDividerColor(getResources().getColor(R.color.divider_color));
        recyclerView.addItemDecoration(inset);
        recyclerView.setItemAnimator(null);
        loadMoreAdapter = new LoadMoreAdapter(context, calendarAdapter);
        // Wires the wrapper into the inner adapter; loadMoreAdapter is also what the RecyclerView
        // shows, so all notify calls go through it.
        calendarAdapter.setListener(loadMoreAdapter);
        recyclerView.setAdapter(loadMoreAdapter);

        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener(){
            @Override
            public void onRefresh() {
                // Clearing the cursor before search makes appendResults drop the old rows and
                // treat the response as page one.
                orderStr = "";
                loadMoreAdapter.reset();
                search();
            }

            @Override
            public void onLoadMore() {
                // Blocks a second page request while one is in flight and any request once
                // showNoMore has marked the end.
                if (!loadMoreAdapter.isLoading() && !loadMoreAdapter.isNoMore()) {
                    loadMoreAdapter.startLoading();
                	search();
                }
            }
        });
    }
	
	private void bindListeners() {
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // onEditorAction can be called with a null event for soft-keyboard actions; those
                // are not handled here and return false.
                if(event != null){
                	if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                		handled = true;
						switch (event.getAction()) {
							case KeyEvent.ACTION_UP:
                                // Only key-up runs the search, so one Enter press, which also
                                // sends a key-down, searches once.
                                keyword = searchEdit.getText().toString();
                                orderStr = "";
                                refreshListDelayed();
								break;
							default:
								break;
						}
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

        // No request is sent for an empty keyword; both indicators are stopped so the list does
        // not stay in its loading state.
        if (TextUtils.isEmpty(keyword)) {
            pullToRefreshRecyclerView.onRefreshComplete();
            loadMoreAdapter.stopLoading();
            CommonUtils.showToast(context, getString(R.string.content_not_null));
        } else {

            // Captures the cursor sent with this request. Example: a page request goes out with
            // "abc", then a pull-to-refresh clears orderStr to ""; when the old reply arrives
            // "abc" no longer equals "", so its rows are dropped.
            final String requestOrder = orderStr;
            searchApi.searchCalendar(keyword, orderStr, new ResponseListener() {

                @Override
                public void onResponse(int resultCode, JSONObject response, String message) throws JSONException {
                    // Both indicators stop whatever the result code. Rows are appended only when
                    // the code is 0 and the cursor they were asked with is still current.
                    pullToRefreshRecyclerView.onRefreshComplete();
                    loadMoreAdapter.stopLoading();

                    if (resultCode == 0 && requestOrder.equals(orderStr)) {
                        LogUtil.json("search list", response);
                        appendResults(response);
                    }
                }

            });

        }
	}

    private void appendResults(JSONObject JSONObject) {

        // An empty cursor means a first page, so earlier results are discarded before appending.
        if (TextUtils.isEmpty(orderStr)) {
            results.clear();
        }

        // Row count before this page, used to detect an empty page and as the start of the
        // inserted range.
        int count = results.size();

        final String wrapperListKey = "CalendarDayWrapperList";
        final List<HomeFeed> dayWrapList = CommonUtils.parseList(JSONObject.optString(wrapperListKey), HomeFeed.class);

        for (HomeFeed wrap : dayWrapList) {
            // Keeps the formatted date from its sixth character on as the day row's label.
            final String day = CommonUtils.formatDateWithWeekday(wrap.getDateStr()).substring(5);
            // Each day adds one row built with 1, followed by one row per schedule item built with
            // 3.
            results.add(new CalendarItem(day, 1));
            final List<ScheduleItem> itemList = wrap.getCalendarWrapperList();
            if (itemList != null) {
                for (ScheduleItem item: itemList) {
                    results.add(new CalendarItem(item, 3));
                }
            }
        }

        // No rows added means the end was reached. Example: 20 rows before, an empty list
        // returned, 20 == 20, so showNoMore.
        if (count == results.size()) {
            loadMoreAdapter.showNoMore();
        }
        if (orderStr.isEmpty()) {   // 第一页
            loadMoreAdapter.notifyDataSetChanged();
        } else {
            // toOuterPosition maps the inner index to the wrapper's position. Example: count 20
            // and 8 new rows gives an insert of 8 at the outer position for 20.
            loadMoreAdapter.notifyItemRangeInserted(loadMoreAdapter.toOuterPosition(count), results.size() - count);
        }
        loadMoreAdapter.notifyDataSetChanged();

        // Stored last, after the empty-cursor checks above have used the old value. If the key is
        // absent optString gives an empty string, so the next request is handled as a first page.
        orderStr = JSONObject.optString("OrderStr");
    }

    private void refreshListDelayed() {

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshRecyclerView.setRefreshing();
            }
        }, 550);
    }
}
