/*
 * Shows a pull-to-refresh, paged list of activities for one of seven search kinds, with a header
 * of date, sort, theme and area filters that can collapse into a bar of at most four tags.
 * onCreate reads the arguments, and onCreateView builds the list and both headers. Every filter
 * change flips a flag in the selection arrays and then calls finishRefreshDelayed. requestData
 * turns those flags into id and date lists, picks the request by search type, and passes the reply
 * to handleResponse. handleResponse replaces or appends rows, using orderString as the paging
 * cursor. First pages are cached per search, and loadData replays that cache before refreshing.
 */
package cn.talvivan.android.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ActivPlanAdapter;
import cn.talvivan.android.adapter.CommercialPlanAdapter;
import cn.talvivan.api.HomeApi;
import cn.talvivan.callback.Refreshable;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.TagContainerLayout;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.Article;
import cn.talvivan.model.City;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimePrefs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
 * When used with type 7 the fragment also works as a picker: a chosen activity is kept in
 * selectedResult and the hosting activity is finished.
 */
public class SearchFragment extends BaseFragment implements DatePicker.OnDateChangedListener, Refreshable {

    /**
     * Holds the RecyclerView and fires onRefresh and onLoadMore; scrollToTop checks it for null
     * before using it.
     */
    protected PullToRefreshRecyclerView refreshList;
    /**
     * Inflated with attachToRoot true, so this holds the top filter container itself rather than
     * the inflated layout, and hiding it hides the whole container.
     */
    View filterHeaderView;
    /**
     * Same as filterHeaderView: this is the collapsed container that holds the tag bar, and
     * refreshFilterTags looks up the tag container inside it.
     */
    View compactHeaderView;
    private ViewGroup rootView;
    private View emptyView;

    /**
     * The search_text key is written as a literal in both factories and read as one in onCreate,
     * so all three places must change together.
     */
    public static final String SEARCH_TYPE_KEY = "search_type";
    private static final String SHOW_DATEPICKER_KEY = "show_datepicker";
    private static final String LOCAL_ID_KEY = "local_id";
    private static final String LOCAL_AUID_KEY = "local_auid";

    /**
     * Created in onCreate and used only by requestData.
     */
    private HomeApi searchRequester;

    /**
     * Only one of the two row adapters is created, chosen by search type in initRefreshList. Both
     * show the shared activities list, and listAdapter wraps whichever one exists to add load-more
     * rows.
     */
    private CommercialPlanAdapter activityAdapter;
    private ActivPlanAdapter   localActivityAdapter;
    private LoadMoreAdapter listAdapter;
    /**
     * Paging cursor. When empty, the next request asks for the first page and its reply replaces
     * the list. Otherwise it holds the OrderStr of the last reply, and the next reply is appended.
     */
    private String orderString = "";
    private int localId;
    /**
     * The list both row adapters display; handleResponse clears it on a first page and otherwise
     * only appends to it.
     */
    private ArrayList<ActivityDetail> activities = new ArrayList<>();
    /**
     * Auids of every row shown since the last first page, so a row repeated on a later page is
     * skipped.
     */
    private HashSet<String> seenIds = new HashSet<>();
    /**
     * Cursors already reported to analytics; cleared together with seenIds on a first page.
     */
    private HashSet<String> requestedOrders = new HashSet<>();

    /**
     * Indexes 0 to 3 are today, tomorrow, weekend and calendar, matching dateLabels, dateSelected
     * and the index each DateClickListener carries.
     */
    private TextView[] dateViews = new TextView[4];
    /**
     * Indexes 0 to 3 are hot, distance, newest and price; the selected index is sent as the sort
     * value.
     */
    private TextView[] sortViews = new TextView[4];

    private RecyclerView themeRecyclerView, areaRecyclerView;
    /**
     * Index 3 is rewritten with the picked dates by the calendar dialog, and updateDateViews
     * resets it to its default text whenever the calendar option is off.
     */
    private String[] dateLabels = new String[] {"今天", "明天", "本周末", "日历"};
    private String[] sortLabels = new String[] {"热度排序", "距离远近", "最新发布", "价格高低"};

    /**
     * Several date options can be on at once. sortSelected, in contrast, keeps exactly one entry
     * true through selectSortOption, starting with the first.
     */
    private boolean[] dateSelected = new boolean[]{false, false, false, false};
    private boolean[] sortSelected = new boolean[]{true, false, false, false};
    /**
     * onCreate replaces these with arrays the size of themes and areas, parallel to them by index.
     * They stay empty when nothing is cached, so every loop over them then does nothing.
     */
    private boolean[] themeSelected = new boolean[0];
    private boolean[] areaSelected = new boolean[0];

    private String searchText;

    /**
     * Written as a yyyy-MM-dd string by applyDateOption and onDateChanged; the request itself is
     * built from dateList.
     */
    private String selectedDate="";
    /**
     * Set by requestData to the index of the selected sort option before each request.
     */
    private int sortIndex=0;

    /**
     * Rebuilt from scratch on every requestData call from the date options that are on.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Sorted yyyy-MM-dd dates confirmed in the calendar dialog. They are kept while the calendar
     * option is off and used again only when it is on.
     */
    private List<String> calendarSelectedDates = new ArrayList<>();
    /**
     * Ids of the selected areas and themes, refilled by requestData only when the matching source
     * list is non-empty.
     */
    private List<Integer> areaIds = new ArrayList<>();
    private List<Integer> themeIds = new ArrayList<>();
    private List<Article> themes = new ArrayList<>();
    private List<City> areas = new ArrayList<>();
    private boolean showDatePicker;
    /**
     * Supplies the cached theme and area lists and stores each search's first-page reply under
     * cacheKey.
     */
    private RuntimePrefs dataCache;

    /**
     * Both stay null when their source list is empty; bindHeaderViews then hides that row instead
     * of attaching an adapter.
     */
    private ThemeAdapter themeAdapter;
    private AreaAdapter areaAdapter;
    /**
     * Gives month.day labels for the calendar button.
     */
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM.dd");
    /**
     * Static so the static FutureDayDecorator can use it. Every date sent with a request or
     * compared by day goes through this yyyy-MM-dd pattern.
     */
    private static SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private int searchType;

    /**
     * The auid the type 7 adapter marks as already selected. It is null when the first factory was
     * used, because the key is then absent from the arguments.
     */
    private String localAuid = "";

    /**
     * Each value selects one request in requestData and decides which filter rows bindHeaderViews
     * shows; any other value sends no request at all.
     */
    public static final int SEARCH_TYPE_1 = 1;
    public static final int SEARCH_TYPE_2 = 2;
    public static final int SEARCH_TYPE_3 = 3;
    public static final int SEARCH_TYPE_4 = 4;
    public static final int SEARCH_TYPE_5 = 5;
    public static final int SEARCH_TYPE_6 = 6;
    public static final int SEARCH_TYPE_7 = 7;

    /**
     * Stores the arguments in a Bundle so they survive re-creation of the fragment. No auid is
     * stored here, so localAuid reads back null.
     */
    public static SearchFragment newInstance(int type, String searchText,boolean showDatePicker,int localId) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SEARCH_TYPE_KEY,type);
        bundle.putString("search_text", searchText);
        bundle.putBoolean(SHOW_DATEPICKER_KEY,showDatePicker);
        bundle.putInt(LOCAL_ID_KEY,localId);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Same as the other factory, plus the auid that a type 7 list shows as selected.
     */
    public static SearchFragment newInstance(int type, String searchText,boolean showDatePicker,int localId,String userAuid) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SEARCH_TYPE_KEY,type);
        bundle.putString("search_text", searchText);
        bundle.putBoolean(SHOW_DATEPICKER_KEY,showDatePicker);
        bundle.putInt(LOCAL_ID_KEY,localId);
        bundle.putString(LOCAL_AUID_KEY,userAuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // dataCache must be set before the theme and area lists below are read from it.
        dataCache = RuntimePrefs.getInstance(getActivity());
        // Without arguments every field keeps its default, including search type 0, which matches
        // no request in requestData.
        if (bundle != null) {
            searchText = bundle.getString("search_text");
            searchType = bundle.getInt(SEARCH_TYPE_KEY);
            localId = bundle.getInt(LOCAL_ID_KEY);
            localAuid = bundle.getString(LOCAL_AUID_KEY);
            showDatePicker = bundle.getBoolean(SHOW_DATEPICKER_KEY);
        }

        // Themes and areas are read here, before onCreateView, because bindHeaderViews decides
        // from their sizes whether to show each row. The selection arrays get the same sizes, so
        // position i in an adapter is flag i.
        themes = dataCache.getThemes();
        if (themes.size() != 0) {
            themeSelected = new boolean[themes.size()];
            themeAdapter = new ThemeAdapter(R.layout.new_search_theme_text, themes);
        }

        areas = dataCache.getBusinessAreas();
        if (areas.size() != 0) {
            areaSelected = new boolean[areas.size()];
            areaAdapter = new AreaAdapter(R.layout.new_search_theme_text,areas);
        }
        searchRequester = new HomeApi(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_base, container, false);
        refreshList = (PullToRefreshRecyclerView) view.findViewById(R.id.fragment_common_list);
        emptyView = view.findViewById(R.id.empty_view);
        rootView = (ViewGroup) view;
        // Must run after onCreate has set searchType, because it chooses the row adapter from it.
        initRefreshList();

        LinearLayout topFilterContainer = (LinearLayout) view.findViewById(R.id.top_filter_container);
        filterHeaderView =
                LayoutInflater.from(getActivity()).inflate(R.layout.new_search_header_theme, topFilterContainer, true);
        bindHeaderViews(filterHeaderView);
        LinearLayout topCollapsedContainer = (LinearLayout) view.findViewById(R.id.top_collapsed_container);
        compactHeaderView = LayoutInflater.
                from(getActivity()).inflate(R.layout.header_home_partner_collapsed, topCollapsedContainer, true);
        // refreshFilterTags needs compactHeaderView, so it runs only after that header is
        // inflated. The full header is shown first, and the compact bar stays hidden until the
        // list scrolls.
        refreshFilterTags();
        showFilterHeader();
        createState();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the fragment comes back to the front.
        CommonUtils.hideKeyboard(getActivity());
    }

    private void initRefreshList() {
        // A pull from the top refreshes; paging comes from the onLoadMore callback rather than
        // from a pull at the end.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView recyclerView = refreshList.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration divider = new DividerDecoration(getActivity());
        divider.setDividerHeightDp(12);
        recyclerView.addItemDecoration(divider);
        recyclerView.setItemAnimator(null);// 去掉动画
        // Type 7 uses the picker adapter. Tapping the heart on a row stores that row's activity in
        // selectedResult, which getSelectedResult exposes, and finishes the hosting activity.
        if(searchType==SEARCH_TYPE_7){
	        localActivityAdapter = new ActivPlanAdapter(getActivity(), activities);
	        localActivityAdapter.setHeartListener(new ActivPlanAdapter.OnHeartClickListener(){
	
				@Override
				public void onSelectionChanged(int position, boolean isSelected) {
					if(isSelected){
						selectedResult = activities.get(position).getActivity();
						getActivity().finish();
					}
					
				}});
	        localActivityAdapter.setSelectedAuid(localAuid);
	        listAdapter = new LoadMoreAdapter(getActivity(), localActivityAdapter);
	        localActivityAdapter.setNotifier(listAdapter);
        }else{
	        activityAdapter = new CommercialPlanAdapter(getActivity(), activities);
	        listAdapter = new LoadMoreAdapter(getActivity(), activityAdapter);
	        activityAdapter.setNotifier(listAdapter);
        }
        recyclerView.setAdapter(listAdapter);
        refreshList.setScrollingWhileRefreshingEnabled(true);
        refreshList.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the reply replace the list. It also drops any page
                // reply still in flight, since that reply's captured cursor no longer matches.
                orderString = "";  // 重新刷新
                listAdapter.reset();
                requestData();
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page only while the wrapper allows it. handleResponse calls
                // showNoMore when a page adds no new row.
                if (listAdapter.canLoadMore()) {
                    requestData();
                    listAdapter.startLoading();
                }
            }
        });
        ((RecyclerView)refreshList.getRefreshableView()).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A scroll step of more than 10 pixels down swaps the full header for the compact
                // tag bar. Scrolling back up does not restore the header; only the expand icon in
                // the bar does.
                boolean b = dy > 10;
                if (b) {
                	showCompactFilterBar();
                }
            }
        });
    }

    /**
     * Every filter handler and loadData call this instead of requestData. About 550 ms later the
     * list is switched into its refreshing state. Each call posts its own Runnable, so several
     * quick taps each schedule one.
     */
    private void finishRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshList.setRefreshing();
            }
        }, 550);
    }

    @Override
    protected void loadData() {
        // Only first pages are ever stored under this key, so replaying it replaces the list. The
        // key includes the search type, text and local id.
        String dataCacheStr = dataCache.getValue(cacheKey());
        // With no cached reply the list stays empty until the delayed refresh below.
        if (dataCacheStr != null) {
            try {
                handleResponse(new JSONObject(dataCacheStr));
                // handleResponse has just set orderString from the cached OrderStr. Clearing it
                // again makes the next request fetch a fresh first page instead of the page after
                // the cached one.
                orderString = "";// 重来过
            } catch (JSONException e) {
                // A cached string that does not parse is only logged, and the refresh below still
                // runs.
                LogUtil.e(e.getMessage());
            }

        }
        finishRefreshDelayed();
    }

    private String cacheKey() {
        // Filters and sort are not part of the key, so the replayed page is whatever first page
        // was last fetched for this search. Example: type 4, local id 12 and a null text give
        // NewSearchActFragment4_12_null, because string concatenation prints null.
        return "NewSearchActFragment" + searchType + "_" + localId + "_" + searchText;
    }

    public void restoreState() {
        // Shows the empty placeholder with the common image and the no-matching-plan text.
        emptyView.setVisibility(View.VISIBLE);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyImage.setImageResource(R.drawable.empty_common_img);
        emptyText.setText(R.string.empty_filter_plan);
    }

    @Override
    public void scrollToTop() {
        // The null check covers calls made while no list view exists.
        LogUtil.e(refreshList + "");
        if (refreshList != null) {
            ((RecyclerView)refreshList.getRefreshableView()).smoothScrollToPosition(0);
        }
    }

    public void applyRestoredState() {
        // INVISIBLE hides the placeholder but keeps its space in the layout.
        emptyView.setVisibility(View.INVISIBLE);
    }

    /**
     * Empty hook run as the last step of onCreateView; being protected, a subclass can override
     * it.
     */
    protected void createState() {
    }

    protected void bindHeaderViews(View headerView) {
        themeRecyclerView = (RecyclerView) headerView.findViewById(R.id.new_search_theme);
        areaRecyclerView = (RecyclerView) headerView.findViewById(R.id.new_search_business_area);

        // Themes
        if (themes.size() != 0&&searchType!=SEARCH_TYPE_7&&searchType!=SEARCH_TYPE_5&&searchType!=SEARCH_TYPE_1) {
            // The theme row is shown only for types 2, 3, 4 and 6, and only when themes were
            // cached.
            LinearLayoutManager themeLayoutManager = new LinearLayoutManager(getActivity());
            themeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            themeRecyclerView.setLayoutManager(themeLayoutManager);
            themeRecyclerView.setAdapter(themeAdapter);
            themeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                // Taps outside the text view that ThemeAdapter registers through
                // addOnClickListener do nothing.
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapterRaw, View view, int position) {
                    super.onItemChildClick(adapterRaw, view, position);
                    // Toggles the flag and redraws only that cell. The compact tags are not
                    // rebuilt here, because showCompactFilterBar rebuilds them whenever the bar
                    // appears.
                    themeSelected[position] = !themeSelected[position];
                    adapterRaw.notifyItemChanged(position); // 明确知道哪一个改变了
                    finishRefreshDelayed();
                }
            });
        } else {
            themeRecyclerView.setVisibility(View.GONE);
        }
        
        //Area
        if (areas.size() != 0&&searchType!=SEARCH_TYPE_4&&searchType!=SEARCH_TYPE_3&&searchType!=SEARCH_TYPE_1&&searchType!=SEARCH_TYPE_2) {
        	 // The area row is shown only for types 5, 6 and 7, and only when areas were cached.
        	 // Of these, only type 6 sends the area ids in requestData.
        	 LinearLayoutManager businessLayoutManager = new LinearLayoutManager(getActivity());
        	 businessLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        	 areaRecyclerView.setLayoutManager(businessLayoutManager);
        	 areaRecyclerView.setAdapter(areaAdapter);
        	 areaRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                 @Override
                 public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                 }

                 @Override
                 public void onItemChildClick(BaseQuickAdapter adapterRaw, View view, int position) {
                     super.onItemChildClick(adapterRaw, view, position);
                     // Same toggle, redraw and delayed reload as the theme row, applied to the
                     // area flags.
                     areaSelected[position] = !areaSelected[position];
                     adapterRaw.notifyItemChanged(position); // 明确知道哪一个改变了
                     finishRefreshDelayed();
                 }
             });
         } else {
        	 areaRecyclerView.setVisibility(View.GONE);
         }
        // Other filter buttons
        TextView today = (TextView) headerView.findViewById(R.id.new_search_today);
        TextView tomorrow = (TextView) headerView.findViewById(R.id.new_search_tomorrow);
        TextView weekend = (TextView) headerView.findViewById(R.id.new_search_weekend);
        TextView calendar = (TextView) headerView.findViewById(R.id.new_search_date);

        TextView hot = (TextView) headerView.findViewById(R.id.new_search_hot);
        TextView distance = (TextView) headerView.findViewById(R.id.new_search_distance);
        TextView now = (TextView) headerView.findViewById(R.id.new_search_now);
        TextView price = (TextView) headerView.findViewById(R.id.new_search_price);

        // The order of these views fixes the index each DateClickListener carries, so it must
        // match dateLabels and dateSelected.
        dateViews[0] = today;
        dateViews[1] = tomorrow;
        dateViews[2] = weekend;
        dateViews[3] = calendar;

        for (int i = 0; i < dateViews.length; i++) {
            dateViews[i].setOnClickListener(new DateClickListener(i));
        }

        // Likewise, the index here becomes the sort value that requestData sends.
        sortViews[0] = hot;
        sortViews[1] = distance;
        sortViews[2] = now;
        sortViews[3] = price;

        for (int i = 0; i < sortViews.length; i++) {
            sortViews[i].setOnClickListener(new OrderClickListener(i));
        }
        // Styles the sort buttons from the current flags. The date buttons keep their layout style
        // until updateDateViews first runs.
        updateSortViews();
    }

    private void updateSortViews() {
        // Restyles all four sort buttons from sortSelected and leaves their text unchanged.
        for (int i = 0; i < sortViews.length; i++) {
            if (sortSelected[i]) {
                setSelectedStyle(sortViews[i]);
            } else {
                setUnselectedStyle(sortViews[i]);
            }
        }
    }

    public void selectSortOption(int which) {
        // Clears every flag before setting one, so exactly one sort option is on. which must be 0
        // to 3, or the array index throws.
        Arrays.fill(sortSelected, false);
        sortSelected[which] = true;
    }

    private void updateDateViews() {
    	// Puts back the default calendar label whenever the calendar option is off, so the button
    	// no longer shows old picked dates.
    	if(!dateSelected[3]){
    		dateLabels[3] = "日历";
    	}
        for (int i = 0; i < dateViews.length; i++) {
            if (dateSelected[i]) {
                setSelectedStyle(dateViews[i]);
            } else {
                setUnselectedStyle(dateViews[i]);
            }
            dateViews[i].setText(dateLabels[i]);
            LogUtil.e("setText : " + i + dateLabels[i]);
        }
    }

    private void applyDateOption(int which) {
        // Adds the dates for one option to dateList through toggleSelectedDate, which skips
        // repeats. Example: on a Saturday with today and weekend both on, today adds that
        // Saturday, and weekend adds Friday and Sunday, giving three dates.
        if (which == 0){
            Calendar now = Calendar.getInstance();
            selectedDate = FULL_DATE_FORMAT.format(now.getTime());
            toggleSelectedDate(selectedDate);
        }else if (which == 1){
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            selectedDate = FULL_DATE_FORMAT.format(tomorrow.getTime());
            toggleSelectedDate(selectedDate);
        } else if (which == 2) {
            // Friday through Sunday of the current week
            Calendar weekend = Calendar.getInstance();
            // Weeks are counted from Monday whatever the locale, so on a Saturday or Sunday this
            // is the Friday just past.
            weekend.add(Calendar.DATE, 4 - (weekend.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            // Worked case: on a Wednesday DAY_OF_WEEK is 4 and (4 + 5) % 7 is 2, so 2 days are
            // added to reach Friday. Saturday and Sunday then follow by adding one day twice.
            selectedDate = FULL_DATE_FORMAT.format(weekend.getTime());
            toggleSelectedDate(selectedDate);
            weekend.add(Calendar.DATE, 1);
            selectedDate = FULL_DATE_FORMAT.format(weekend.getTime());
            toggleSelectedDate(selectedDate);
            weekend.add(Calendar.DATE, 1);
            selectedDate = FULL_DATE_FORMAT.format(weekend.getTime());
            toggleSelectedDate(selectedDate);
        } else if (which == 3) {
            // The dates confirmed in the dialog are used only while the calendar option is on.
            if (calendarSelectedDates != null && calendarSelectedDates.size() != 0 &&dateSelected[3]) {
                dateList.addAll(calendarSelectedDates);
            }
        }
    }

    private void showDatePickerDialog() {
        View view =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_basic, null);
        final MaterialCalendarView calendarView =
                (MaterialCalendarView) view.findViewById(R.id.calendarView);
        // Several days can be picked. The view starts at the first of the current month, and
        // FutureDayDecorator disables the days before today.
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        calendarView.addDecorator(new FutureDayDecorator());
        
        Calendar instance = Calendar.getInstance ( ) ;
        // Keeps the current year and month and sets the day to 1, leaving the time of day as it
        // was.
        instance.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), 1);
        calendarView.state().edit().setMinimumDate(instance.getTime()).commit();
        new AlertDialog.Builder(getActivity()).setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The previous picks are cleared even when nothing is picked. In that case
                        // the flags and labels stay as they were and no refresh is scheduled.
                        calendarSelectedDates.clear();
                        List<CalendarDay> calendarDays = new ArrayList<>();
                        calendarDays.addAll(calendarView.getSelectedDates());
                        if (calendarDays != null && calendarDays.size() != 0) {
                            // Sorted by date, so the first and last entries are the earliest and
                            // latest picks, which the label code below relies on.
                            Collections.sort(calendarDays, new CalendarDayComparator());
                            for (CalendarDay calendarDay : calendarDays) {
                                String time = FULL_DATE_FORMAT.format(calendarDay.getDate());
                                calendarSelectedDates.add(time);
                                LogUtil.d("calendarDay", time);
                            }
                            // Confirming picks turns every preset off and the calendar option on,
                            // so through this path presets and calendar dates never combine.
                            Arrays.fill(dateSelected, false);
                            dateSelected[3] = true;
                            try {
                                if (calendarDays.size() == 1) {
                                    dateLabels[3] = shortDateFormat.format(calendarDays.get(0).getDate());
                                } else {
                                    // a range label is shown only when the picked days are consecutive
                                    Calendar deadline1 = Calendar.getInstance();
                                    // Formatting and then parsing drops the time of day, so the
                                    // two calendars compare equal only when the days match.
                                    // Example: three consecutive picks give the first day plus 2
                                    // days, which is the last pick.
                                    deadline1.setTime(FULL_DATE_FORMAT.parse(FULL_DATE_FORMAT.format(calendarDays.get(0).getDate())));
                                    deadline1.add(Calendar.DAY_OF_YEAR,calendarDays.size()-1);

                                    Calendar deadline2 = Calendar.getInstance();
                                    deadline2.setTime(FULL_DATE_FORMAT.parse(FULL_DATE_FORMAT.format(calendarDays.get(calendarDays.size()-1).getDate())));
                                    if(deadline1.compareTo(deadline2)==0){
                                    	  dateLabels[3] = shortDateFormat.format(calendarDays.get(0).getDate()) + "-" + shortDateFormat.format(calendarDays.get(calendarDays.size()-1).getDate());
                                    }else{
                                    	dateLabels[3] = "日历";
                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure is only logged and leaves the previous label;
                                // the selection itself still applies.
                                e.printStackTrace();
                            }
                            // Then the date buttons are restyled, the compact tags are rebuilt and
                            // the refresh is scheduled.
                            updateDateViews();
                            refreshFilterTags();
                            finishRefreshDelayed();
                        }
                        
                    }
                })
                .create().show();
    }

    /**
     * Turns an option off if it was on. Turning a preset on clears the calendar flag. The calendar
     * reaches this method only when it is already on, because DateClickListener opens the dialog
     * otherwise.
     */
    private void toggleDateSelection(int which) {
        if (dateSelected[which]) {
            dateSelected[which] = false;
        } else {
            // choosing a preset day clears the calendar selection
            if (which != 3) {
                dateSelected[3] = false;
            }
            dateSelected[which] = true;
        }
    }

    /**
     * Adds a date once; repeats from overlapping options are skipped.
     */
    private void toggleSelectedDate(String date) {
        if (!dateList.contains(date)) {
            dateList.add(date);
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, monthOfYear, dayOfMonth, 0, 0);
        selectedDate = FULL_DATE_FORMAT.format(cal.getTime());
    }
    
    /**
     * Shared by every filter button and tag, so all selected states look alike.
     */
    protected void setSelectedStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.talvivan_black_text4));
        textView.setBackgroundResource(R.drawable.bg_label_yellow);
    }

    protected void setUnselectedStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.talvivan_gray_text4));
        textView.setBackgroundResource(R.drawable.bg_label_white);
    }

    /**
     * Reads the flags fresh on every call, for first and later pages alike. A flag changed while
     * paging therefore also changes the filters of the pages that follow.
     */
    private void requestData() {

    	// The id lists are refilled only when their source lists exist; otherwise they stay empty.
    	if(themes.size()!=0){
	        themeIds.clear();
	        for (int i = 0; i < themeSelected.length; i++) {
	            if (themeSelected[i]) {
	                themeIds.add(themes.get(i).getId());
	            }
	        }
    	}
    	if(areas.size()!=0){
    		areaIds.clear();
	        for (int i = 0; i < areaSelected.length; i++) {
	            if (areaSelected[i]) {
	            	areaIds.add(areas.get(i).getId());
	            }
	        }
    	}
        // Only one entry is true, so this leaves that index; with only distance on, sortIndex
        // becomes 1.
        for (int i = 0; i < sortSelected.length; i++) {
            if (sortSelected[i]) {
                sortIndex = i;
            }
        }
        // Cleared before the date options append to it, so dates never carry over from one request
        // to the next.
        dateList.clear();
        for (int i = 0; i < dateSelected.length; i++) {
            if (dateSelected[i]) {
                applyDateOption(i);
            }
        }
        
        LogUtil.e("request","sendRequest() called" );
        LogUtil.e("request", "searchText= "+searchText);
        LogUtil.e("request", "themeList= "+themeIds);
        LogUtil.e("request", "id= "+localId);
        LogUtil.e("request", "businessAreaList= "+areaIds);
        LogUtil.e("request", "dateList= "+dateList);
        LogUtil.e("request", "planorder= "+sortIndex);
        LogUtil.e("request", "orderStr= "+orderString);

        // Each distinct non-empty cursor is reported to analytics once per first-page load,
        // because handleResponse clears requestedOrders on a first page.
        if (!orderString.isEmpty() && !requestedOrders.contains(orderString)) {
            requestedOrders.add(orderString);
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "V5_HOMEPAGE_PLAN_MORE_REQUEST");
        }

        // Captures the cursor now, so the reply can be compared with the cursor that is current
        // when it arrives.
        final String requestOrder = orderString;
        ResponseListener listener = new ResponseListener() {

            @Override
            public void onResponse(int code, JSONObject response, String errorMsg) throws JSONException {
                // The refresh and loading indicators stop for every reply, including failed and
                // dropped ones.
                refreshList.onRefreshComplete();
                listAdapter.stopLoading();
                // A page asked for before a refresh is dropped.
                if (code == 0 && requestOrder.equals(orderString)) {
                    LogUtil.json(searchType+"  activ ", response);
                    // Only a first-page reply is cached, under this search's key.
                    if (orderString.isEmpty()) {
                        dataCache.putValue(cacheKey(), response.toString());
                    }
                    handleResponse(response);
                }
            }
        };

        // Each search type calls its own request. Type 1 sends text, dates and sort only. Type 5
        // sends no text, themes or areas. Type 7 sends the same arguments as type 2.
        if(searchType == SEARCH_TYPE_1){
        	searchRequester.searchTextActivities(searchText,dateList, sortIndex, orderString, listener);
        }else if(searchType == SEARCH_TYPE_2){
        	searchRequester.searchTextActivitiesByTheme(searchText,themeIds, dateList,sortIndex, orderString, listener);
        }else if(searchType == SEARCH_TYPE_3){
        	searchRequester.searchCalendarAll(dateList, themeIds, searchText, sortIndex, orderString, listener);
        }else if(searchType == SEARCH_TYPE_4){
        	searchRequester.listBusinessActivities(localId, dateList,  themeIds,sortIndex, orderString, listener);
        }else if(searchType == SEARCH_TYPE_5){
        	searchRequester.searchThemeActivities(2,localId, dateList,sortIndex, orderString, listener);
        }else if(searchType == SEARCH_TYPE_6){
        	searchRequester.searchLocalCalendar(searchText, themeIds, dateList, areaIds, sortIndex, orderString, listener);
        }else if(searchType ==SEARCH_TYPE_7){
        	searchRequester.searchTextActivitiesByTheme(searchText,themeIds, dateList, sortIndex, orderString, listener);
        }
    }

    /**
     * Used both for live replies and for the cached replay in loadData. Example: a first page of
     * 10 rows clears the list, adds all 10 and redraws everything. A next page of 10 rows, 3 of
     * them seen before, inserts 7 rows starting at the outer position of row 10.
     */
    private void handleResponse(JSONObject response) throws JSONException {
        if (orderString.isEmpty()) {
            activities.clear();
            seenIds.clear();
            requestedOrders.clear();
        }
        // Rows come from the ActivWrapperList field; optString yields an empty string when that
        // field is missing.
        List<ActivityDetail> newActivities = CommonUtils.parseList(response.optString("ActivWrapperList"), ActivityDetail.class);
        int initialSize = activities.size();
        for (int i = 0; i < newActivities.size(); i++) {
            ActivityDetail e = newActivities.get(i);
            // Rows are deduplicated by activity id across every page since the last first-page
            // load.
            if (seenIds.contains(e.getAuid())) {
                continue;
            }
            seenIds.add(e.getAuid());
            activities.add(newActivities.get(i));
        }
        // A page that adds no new row tells the wrapper there is nothing more to load, even when
        // the reply held rows that were all repeats.
        if (initialSize == activities.size()) {
            listAdapter.showNoMore();
        }
        if (orderString.isEmpty()) {
            listAdapter.notifyDataSetChanged();
        } else {
            // toOuterPosition maps an index in activities to the wrapper's position. The inserted
            // range covers only the rows kept after removing repeats.
            listAdapter.notifyItemRangeInserted(listAdapter.toOuterPosition(initialSize), activities.size() - initialSize);
        }
        // The cursor is updated last, because the first-page checks above need the old value.
        // Without OrderStr the cursor keeps its previous value.
        if (response.has("OrderStr")) {
            orderString = response.getString("OrderStr");
        }
    }
    
    /**
     * Rebuilds the compact bar from scratch: up to four selected filters in the order dates,
     * areas, themes, sort, then the expand icon. Example: with two dates and three themes on, the
     * bar shows both dates and the first two themes, and the sort tag is left out.
     */
    private void refreshFilterTags() {
        TagContainerLayout filterWordsContainer = (TagContainerLayout) compactHeaderView.findViewById(R.id.filter_word_container);
        filterWordsContainer.setHorizontalSpacing(CommonUtils.dipToPx(getActivity(), 10));
        filterWordsContainer.setVerticalSpacing(CommonUtils.dipToPx(getActivity(), 8));
        filterWordsContainer.removeAllViews();
        filterWordsContainer.setAlignCenter(true);
        
        int showedCount = 0;
        for (int i = 0; i < dateSelected.length; i++) {
            if (dateSelected[i] &&showedCount<4) {
                // A tag runs the same listener as its button in the full header, so tapping it
                // toggles that filter.
                TextView textView = createTag(filterWordsContainer, dateLabels[i], new DateClickListener(i));
                setSelectedStyle(textView);
                showedCount++;
            }
        }
        for (int i = 0; i < areaSelected.length; i++) {
            if (areaSelected[i] &&showedCount<4) {
            	TextView textView = createTag(filterWordsContainer, areas.get(i).getName(), new AreaClickListener(i));
                setSelectedStyle(textView);
                showedCount++;
            }
        }
        for (int i = 0; i < themeSelected.length; i++) {
            if (themeSelected[i] &&showedCount<4) {
                TextView textView = createTag(filterWordsContainer, themes.get(i).getTitle(), new ThemeClickListener(i));
                setSelectedStyle(textView);
                showedCount++;
            }
        }
        for (int i = 0; i < sortSelected.length; i++) {
            if (sortSelected[i] &&showedCount<4) {
                TextView textView = createTag(filterWordsContainer, sortLabels[i], new OrderClickListener(i));
                setSelectedStyle(textView);
                showedCount++;
            }
        }

        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.expand_filter);
        // 13 by 13 is in dp, like the padding used elsewhere.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.dipToPx(getActivity(), 13), CommonUtils.dipToPx(getActivity(), 13)));
        imageView.setPadding(
                CommonUtils.dipToPx(getActivity(), 0),
                CommonUtils.dipToPx(getActivity(), 6),
                CommonUtils.dipToPx(getActivity(), 0),
                CommonUtils.dipToPx(getActivity(), 6));
        filterWordsContainer.addView(imageView);
        // The expand icon hides the compact bar and shows the full header again.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compactHeaderView.setVisibility(View.GONE);
                filterHeaderView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Adds a date tag drawn as unselected; createTag applies the selected style first, and this
     * call overrides it.
     */
    private void addDateTag(TagContainerLayout container, int whichDate) {
        TextView textView = createTag(container, dateLabels[whichDate], new DateClickListener(whichDate));
        setUnselectedStyle(textView);
    }
    
    /**
     * Set only by the type 7 heart listener, just before the hosting activity finishes; null
     * otherwise.
     */
    private Activity2 selectedResult;

	public Activity2 getSelectedResult() {
		return selectedResult;
	}

    /**
     * Makes a 13 dp text tag with 8 dp horizontal and 6 dp vertical padding, styled as selected
     * and already added to the container.
     */
    private TextView createTag(TagContainerLayout container, String text, View.OnClickListener clickListener) {
        TextView textView = new TextView(getActivity());
        textView.setOnClickListener(clickListener);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setPadding(
                CommonUtils.dipToPx(getActivity(), 8),
                CommonUtils.dipToPx(getActivity(), 6),
                CommonUtils.dipToPx(getActivity(), 8),
                CommonUtils.dipToPx(getActivity(), 6));
        setSelectedStyle(textView);
        container.addView(textView);
        return textView;
    }

    /**
     * Initial state: the full header is visible and the compact bar is gone.
     */
    private void showFilterHeader() {
        compactHeaderView.setVisibility(View.GONE);
        filterHeaderView.setVisibility(View.VISIBLE);
    }

    private void showCompactFilterBar() {
        // Skips the swap while the fragment is detached, because refreshFilterTags needs
        // getActivity to build views and convert sizes.
        if (getActivity() != null) {
            filterHeaderView.setVisibility(View.GONE);
            refreshFilterTags();
            compactHeaderView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Binds theme titles. The adapter position indexes themeSelected, which lines up because this
     * adapter shows the themes list itself. Only the text view is registered for child clicks.
     */
    private class ThemeAdapter extends BaseQuickAdapter<Article> {
        public ThemeAdapter(int layoutResId, List<Article> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Article item) {
            int pos = helper.getAdapterPosition();

            helper.setText(R.id.new_search_theme_tv, item.getTitle()).addOnClickListener(R.id.new_search_theme_tv);
            TextView textView = (TextView) helper.itemView.findViewById(R.id.new_search_theme_tv);
            if (themeSelected[pos]) {
                setSelectedStyle(textView);
            } else {
                setUnselectedStyle(textView);
            }
        }
    }
    
    /**
     * Same as ThemeAdapter for areas: the adapter position indexes areaSelected, which is parallel
     * to areas.
     */
    private class AreaAdapter extends BaseQuickAdapter<City>{

		public AreaAdapter(int layoutResId, List<City> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, City item) {
			int pos = helper.getAdapterPosition();

            helper.setText(R.id.new_search_theme_tv, item.getName()).addOnClickListener(R.id.new_search_theme_tv);
            TextView textView = (TextView) helper.itemView.findViewById(R.id.new_search_theme_tv);
            if (areaSelected[pos]) {
                setSelectedStyle(textView);
            } else {
                setUnselectedStyle(textView);
            }
			
		}
    	
    }

    /**
     * Used by compact tags: toggles a theme, redraws its cell in the full row, rebuilds the tags
     * and schedules a refresh.
     */
    private class ThemeClickListener extends IndexedClickListener implements View.OnClickListener {
        public ThemeClickListener(int position) {
            super(position);
        }

        @Override
        public void onClick(View v) {
            themeSelected[position] = !themeSelected[position];
            themeAdapter.notifyItemChanged(position);
            refreshFilterTags();
            finishRefreshDelayed();
        }
    }
    
    /**
     * Used by compact tags for areas, with the same steps as ThemeClickListener.
     */
    private class AreaClickListener extends IndexedClickListener implements View.OnClickListener{

		public AreaClickListener(int position) {
			super(position);
		}

		@Override
        public void onClick(View v) {
			areaSelected[position] = !areaSelected[position];
			areaAdapter.notifyItemChanged(position);
            refreshFilterTags();
            finishRefreshDelayed();
		}
    	
    }

    /**
     * Base that only keeps the index into the selection array its subclass changes.
     */
    private class IndexedClickListener {
        protected int position;
        public IndexedClickListener(int position) {
            this.position = position;
        }
    }

    private class DateClickListener extends IndexedClickListener implements View.OnClickListener {
        public DateClickListener(int position) {
            super(position);
        }

        @Override
        public void onClick(View v) {
            // Calendar
            if (position == 3 && !dateSelected[3]) {
                showDatePickerDialog();
            } else {
                toggleDateSelection(position);
                updateDateViews();
                refreshFilterTags();
                finishRefreshDelayed();
            }
        }
    }

    private class OrderClickListener extends IndexedClickListener implements View.OnClickListener {
        public OrderClickListener(int position) {
            super(position);
        }

        @Override
        public void onClick(View v) {
            // Tapping the current sort option leaves it selected, since selectSortOption always
            // turns the tapped one on.
            selectSortOption(position);
            updateSortViews();
            finishRefreshDelayed();
        }
    }

    /**
     * Raw Comparator that orders CalendarDay items by date, earliest first; any other element type
     * fails the cast.
     */
    static class CalendarDayComparator implements Comparator {

        @Override
        public int compare(Object o, Object t1) {
            CalendarDay a = (CalendarDay) o;
            CalendarDay b = (CalendarDay) t1;
            return a.getDate().compareTo(b.getDate());
        }
    }

    // Disables days before today
    private static class FutureDayDecorator implements DayViewDecorator {
		@Override
		public boolean shouldDecorate(CalendarDay cd) {
			// Both dates go through format and parse so that only the day counts. compareTo gives
			// 1 only when today is after the shown day, so today itself stays selectable.
			Date NowDate = new Date();
	        Calendar NOW = Calendar.getInstance();
	        Calendar day = Calendar.getInstance();
	        try {
	            NOW.setTime(FULL_DATE_FORMAT.parse(String.valueOf(FULL_DATE_FORMAT.format(NowDate))));
	            day.setTime(FULL_DATE_FORMAT.parse(String.valueOf(FULL_DATE_FORMAT.format(cd.getDate()))));
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	        return NOW.compareTo( day ) == 1;
		}

		@Override
		public void decorate(DayViewFacade dayViewFacade) {
			// Applied only to days that shouldDecorate accepted, making them unselectable.
			dayViewFacade.setDaysDisabled(true);
		}

    }
}
