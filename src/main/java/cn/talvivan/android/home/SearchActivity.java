/*
 * Shows one list of events that the user can filter and page through, in several modes chosen by
 * an integer type passed in the launching Intent. The static starters build that Intent. onCreate
 * then reads it in initData, which picks the header, the row adapter and the filter rows. Filter
 * taps only flip boolean arrays and schedule a refresh on the pull-to-refresh list. requestData
 * turns those arrays into id and date lists and calls the HomeApi method for the current type,
 * sending the paging cursor kept in orderString; handleResponse merges each reply into the shared
 * activities list. The first page of a search is cached in RuntimeStore and shown at start-up, and
 * two of the types return a result to the caller in finish.
 */
package cn.talvivan.android.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.adapter.PlanAdapter;
import cn.talvivan.android.adapter.ActivListAdapter;
import cn.talvivan.api.HomeApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.SpacingItemDecoration;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.Article;
import cn.talvivan.model.City;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves exactly one search type, read once from the Intent; the type decides the
 * header stub, the adapter, the server call and what finish returns.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Values for the type extra; requestData, setupRecyclerView, setupFilters and finish each
     * branch on these constants.
     */
    public static final int TYPE_SUBPAGE = 1;
    public static final int TYPE_KEYWORD_SEARCH = 2;
    public static final int TYPE_DATE_SEARCH = 3;
    public static final int TYPE_ID_SEARCH = 4;
    public static final int TYPE_FULL_FILTER = 6;
    public static final int TYPE_CLOSE_RESULT = 7;
    public static final int TYPE_SEARCH_RESULT = 8;

    /**
     * startForResult and startFromFragment both use REQUEST_CODE_ACTIVITY; only
     * startFromFragmentForType uses REQUEST_CODE_FRAGMENT.
     */
    public static final int REQUEST_CODE_ACTIVITY = 1;
    public static final int REQUEST_CODE_FRAGMENT = 2;

    /**
     * Key under which finish stores the chosen event as JSON when the type is TYPE_CLOSE_RESULT.
     */
    public static final String RESULT_EXTRA_KEY = "INENT_ACTIV";

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TITLE = "TITLE";
    private static final String EXTRA_ID = "ID";
    private static final String EXTRA_AUID = "AUID";

    private int searchType;
    private String title;
    private int searchId;
    private String auid;
    /**
     * Stays null until the user confirms text in the search bar; requestData caches only while it
     * is null.
     */
    private String searchText; // text typed into the search bar

    /**
     * Set once in onCreate before the cache is read, so loadCachedData runs a single time per
     * instance.
     */
    private boolean initialized;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.fragment_common_list)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private EditText searchEditText;
    private Context context;
    private LoadMoreAdapter loadMoreAdapter;
    private ThemeListAdapter themeAdapter;
    private BusinessAreaAdapter businessAdapter;

    private HomeApi searchApi;
    private RuntimeStore cacheManager;
    /**
     * Paging cursor taken from the server's OrderStr; an empty string means the next request
     * fetches the first page and replaces the list.
     */
    private String orderString = "";
    private View headerView;
    /**
     * Slot i of dateViews matches slot i of dateChecked and dateLabels; filterViews slot i is the
     * planOrder index sent to the server.
     */
    private TextView[] dateViews = new TextView[4];
    private TextView[] filterViews = new TextView[4];

    // filter
    private String[] dateLabels = new String[]{"今天", "明天", "本周末", "日历"};
    /**
     * Length 0 until initData sizes it to the theme list, so the loop in requestData is empty when
     * there are no themes.
     */
    private boolean[] themeChecked = new boolean[0];
    private boolean[] businessChecked = new boolean[0];
    /**
     * Today, tomorrow, weekend and calendar; the calendar slot never stays set together with the
     * other three.
     */
    private boolean[] dateChecked = new boolean[4];
    /**
     * selectPlanOrder keeps exactly one slot true; slot 0 is the starting order.
     */
    private boolean[] planOrderChecked = new boolean[]{true, false, false, false};

    // server parameter
    private List<String> dateList = new ArrayList<>();
    private List<String> calendarDates = new ArrayList<>();
    private List<Integer> businessAreaIds = new ArrayList<>();
    private List<Integer> themeIds = new ArrayList<>();
    private Activity2 selectedItem;
    private List<Article> themes = new ArrayList<>();
    private List<City> businessAreas = new ArrayList<>();
    /**
     * Cursors already reported to analytics, cleared when a first page is handled, so each later
     * page is counted once per list load.
     */
    private HashSet<String> seenOrders = new HashSet<>();
    private ArrayList<ActivityDetail> activities = new ArrayList<>();
    /**
     * Event auids already in activities, used to drop repeats across pages.
     */
    private HashSet<String> seenIds = new HashSet<>();
    private String selectedDate = "";
    private int planOrder = 0;


    /**
     * Starts the screen with only a type, so title, id and auid keep their defaults (null, 0,
     * null) in initData.
     */
    public static void start(Context launchingActivity, int searchType) {
        Intent intent = new Intent(launchingActivity, SearchActivity.class);
        intent.putExtra(EXTRA_TYPE, searchType);
        launchingActivity.startActivity(intent);
    }


    public static void startWithTitleAndId(Context launchingActivity, int searchType, String title, int id) {
        Intent intent = new Intent(launchingActivity, SearchActivity.class);
        intent.putExtra(EXTRA_TYPE, searchType);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ID, id);
        launchingActivity.startActivity(intent);
    }

    /**
     * Used when the caller wants the picked event back; with TYPE_CLOSE_RESULT, auid marks the row
     * that shows as selected.
     */
    public static void startForResult(Activity fromActiv, int searchType, String title, int id, String auid) {
        Intent intent = new Intent(fromActiv, SearchActivity.class);
        intent.putExtra(EXTRA_TYPE, searchType);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_AUID, auid);
        fromActiv.startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
    }

    public static void startFromFragment(Fragment fromFragment, int searchType, String title, int id, String auid) {
        Intent intent = new Intent(fromFragment.getActivity(), SearchActivity.class);
        intent.putExtra(EXTRA_TYPE, searchType);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_AUID, auid);
        fromFragment.startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
    }

    public static void startFromFragmentForType(Fragment fromFragment, int searchType) {
        Intent intent = new Intent(fromFragment.getActivity(), SearchActivity.class);
        intent.putExtra(EXTRA_TYPE, searchType);
        fromFragment.startActivityForResult(intent, REQUEST_CODE_FRAGMENT);
    }

    /**
     * context must be set and the views bound before initData, because initData builds the API,
     * the adapters and the RecyclerView from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        ButterKnife.bind(this);
        initData();
        if (!initialized) {
            initialized = true;
            loadCachedData();
        }
    }

    /**
     * Shows the last cached first page before any network reply. handleResponse clears the list
     * and sets orderString from the cached cursor, so the cursor is reset to empty afterwards; the
     * first real request is then a first-page request. A refresh is scheduled whether or not a
     * cache entry existed.
     */
    protected void loadCachedData() {
        String data = cacheManager.getValue(cacheKey());
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                handleResponse(jsonObject);
                orderString = "";
            } catch (JSONException e) {
                LogUtil.e(e.getMessage());
            }
        }
        delayStopRefresh();
    }

    /**
     * One cache slot per type and id pair; for type 4 with id 12 the key is SearchActivity_4_12.
     */
    private String cacheKey() {
        return "SearchActivity_" + searchType + "_" + searchId;
    }

    /**
     * Only types 1 and 7 get the title header and only types 2 and 8 get the search bar; for any
     * other type neither stub is inflated and searchEditText stays null. Theme and business-area
     * adapters exist only when RuntimeStore returns a non-empty list, and the checked arrays are
     * sized to match those lists.
     */
    private void initData() {
        Intent intent = getIntent();
        searchType = intent.getIntExtra(EXTRA_TYPE, 0);
        title = intent.getStringExtra(EXTRA_TITLE);
        searchId = intent.getIntExtra(EXTRA_ID, 0);
        auid = intent.getStringExtra(EXTRA_AUID);
        searchApi = new HomeApi(context);
        cacheManager = RuntimeStore.getInstance(context);
        themes = cacheManager.getThemeList();
        if (themes.size() != 0) {
            themeChecked = new boolean[themes.size()];
            themeAdapter = new ThemeListAdapter(context, themes);
        }
        businessAreas = cacheManager.getBusinessAreaList();
        if (businessAreas.size() != 0) {
            businessChecked = new boolean[businessAreas.size()];
            businessAdapter = new BusinessAreaAdapter(context, businessAreas);
        }
        LinearLayout filterContainer = (LinearLayout) findViewById(R.id.top_filter_container);

        headerView = LayoutInflater.from(context).inflate(R.layout.new_search_header_theme, filterContainer, true);

        switch (searchType) {
            case TYPE_SUBPAGE:
            case TYPE_CLOSE_RESULT:
                View baseSubpageHeader = ((ViewStub) headerView.findViewById(R.id.base_subpage_header)).inflate();
                setupBaseHeader(baseSubpageHeader);
                break;
            case TYPE_KEYWORD_SEARCH:
            case TYPE_SEARCH_RESULT:
                View keywordSearchHeader = ((ViewStub) headerView.findViewById(R.id.header_search)).inflate();
                setupSearchHeader(keywordSearchHeader);
                break;
        }
        setupFilters();
        setupRecyclerView();
    }

    /**
     * In close mode the back icon becomes a close icon; both variants end the screen through
     * finish, so a result is still set.
     */
    private void setupBaseHeader(View header) {
        View baseHeader = header.findViewById(R.id.header_left);
        ImageView backBtn = (ImageView) header.findViewById(R.id.header_left_imagebutton);
        TextView titleView = (TextView) header.findViewById(R.id.title);
        titleView.setText(title);

        if (searchType == TYPE_CLOSE_RESULT)
            backBtn.setImageResource(R.drawable.header_close);

        baseHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
    }

    /**
     * The cancel button clears searchText before leaving; the OK button exists only in
     * TYPE_SEARCH_RESULT.
     */
    private void setupSearchHeader(View header) {

        View searchCancel = header.findViewById(R.id.search_cancel);
        searchEditText = (EditText) header.findViewById(R.id.search_ed);


        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText = "";
                SearchActivity.this.finish();
            }
        });


        if (searchType == TYPE_SEARCH_RESULT) {
            View searchOk = header.findViewById(R.id.search_ok);
            searchOk.setVisibility(View.VISIBLE);
            searchOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Send, Done or an Enter key-down all submit. The keyboard is hidden and the
                // trimmed text is stored, then a refresh is scheduled rather than a direct
                // request; returning false lets the editor run its default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    searchText = searchEditText.getText().toString().trim();
                    delayStopRefresh();
                }
                return false;
            }
        });
    }

    /**
     * Rows are wrapped in LoadMoreAdapter, which adds the load-more footer; the inner adapter gets
     * that wrapper so it can notify through it.
     */
    private void setupRecyclerView() {
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        RecyclerView recyclerView = (RecyclerView) pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        DividerDecoration dividerItemDecoration = new DividerDecoration(context);
        dividerItemDecoration.setDividerHeight(12);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(null);

        // In close mode a checked row becomes selectedItem and ends the screen, and finish returns
        // that row to the caller.
        if (searchType == TYPE_CLOSE_RESULT) {
            ActivListAdapter adapter = new ActivListAdapter(context, activities);
            adapter.setSelectListener(new ActivListAdapter.ActivSelectListener() {
                @Override
                public void onSelectChanged(int position, boolean checked) {
                    if (checked) {
                        selectedItem = activities.get(position).getActivity();
                        finish();
                    }
                }
            });
            adapter.setSelectedId(auid);
            loadMoreAdapter = new LoadMoreAdapter(context, adapter);
            adapter.setRecyclerView(loadMoreAdapter);

        } else {
            PlanAdapter adapter;
            // PlanAdapter gets mode 2 only for TYPE_SEARCH_RESULT and mode 1 for every other
            // non-close type.
            if (searchType == TYPE_SEARCH_RESULT)
                adapter = new PlanAdapter(context, activities, 2);
            else
                adapter = new PlanAdapter(context, activities, 1);

            loadMoreAdapter = new LoadMoreAdapter(context, adapter);
            adapter.setRecyclerView(loadMoreAdapter);

        }

        recyclerView.setAdapter(loadMoreAdapter);
        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);

        appBar.addOnOffsetChangedListener(offsetListener);

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                SearchActivity.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                SearchActivity.this.onLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        appBar.addOnOffsetChangedListener(offsetListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBar.removeOnOffsetChangedListener(offsetListener);
    }

    @Override
    public void finish() {
        if (searchType == TYPE_CLOSE_RESULT) {
            Intent backIntent = getIntent();
            backIntent.putExtra(RESULT_EXTRA_KEY, CommonUtils.toJson(selectedItem));
            setResult(RESULT_OK, backIntent);
        } else if (searchType == TYPE_SEARCH_RESULT) {
            setResult(RESULT_OK, getIntent());
        }
        super.finish();
    }

    /**
     * Passes the app bar's vertical offset to the pull-to-refresh list so its header height
     * follows the collapsing toolbar.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            pullToRefreshRecyclerView.setHeaderHeight(i);
        }
    };

    /**
     * canLoadMore is checked first so that a second scroll to the end does not send a request
     * while one page is still loading.
     */
    public void onLoadMore() {
        if (loadMoreAdapter.canLoadMore()) {
            requestData();
            loadMoreAdapter.startLoading();
        }
    }

    /**
     * Clearing the cursor before requestData makes the reply go down handleResponse's first-page
     * path, which replaces the list.
     */
    public void onRefresh() {
        orderString = "";
        loadMoreAdapter.reset();
        requestData();
    }

    /**
     * Each call rebuilds every filter list from the boolean arrays, so the server always gets the
     * current selection. For example, themes with ids 5 and 9 and themeChecked [false, true] send
     * [9]; planOrder is the last true slot of planOrderChecked.
     */
    private void requestData() {
        if (themes.size() != 0) {
            // calculate theme list from boolean array

            themeIds.clear();
            for (int i = 0; i < themeChecked.length; i++) {
                if (themeChecked[i]) {

                    themeIds.add(themes.get(i).getId());
                }
            }
        }
        if (businessAreas.size() != 0) {
            businessAreaIds.clear();
            for (int i = 0; i < businessChecked.length; i++) {
                if (businessChecked[i]) {
                    businessAreaIds.add(businessAreas.get(i).getId());
                }
            }
        }

        for (int i = 0; i < planOrderChecked.length; i++) {
            if (planOrderChecked[i]) {
                planOrder = i;
            }
        }

        dateList.clear();
        for (int i = 0; i < dateChecked.length; i++) {
            if (dateChecked[i]) {
                addDateOption(i);
            }
        }

        LogUtil.e("request", "searchText= " + searchText);
        LogUtil.e("request", "themeList= " + themeIds);
        LogUtil.e("request", "id= " + searchId);
        LogUtil.e("request", "businessAreaList= " + businessAreaIds);
        LogUtil.e("request", "dateList= " + dateList);
        LogUtil.e("request", "planorder= " + planOrder);
        LogUtil.e("request", "orderStr= " + orderString);


        // The analytics event fires only for later pages, that is when a cursor is present and it
        // has not been counted yet.
        if (!orderString.isEmpty() && !seenOrders.contains(orderString)) {
            seenOrders.add(orderString);
            // analytics event for loading more pages
            MobclickAgent.onEvent(context, "V6_HOMEPAGE_PLAN_MORE_REQUEST");
        }


        // request data
        final String requestOrder = orderString;
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onResult(int errorNo, JSONObject data, String errMsg) throws JSONException {
                // The refresh spinner and load-more footer are stopped for every reply, including
                // failed or dropped ones, so neither stays stuck.
                if (pullToRefreshRecyclerView !=null) pullToRefreshRecyclerView.onRefreshComplete();
                loadMoreAdapter.stopLoading();
                // A reply whose cursor no longer matches (e.g. sent before a refresh) is dropped.
                if (errorNo == 0 && requestOrder.equals(orderString)) {
                    LogUtil.json(searchType + "  activ ", data);
                    if (orderString.isEmpty() && searchText == null) {
                        // Only first pages before any typed text are cached, so the cache always
                        // holds a response that handleResponse shows from an empty list.
                        cacheManager.setValue(cacheKey(), data.toString());
                    }
                    handleResponse(data);
                }
            }
        };

        // A type outside these cases sends no request. TYPE_DATE_SEARCH sends searchText as well,
        // although that type has no search bar.
        switch (searchType) {
            case TYPE_ID_SEARCH:
                // search by id
                searchApi.listBusinessActivities(searchId, dateList, themeIds, planOrder, orderString, callback);
                break;
            case TYPE_DATE_SEARCH:
                // search by date
                searchApi.searchCalendarAll(dateList, themeIds, searchText, planOrder, orderString, callback);
                break;
            case TYPE_KEYWORD_SEARCH:
            case TYPE_SEARCH_RESULT:
            case TYPE_CLOSE_RESULT:
                // search by text
                searchApi.searchTextActivitiesByTheme(searchText, themeIds, dateList, planOrder, orderString, callback);
                break;
            case TYPE_FULL_FILTER:
                searchApi.searchLocalCalendar(searchText, themeIds, dateList, businessAreaIds, planOrder, orderString, callback);
                break;
            case TYPE_SUBPAGE:
                searchApi.searchThemeActivities(2, searchId, dateList, planOrder, orderString, callback);
                break;
        }
    }


    /**
     * On a first page (empty cursor) the list and both seen-sets are cleared before merging.
     * Repeats by auid are skipped; if nothing new was added the footer switches to no-more. A
     * first page redraws everything, while later pages insert only the new range, mapped through
     * toOuterPosition into the wrapper's positions. For example, 20 old rows and 8 new ones insert
     * 8 items starting at the outer position of index 20.
     */
    private void handleResponse(JSONObject data) throws JSONException {
        if (orderString.isEmpty()) {
            activities.clear();
            seenIds.clear();
            seenOrders.clear();
        }


        List<ActivityDetail> infos = CommonUtils.parseList(data.optString("ActivWrapperList"), ActivityDetail.class);
        int oldSize = activities.size();
        for (int i = 0; i < infos.size(); i++) {
            ActivityDetail p = infos.get(i);
            if (!seenIds.contains(p.getActivity().getAuid())) {
                seenIds.add(p.getActivity().getAuid());
                activities.add(infos.get(i));
            }
        }

        if (oldSize == activities.size()) {
            loadMoreAdapter.showNoMore();
        }


        if (orderString.isEmpty()) {
            loadMoreAdapter.notifyDataSetChanged();
        } else {
            loadMoreAdapter.notifyItemRangeInserted(loadMoreAdapter.toOuterPosition(oldSize), activities.size() - oldSize);
        }
        // The cursor is updated last, after the first-page checks above, which must see the cursor
        // the request was sent with. If the reply has no OrderStr the old cursor is kept.
        if (data.has("OrderStr")) {
            orderString = data.getString("OrderStr");
        }
    }


    /**
     * On a touch-down outside the focused EditText the soft keyboard is hidden before normal
     * dispatch. Other events go to the window and then to onTouchEvent, the same path the default
     * Activity dispatch takes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // currently focused view
            View v = getCurrentFocus();

            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager imm;
                if ((imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)) != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }

        return onTouchEvent(event);
    }

    /**
     * Compares the touch point with the view's bounds in window coordinates, and points on the
     * edge count as outside. With left 40 and width 200, x of 40 or 240 is outside and x from 41
     * to 239 is inside. A null or non-EditText view gives false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int location[] = {0, 0};

            // edittext position in its window
            v.getLocationInWindow(location);

            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right;
            // true when the touch lies outside the edittext
            return event.getX() <= left || event.getX() >= (right = left + v.getWidth())
                    || event.getY() <= top || event.getY() >= bottom;
        }
        return false;
    }


    /**
     * Theme chips are bound from the same list that sized themeChecked, so an adapter position is
     * also the index into themeChecked.
     */
    class ThemeListAdapter extends BaseRecyclerAdapter<Article> {

        public ThemeListAdapter(Context context, List<Article> items) {
            super(context, items);
        }

        class ThemeViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;

            public ThemeViewHolder(View v) {
                super(v);
                titleView = (TextView) v.findViewById(R.id.new_search_theme_tv);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_search_theme_text, null, false);
            RecyclerView.ViewHolder viewHolder = new ThemeViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
            Article theme = items.get(position);
            themeHolder.titleView.setText(theme.getTitle());
            // A tap flips the chip's flag, redraws just that chip and schedules a refresh;
            // requestData reads the flag later.
            themeHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    themeChecked[position] = !themeChecked[position];
                    notifyItemChanged(position);
                    delayStopRefresh();
                }
            });

            if (themeChecked[position]) {
                SearchActivity.this.highlightView(themeHolder.titleView);
            } else {
                SearchActivity.this.unhighlightView(themeHolder.titleView);
            }


        }
    }

    /**
     * Same pattern as the theme chips, backed by businessChecked and business-area ids; only
     * TYPE_FULL_FILTER sends those ids to the server.
     */
    class BusinessAreaAdapter extends BaseRecyclerAdapter<City> {

        public BusinessAreaAdapter(Context context, List<City> items) {
            super(context, items);
        }

        class BusinessViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;

            public BusinessViewHolder(View v) {
                super(v);
                titleView = (TextView) v.findViewById(R.id.new_search_theme_tv);
            }

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_search_theme_text, null, false);
            RecyclerView.ViewHolder viewHolder = new BusinessViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            BusinessViewHolder hl = (BusinessViewHolder) holder;
            City businessArea = items.get(position);
            hl.titleView.setText(businessArea.getName());
            hl.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    businessChecked[position] = !businessChecked[position];
                    notifyItemChanged(position);
                    delayStopRefresh();
                }
            });

            if (businessChecked[position]) {
                highlightView(hl.titleView);
            } else {
                unhighlightView(hl.titleView);
            }
        }
    }

    /**
     * The theme row is hidden when there are no themes or the type is subpage or close; the
     * business row is hidden only when it has no areas. Both rows share one spacing decoration of
     * 25. The listeners get array indices 0 to 3, which later pick date options and the plan
     * order.
     */
    protected void setupFilters() {

        RecyclerView theme_rv = (RecyclerView) headerView.findViewById(R.id.new_search_theme);
        RecyclerView business_rv = (RecyclerView) headerView.findViewById(R.id.new_search_business_area);


        SpacingItemDecoration decoration = new SpacingItemDecoration(25);

        if (themes.size() != 0 && searchType != SearchActivity.TYPE_SUBPAGE && searchType != TYPE_CLOSE_RESULT) {
            LinearLayoutManager themeManager = new LinearLayoutManager(context);
            themeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            theme_rv.setLayoutManager(themeManager);
            theme_rv.setAdapter(themeAdapter);
            theme_rv.addItemDecoration(decoration);
        } else {
            theme_rv.setVisibility(View.GONE);
        }

        if (businessAreas.size() != 0) {
            LinearLayoutManager businessManager = new LinearLayoutManager(context);
            businessManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            business_rv.setLayoutManager(businessManager);
            business_rv.setAdapter(businessAdapter);
            business_rv.addItemDecoration(decoration);
        } else {
            business_rv.setVisibility(View.GONE);
        }

        TextView todayView = (TextView) headerView.findViewById(R.id.new_search_today);
        TextView tomorrowView = (TextView) headerView.findViewById(R.id.new_search_tomorrow);
        TextView weekendView = (TextView) headerView.findViewById(R.id.new_search_weekend);
        TextView selectDateView = (TextView) headerView.findViewById(R.id.new_search_date);


        TextView hotView = (TextView) headerView.findViewById(R.id.new_search_hot);
        TextView distanceView = (TextView) headerView.findViewById(R.id.new_search_distance);
        TextView soonView = (TextView) headerView.findViewById(R.id.new_search_now);
        TextView priceView = (TextView) headerView.findViewById(R.id.new_search_price);

        dateViews[0] = todayView;
        dateViews[1] = tomorrowView;
        dateViews[2] = weekendView;
        dateViews[3] = selectDateView;

        for (int i = 0; i < dateViews.length; i++) {
            dateViews[i].setOnClickListener(new DateFilterClickListener(i));
        }


        filterViews[0] = hotView;
        filterViews[1] = distanceView;
        filterViews[2] = soonView;
        filterViews[3] = priceView;

        for (int i = 0; i < filterViews.length; i++) {
            filterViews[i].setOnClickListener(new PlanOrderClickListener(i));
        }

        refreshFilterViews();
    }

    /**
     * Makes no request itself. After 550 ms it puts the list into its refreshing state, and a
     * reload comes only through the refresh callback that setupRecyclerView wires to onRefresh.
     * Filter taps, text submit and the start-up cache load all go this way.
     */
    private void delayStopRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshRecyclerView.setRefreshing();
            }
        }, 550L);

    }

    /**
     * The picker allows several days, starts at the first day of the current month and disables
     * days before today. On OK with no day picked, nothing changes.
     */
    private void showDatePicker() {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_basic, null);
        final MaterialCalendarView calendarView = (MaterialCalendarView) root.findViewById(R.id.calendarView);
        // multiple selection
        calendarView.setSelectionMode(2);
        calendarView.addDecorator(new PastDayDecorator());

        final Calendar instance = Calendar.getInstance();
        instance.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), 1);
        calendarView.state().edit().setMinimumDate(instance.getTime()).commit();

        new AlertDialog.Builder(context).setView(root)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calendarDates.clear();
                        List<CalendarDay> selectedDates = new ArrayList<CalendarDay>();
                        selectedDates.addAll(calendarView.getSelectedDates());

                        if (selectedDates == null || selectedDates.size() == 0)
                            return;

                        // The picked days are sorted so that index 0 is the earliest day and the
                        // last index is the latest; both the date strings sent to the server and
                        // the label depend on that order.
                        Collections.sort(selectedDates, new DateComparator());

                        for (CalendarDay day : selectedDates) {
                            String date = CommonUtils.formatDate(day.getDate());
                            calendarDates.add(date);
                            LogUtil.log("calendarDay", date);
                        }


                        // Choosing calendar days clears today, tomorrow and weekend, keeping the
                        // calendar option exclusive.
                        Arrays.fill(dateChecked, false);
                        dateChecked[3] = true;
                        try {
                            if (selectedDates.size() == 1) {
                                dateLabels[3] = CommonUtils.formatDisplayDate(selectedDates.get(0).getDate());//显示单个日期
                            } else {
                                // A range label is shown only when the days are consecutive. The
                                // first day plus (count - 1) days must equal the last day: 3, 4
                                // and 5 give 3 + 2 = 5 and the label shows the range, while 3, 5
                                // and 6 give 5, not 6, so the label falls back to 日历. Both ends
                                // pass through the same format-and-parse step before being
                                // compared.
                                Calendar startDay = Calendar.getInstance();
                                startDay.setTime(CommonUtils.parseDate(CommonUtils.formatDate(selectedDates.get(0).getDate())));

                                startDay.add(Calendar.DAY_OF_YEAR, selectedDates.size() - 1);
                                Calendar endDay = Calendar.getInstance();
                                endDay.setTime(CommonUtils.parseDate(CommonUtils.formatDate(selectedDates.get(selectedDates.size() - 1).getDate())));
                                if (startDay.compareTo(endDay) == 0) {
                                    dateLabels[3] = CommonUtils.formatDisplayDate(selectedDates.get(0).getDate()) + "-" + CommonUtils.formatDisplayDate(selectedDates.get(selectedDates.size() - 1).getDate());
                                } else {

                                    dateLabels[3] = "日历";
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        refreshDateViews();
                        delayStopRefresh();
                    }
                })
                .create().show();
    }


    /**
     * Resets a stale date or range label once the calendar option is off, then redraws every date
     * chip from dateChecked and dateLabels.
     */
    private void refreshDateViews() {
        if (!dateChecked[3]) {
            dateLabels[3] = "日历";
        }
        for (int i = 0; i < dateViews.length; i++) {
            if (dateChecked[i]) {
                highlightView(dateViews[i]);
            } else {
                unhighlightView(dateViews[i]);
            }
            dateViews[i].setText(dateLabels[i]);
            LogUtil.e("setText : " + i + dateLabels[i]);
        }
    }


    /**
     * Holds the chip index fixed at construction, so each listener knows which array slot it
     * drives.
     */
    private class IndexedClickBase {
        protected int position;

        public IndexedClickBase(int position) {
            this.position = position;
        }
    }


    private class DateFilterClickListener extends IndexedClickBase implements View.OnClickListener {

        public DateFilterClickListener(int position) {
            super(position);
        }

        @Override
        public void onClick(View v) {

            // Tapping an unchecked calendar chip opens the picker instead of toggling; tapping it
            // while checked unchecks it through toggleDateOption.
            if (position == 3 && !dateChecked[3]) {
                showDatePicker();
                return;
            }
            toggleDateOption(position);

            refreshDateViews();
            delayStopRefresh();
        }
    }

    private class PlanOrderClickListener extends IndexedClickBase implements View.OnClickListener {

        public PlanOrderClickListener(int position) {
            super(position);
        }

        @Override
        public void onClick(View v) {
            // Only the sort chips are redrawn; the date chips keep their state.
            selectPlanOrder(position);
            refreshFilterViews();
            delayStopRefresh();
        }
    }


    protected void highlightView(TextView view) {
        view.setTextColor(getResources().getColor(R.color.talvivan_black_text4));
        view.setBackgroundResource(R.drawable.bg_label_yellow);
    }

    protected void unhighlightView(TextView view) {
        view.setTextColor(getResources().getColor(R.color.talvivan_gray_text4));
        view.setBackground(null);
    }


    private void refreshFilterViews() {
        for (int i = 0; i < filterViews.length; i++) {
            if (planOrderChecked[i]) {
                highlightView(filterViews[i]);
            } else {
                unhighlightView(filterViews[i]);
            }
        }
    }

    /**
     * Keeps exactly one sort order set, which is what makes the loop in requestData pick a single
     * planOrder.
     */
    public void selectPlanOrder(int position) {
        Arrays.fill(planOrderChecked, false);
        planOrderChecked[position] = true;
    }

    /**
     * Checking today, tomorrow or the weekend clears the calendar option but leaves the other two
     * quick options as they are, so those three can combine. Unchecking never changes other slots.
     */
    private void toggleDateOption(int option) {
        if (dateChecked[option]) {
            dateChecked[option] = false;
        } else {
            if (option != 3) {
                dateChecked[3] = false;
            }
            dateChecked[option] = true;
        }
    }

    /**
     * Turns one checked option into yyyy-style date strings formatted by CommonUtils and appends
     * them to dateList. The weekend adds three days: on a Wednesday the offset is 4 - (4 + 5) % 7
     * = 2, giving Friday, Saturday and Sunday.
     */
    private void addDateOption(int option) {
        if (option == 0) {
            Calendar calendar = Calendar.getInstance();
            selectedDate = CommonUtils.formatDate(calendar.getTime());
            toggleDate(selectedDate);
            return;
        }
        if (option == 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            selectedDate = CommonUtils.formatDate(calendar.getTime());
            toggleDate(selectedDate);
            return;
        }
        if (option == 2) {
            // Friday through Sunday of the current week
            Calendar calendar = Calendar.getInstance();
            // Weeks are counted from Monday whatever the locale, so on a Saturday or Sunday this
            // is the Friday just past.
            calendar.add(Calendar.DATE, 4 - (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            selectedDate = CommonUtils.formatDate(calendar.getTime());
            toggleDate(selectedDate);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            selectedDate = CommonUtils.formatDate(calendar.getTime());
            toggleDate(selectedDate);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            selectedDate = CommonUtils.formatDate(calendar.getTime());
            toggleDate(selectedDate);
            return;
        }

        // Calendar days are appended only while the calendar option is still checked; they are not
        // passed through toggleDate.
        if (option == 3) {
            if (calendarDates != null && calendarDates.size() != 0 && dateChecked[3]) {
                dateList.addAll(calendarDates);
            }
            return;
        }
    }

    private void toggleDate(String date) {
        // Each date is added once, so a day produced by two options appears a single time. If
        // today is Saturday and both today and the weekend are checked, Saturday is sent once.
        if (!dateList.contains(date))
            dateList.add(date);
    }


    /**
     * Disables days before today in the picker; both days pass through the same format-and-parse
     * step, and a compareTo result of 1 means today is later than the shown day.
     */
    private static class PastDayDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            Date date = new Date();
            Calendar today = Calendar.getInstance();
            Calendar dayToCalendar = Calendar.getInstance();
            today.setTime(CommonUtils.parseDate(String.valueOf(CommonUtils.formatDisplayDate(date))));
            dayToCalendar.setTime(CommonUtils.parseDate(String.valueOf(CommonUtils.formatDisplayDate(day.getDate()))));
            if (today.compareTo(dayToCalendar) == 1) {
                return true;
            }
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }


    /**
     * Raw Comparator that casts both arguments to CalendarDay and orders them by their Date,
     * earliest first.
     */
    static class DateComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            CalendarDay l = (CalendarDay) lhs;
            CalendarDay r = (CalendarDay) rhs;
            return l.getDate().compareTo(r.getDate());
        }
    }


}
