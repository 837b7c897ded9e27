/*
 * Shows plans in one list page per theme tab, with filter tabs and a sort panel that slides open
 * over them. onCreateView reads the saved theme list and, when it has entries, builds for each tab
 * a page, item list, adapter, order string and set of seen plan ids, all kept in parallel by tab
 * index. loadHomePlans requests the selected tab's plans, and onPlansLoaded passes the answer to
 * applyPageData, which replaces the list while that tab's order string is empty and appends
 * otherwise. The selected tab's first page is cached to a file that loadData reads on the next
 * start, and location and place name are shared through TalvivanApp's static fields.
 */
package cn.talvivan.android.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import cn.talvivan.android.BaseFragment2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.CostPagerAdapter;
import cn.talvivan.android.controller.PlanInfoViewHolder;
import cn.talvivan.api.PlanService;
import cn.talvivan.callback.CommentListCallback;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.Destination;
import cn.talvivan.model.HomeItem;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanTheme;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.PrefsUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.android.user.SelectCityActivity;
import cn.talvivan.model.City2;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment2 implements CommentListCallback{

	public final static String EMPTY_FLAG_KEY = "flag_empty";
	
	/**
	 * Values of HomeItem.getType() for plan and banner rows. They double as adapter view types, so
	 * they must stay below the 8 that getViewTypeCount reports.
	 */
	public final static int PLAN_VIEW_TYPE = 3;
	public final static int BANNER_VIEW_TYPE = 5;
	
	/**
	 * Keys read from each plans answer in applyPageData: the row array and the place name shown in
	 * the city area.
	 */
	private static final String HOME_VIEW_LIST_KEY = "HomeViewList";
	private static final String LOC_NAME_KEY = "LocName";
	
	private LayoutInflater inflater;
	private ViewGroup container;
	private PlanService homeApi;
	
	/**
	 * Joined to the cache directory in loadData. Until then cachePath is null and onPlansLoaded
	 * writes no cache.
	 */
	private final static String CACHE_FILE_NAME = "homepagev1_8.json";
	private String cachePath;

	
	
	/**
	 * Filled by HomeFragment$$ViewInjector from rootView, which is why these fields are
	 * package-visible rather than private.
	 */
	@InjectView(R.id.home_small_search) 	View searchArea;
	@InjectView(R.id.home_small_city) 		View cityChangeArea;
	@InjectView(R.id.home_small_city_text) 	TextView mCityText;
	@InjectView(R.id.home_add_plan_area)		View addPlanArea;	
	
	@InjectView(R.id.home_tab_filterarea)	LinearLayout filterArea;
	@InjectView(R.id.home_tab_sortarea) 	LinearLayout sortArea;
	@InjectView(R.id.home_tab_filtericon) 	View filterIcon;
	@InjectView(R.id.home_filterimage) 	ImageView filterImage;
	
	/**
	 * Index i is the filter tab for theme i. Only the first tabs.size() views get a theme title,
	 * yet every one gets a click listener carrying its index.
	 */
	@InjectViews({R.id.home_tab_content1,R.id.home_tab_content2,R.id.home_tab_content3,R.id.home_tab_content4})
	List<TextView> filterTextList;
	@InjectViews({R.id.home_tab_sort_1,R.id.home_tab_sort_2,R.id.home_tab_sort_3})
	List<TextView> sortTextList;
	
	private View rootView;
	
	ViewPager viewPager;
	private List<View> pageViews;
	/**
	 * Values for the expand argument of the animation helpers and of their listeners.
	 */
	private static final int ANIM_COLLAPSE = 0;
	private static final int ANIM_EXPAND = 1;
	
	/**
	 * True while the sort panel is open. Only toggleSortPanel changes it, and it mirrors the value
	 * into filterImage's selected state.
	 */
	boolean sortExpanded = false;

	private List<PlanTheme> tabs = new ArrayList<PlanTheme>();
	/**
	 * selectedPage indexes tabs and every per-tab array and list; selectedSort indexes
	 * sortTextList and sortTypes.
	 */
	int selectedPage = 0;
	int selectedSort = 0;
	int initialPage = 0;
	/**
	 * The value sent to the plans service for each sort tab, one entry per sort view.
	 */
	private int[] sortTypes = new int[]{0,1,2};

	/**
	 * Set lazily by setupListView, so entries for pages never shown stay null; onPlansLoaded
	 * checks for that before ending a refresh.
	 */
	PullToRefreshListView listViews[];
	ArrayList<ArrayList<HomeItem>> itemLists;
	private HomeItemAdapter[] adapters;
	/**
	 * Per tab, the OrderStr of the last answer, sent back to fetch the next page. An empty string
	 * marks the next answer as a first load that replaces the list.
	 */
	String[] orderStrs;
	/**
	 * Per tab, the plan ids already listed. Only the keys matter; the stored value is always 1.
	 */
	private List<HashMap<String,Integer>> seenPlanIds;
	private String originCity;
	private String destinationCity;
	
	/**
	 * Shown by onResume for a location change and dismissed by the next onPlansLoaded.
	 */
	ProgressDialog progressDialog;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		// The base class creates the root view. The injection below needs it and must come before
		// any bound field is used.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		setContent(R.layout.fragment_home_new);
		ButterKnife.inject(this, rootView);
		
		setTitle(R.string.homepage);
		
		applyRestoredState();
		createState();
		
		// The theme list saved as JSON. An empty string or a parse failure leaves tabs as the
		// empty list, which takes the else branch below.
		final String tabJsonStr = PrefsUtil.getSystemString(context, "HomeTabThemes");
		
		if (!tabJsonStr.equals("")) {
			try {
				tabs = PlanTheme.parseList(tabJsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Without tabs nothing below is built, so pageViews, adapters and homeApi stay null. The
		// tabs.size() test in loadHomePlans and the itemLists check in applyPageData guard against
		// this state.
		if (tabs != null && tabs.size() > 0) {
			
			/*
			 *  Top Tab Listeners 
			 */
			cityChangeArea.setOnClickListener(new CityChangeClickListener(this));			
			
			searchArea.setOnClickListener(new RecommendItemClickListener(this));
			
			addPlanArea.setOnClickListener(new AgreeClickListener(this));
			
			Display screen = getActivity().getWindowManager().getDefaultDisplay();
			
			// Widths must be known before any tab animation, since animateFilterTabs and
			// toggleSortPanel read filterWidth and sortWidth.
			computeTabWidths(screen.getWidth());
			
			/*
			 *  Filter and sort Tab Listeners 
			 */
			for (int i = 0; i < filterTextList.size(); i++) {
				
				final TextView tv = filterTextList.get(i);
				
				if (i < tabs.size()) {
					tv.setText(tabs.get(i).getTitle());
				}
				
				filterTextList.get(i).setOnClickListener(new AuthWebChromeClient(this, i));
			}
			
			for (int i = 0; i < sortTextList.size(); i++) {
				sortTextList.get(i).setOnClickListener(new SubmitClickListener(this, i));
			}
			
			filterIcon.setOnClickListener(new HideKeyboardTouchListener(this));
			
			homeApi = new PlanService(context);
			
			// Order matters: setupPages creates pageViews and the per-tab arrays, which
			// setupListView then reads for the selected page.
			selectFilter();
			selectSort();
			setupPages();		
			setupListView();
			
		} else {
			CommonUtils.showToast(context, R.string.tabinfo_not_loaded);
			// With no theme list the page stays without tabs, and the app's initial data load is
			// started again.
			TalvivanApp.getInstance().loadInitialData();
		}
		
		return rootView;	
	}

	/**
	 * Builds one entry per tab in each parallel structure, so index i in pageViews, itemLists,
	 * adapters, orderStrs and seenPlanIds all belong to tab i.
	 */
	private void setupPages() {
		viewPager = (ViewPager) rootView.findViewById(R.id.home_viewpager);
		pageViews = new ArrayList<View>();
		listViews = new PullToRefreshListView[tabs.size()];
		itemLists = new ArrayList<ArrayList<HomeItem>>();
		adapters = new HomeItemAdapter[tabs.size()];
		orderStrs = new String[tabs.size()];
		seenPlanIds = new ArrayList<HashMap<String,Integer>>();
		
		LayoutInflater pageInflater = getActivity().getLayoutInflater();
		
		for (int i = 0; i < tabs.size(); i++) {
			
			pageViews.add(pageInflater.inflate(R.layout.fragment_home_plan_list, null));	
			
			ArrayList<HomeItem> itemList = new ArrayList<HomeItem>();
			itemLists.add(itemList);
			HashMap<String, Integer> seenIds = new HashMap<String, Integer>();
			seenPlanIds.add(seenIds);
			
			// The adapter keeps the same list object that itemLists holds, so clearing or adding
			// to itemLists.get(i) changes what it shows once it is notified.
			adapters[i] = new HomeItemAdapter(itemList);
			
			orderStrs[i] = "";
		}

		viewPager.setAdapter(new CostPagerAdapter(pageViews));
		// The pager opens on selectedPage, which matches the filter tab highlighted by
		// selectFilter.
		viewPager.setCurrentItem(selectedPage);
		viewPager.setOnPageChangeListener(new UploadCallback(this));
	}
	
	/**
	 * The Handler is bound to the calling thread's looper, so VerifyPicListener runs on that
	 * thread about 550 ms later.
	 */
	final void scheduleDelayedLoad() {
		Handler handler = new Handler();
		handler.postDelayed(new VerifyPicListener(this), 550);
	}

	/**
	 * Binds only the selected page's list and records it in listViews, so its refresh can be ended
	 * when that tab's answer arrives. Mode.BOTH allows pulling from the top and from the bottom.
	 */
	final void setupListView() {
		View page = pageViews.get(selectedPage);
		PullToRefreshListView listView = (PullToRefreshListView)page.findViewById(R.id.fragment_common_list);
		listViews[selectedPage] = listView;
		
		HomeItemAdapter adapter = adapters[selectedPage];
		listView.setMode(Mode.BOTH);
		listView.setAdapter(adapter);		
		listView.setOnRefreshListener(new CarPicListener(this));
	}
	
	final void toggleSortPanel() {
		// The open sort panel spans three sort tabs. For example, with sortWidth 233 it animates
		// between 0 and 699 px while the filter tabs collapse to the selected one, or the reverse.
		int sortTabsWidth = sortWidth * 3;
		
		if (!sortExpanded) {
			animateWidth(sortArea, ANIM_EXPAND, 0, sortTabsWidth).start();
			animateFilterTabs(ANIM_COLLAPSE);
			sortExpanded = true;
		} else {
			animateWidth(sortArea, ANIM_COLLAPSE, 0, sortTabsWidth).start();
			animateFilterTabs(ANIM_EXPAND);
			sortExpanded = false;
		}
		filterImage.setSelected(sortExpanded);
	}
	
	/**
	 * All filter tabs are reset first, so only the selected one is highlighted and grown from text
	 * size 15 to 17.
	 */
	final void selectFilter() {
		
		final TextView tv = filterTextList.get(selectedPage);
		resetFilterTabs();
		tv.setSelected(true);
		animateSelected(tv);
	}
	
	final void selectSort() {
		final TextView sort = sortTextList.get(selectedSort);
		resetSortTabs();
		sort.setSelected(true);
	}
	
	private int filterWidth = 0;
	private int sortWidth = 0;
	
	/**
	 * Example: if 48 dp is 144 px and 1 dp is 3 px, a 1080 px screen gives filterWidth = 933 / 4 =
	 * 233 and sortWidth = (1080 - 144 - 233 - 3) / 3 = 233. One collapsed filter tab plus three
	 * sort tabs (233 + 699) then fill the same 932 px as four filter tabs.
	 */
	private void computeTabWidths(int screenWidth) {
		LogUtil.log("screen width " + screenWidth);
		int margin = CommonUtils.dipToPx(context, 48);
		int border = CommonUtils.dipToPx(context, 1);
		filterWidth = (screenWidth - margin - border) / 4;
		LogUtil.log("filter width "  + filterWidth);
		sortWidth = (screenWidth - margin - filterWidth - border) / 3;
		LogUtil.log("sort width "  + sortWidth);
		
		for (int i = 0; i < filterTextList.size(); i++) {
			TextView tv = filterTextList.get(i);
			ViewWrapper wrapper = new ViewWrapper(tv);
			wrapper.setWidth(filterWidth);
		}
		
		for (int i = 0; i < sortTextList.size(); i++) {
			TextView tv = sortTextList.get(i);
			ViewWrapper wrapper = new ViewWrapper(tv);
			wrapper.setWidth(sortWidth);
		}
	}
	
	/**
	 * Undoes what selection and the tab animations change: selected state, the text size of 17 set
	 * by animateSelected, visibility and alpha.
	 */
	private void resetFilterTabs() {
		
		for (int i = 0; i < filterTextList.size(); i++) {

			final TextView tv = filterTextList.get(i);
			tv.setSelected(false);
			tv.setTextSize(15); // sp
			tv.setVisibility(View.VISIBLE);	
			tv.setAlpha(1f);
		}
	}
	
	private void resetSortTabs() {
		for (int i = 0; i < sortTextList.size(); i++) {
			final TextView sort = sortTextList.get(i);
			sort.setSelected(false);
		}
	}

	/**
	 * Emptying the order strings makes the next applyPageData for a page treat it as a first load,
	 * which also clears that page's seen plan ids. Each adapter is notified of its cleared list.
	 */
	final void clearItems() {
		for (int i = 0; i < itemLists.size(); i++) {
			itemLists.get(i).clear();
			orderStrs[i] = "";
			adapters[i].notifyDataSetChanged();
		}
	}
	
	/**
	 * Shows one tab's items, taking each view type from its HomeItem. applyPageData only adds plan
	 * and banner items, so the two branches in getView cover every row it produces.
	 */
	class HomeItemAdapter extends BaseAdapter {

		private List<HomeItem> items;
		
		public HomeItemAdapter(List<HomeItem> items) {
			this.items = items;
		}
		
		@Override
		public int getItemViewType(int position) {
			final HomeItem item = items.get(position);
			return item.getType();
		}
		
		@Override
		public int getViewTypeCount() {
			// Must exceed the largest type value in use, 5 for banners.
			return 8;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final int viewType = getItemViewType(position);
			PlanInfoViewHolder planViewHolder;
			
			if (viewType == PLAN_VIEW_TYPE) {
				
				final int layoutId = R.layout.plan_info_partner_list_item;
				// The list only hands back a recycled view of the same type, so a non-null
				// convertView here carries a PlanInfoViewHolder tag.
				if (convertView == null) {
					convertView = inflater.inflate(layoutId, parent, false);
					planViewHolder = new PlanInfoViewHolder(convertView, context);
					convertView.setTag(planViewHolder);
				} else {
					planViewHolder = (PlanInfoViewHolder) convertView.getTag();
				}
				Plan plan = ((HomeItem) getItem(position)).getPlan();
				
				// Clears what a recycled row showed for its previous plan before the new plan is
				// bound.
				planViewHolder.reset();
				planViewHolder.bind(plan, true);
				
			} else if (viewType == BANNER_VIEW_TYPE)  {
				
				HomeItem homeItem = (HomeItem) getItem(position);
				Destination dest = homeItem.getDestination();
				final int layoutId = R.layout.include_home_banner;
				// Banner rows are inflated anew each time rather than recycled.
				convertView = inflater.inflate(layoutId, parent, false);
				
				SelectableRoundedImageView image = 
						(SelectableRoundedImageView) convertView.findViewById(R.id.home_banner_image);
				
				TalvivanUtil.loadImage(image, dest.getImageUrl());
				
				convertView.setOnClickListener(new VehicleLicenceListener(this, dest, homeItem));
			}
			
			return convertView;
		}
	}
	
	/*
	 * Animation on Top Tab (Filters)
	 */
	
	private void animateSelected(TextView tv) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
			      ObjectAnimator.ofFloat(tv, "textSize", 15, 17)
			);
		set.setDuration(500);
		set.start();
	}
	
	/**
	 * Returns an unstarted set that runs for 500 ms. Expanding grows the layout width from start
	 * to end while fading in; collapsing shrinks it from end to start while fading out. The width
	 * is driven through ViewWrapper's setWidth, and RecommendLoadCallback receives the direction,
	 * the wrapper, the start width and the view.
	 */
	private AnimatorSet animateWidth(View v, int expand, int start, int end) {
		
		ViewWrapper wrapper = new ViewWrapper(v);
		AnimatorSet set = new AnimatorSet();
		
		if (expand == ANIM_EXPAND) {
			
			set.playTogether(
				      ObjectAnimator.ofInt(wrapper, "width", start, end),
				      ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)
				);

		} else {
			
			set.playTogether(
				      ObjectAnimator.ofInt(wrapper, "width", end, start),
				      ObjectAnimator.ofFloat(v, "alpha", 1f, 0f)
				);
		}
		
		set.setDuration(500);
		set.setInterpolator(new AccelerateDecelerateInterpolator());

		set.addListener(new RecommendLoadCallback(this, expand, wrapper, start, v));

		return set;
	}

	/**
	 * Slides every filter tab between its slot at x = filterWidth * i and x = 0, fading all but
	 * the selected tab, so collapsing leaves only the selected tab at the left. For example, with
	 * filterWidth 233, tab 2 moves between 466 and 0.
	 */
	private void animateFilterTabs(int expand) {

		for (int i = 0; i < filterTextList.size(); ++i) {

			AnimatorSet set = new AnimatorSet();
			final TextView tv = filterTextList.get(i);

			if (expand == ANIM_EXPAND) {

				if (i == selectedPage) {
					set.playTogether(ObjectAnimator.ofFloat(tv, "x", 0, filterWidth * i));
				} else {
					set.playTogether(ObjectAnimator.ofFloat(tv, "x", 0, filterWidth * i),
																ObjectAnimator.ofFloat(tv, "alpha", 0f, 1f));
				}

			} else {

				if (i == selectedPage) {
					set.playTogether(ObjectAnimator.ofFloat(tv, "x", filterWidth * i, 0));
				} else {
					set.playTogether(ObjectAnimator.ofFloat(tv, "x", filterWidth * i, 0),
							ObjectAnimator.ofFloat(tv, "alpha", 1f, 0f));
				}
			}

			set.setDuration(500);
			set.setInterpolator(new AccelerateDecelerateInterpolator());

			// FollowAllClickListener receives the direction, the tab and its index.
			set.addListener(new FollowAllClickListener(this, expand, tv, i));

			set.start();
		}

		// The filter area itself shrinks from four tab widths to one on collapse and grows back on
		// expand, for example from 932 to 233 px.
		int startWidth = (filterWidth) * 4;
		int endWidth = filterWidth;
		ViewWrapper wrapper = new ViewWrapper(filterArea);

		AnimatorSet set = new AnimatorSet();
		if (expand == ANIM_EXPAND) {
			set.playTogether(ObjectAnimator.ofInt(wrapper, "width", endWidth, startWidth));
		} else {
			set.playTogether(ObjectAnimator.ofInt(wrapper, "width", startWidth, endWidth));
		}
		set.setDuration(500);
		set.start();
	}
	
	/**
	 * Exposes a view's layout width as a width property that ObjectAnimator can drive, and
	 * requestLayout makes each new width take effect. The view must already have layout params.
	 */
	public static class ViewWrapper {
        private View view;
        public ViewWrapper(View view) {
            this.view = view;
        }

        public void setWidth(int width) {
            view.getLayoutParams().width = width;
            view.requestLayout();
        }
        public int getWidth() { return view.getLayoutParams().width; }
    }
	
	@Override
	public void showEmptyView() {
		// Acts on the page of selectedPage.
		View curPageView = pageViews.get(selectedPage);		
		View emptyView = curPageView.findViewById(R.id.empty_view);
		emptyView.setVisibility(View.VISIBLE);
		ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
		TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
		emptyImage.setImageResource(R.drawable.empty_common_img);
		emptyText.setText(R.string.empty_plan);
	}
	
	@Override
	public void hideEmptyView() {
		View curPageView = pageViews.get(selectedPage);
		curPageView.findViewById(R.id.empty_view).setVisibility(View.INVISIBLE);
	}

	/**
	 * locationArgs holds an origin, optionally followed by '-' and a destination. "A-B" gives
	 * origin A and destination B, while "A" or "A-B-C" give origin A and an empty destination.
	 * Emptying the selected page's order string makes the next answer replace its list.
	 */
	private void parseLocationArgs() {
		if (TalvivanApp.locationArgs != null) {
			orderStrs[selectedPage] = "";
			String[] locArgs = TalvivanApp.locationArgs.split("-");
			originCity = locArgs[0];
			if (locArgs.length == 2) {
				destinationCity = locArgs[1];
			} else {
				destinationCity = "";
			}
		}
	}

	final void loadHomePlans() {
		
		// -1.0 for both is sent when no location is known.
		double lat = -1.0;
		double lon = -1.0;
		if (TalvivanApp.location != null) {
			Location l = TalvivanApp.location;
			lat = l.getLatitude();
			lon = l.getLongitude();
		}
		
		// The tab is captured now, so the answer is applied to the tab that asked even if the user
		// switches pages before it arrives.
		final int tabIndex = selectedPage;
		if (tabs.size() > 0) {
			final int commentCount = 1;
			homeApi.getHomePlans(tabs.get(tabIndex).getThemeId(),
					sortTypes[selectedSort], orderStrs[tabIndex], lon, lat,
					commentCount, originCity, destinationCity,
					TalvivanApp.locName, new PlanLoadCallback(this, tabIndex));
		}
	}
	
	private boolean isOrderStrEmpty(int pageNumber) {
		boolean isEmpty = false;
		if (orderStrs[pageNumber].equals("")) {
			LogUtil.log("order str is empty");
			isEmpty = true;
		}
		return isEmpty;
	}

	/**
	 * Cached or restored JSON always goes to the selected page.
	 */
	private void loadFromJson(JSONObject json) throws JSONException {
		applyPageData(json, selectedPage);
	}

	
	private void applyPageData(JSONObject json, int pageNumber) throws JSONException {
		
		// Nothing is changed once the fragment is detached or before the pages exist.
		if (getActivity() == null || !isAdded()) {
			return;
		}
		
		if (itemLists == null || itemLists.size() <= 0) {
			return;
		}
		
		List<HomeItem> items = itemLists.get(pageNumber);
		HomeItemAdapter adapter = adapters[pageNumber];
		HashMap<String,Integer> seenIds = seenPlanIds.get(pageNumber);
		
		// First load for this tab: the old rows and seen ids are dropped so that the answer
		// replaces the list.
		if (isOrderStrEmpty(pageNumber)) {
			items.clear();
			seenIds.clear();
		}
		
		if (json.has(LOC_NAME_KEY)) {
			TalvivanApp.locName = json.getString(LOC_NAME_KEY);
			updateCityText();
		}

		if (json.has(HOME_VIEW_LIST_KEY)) {

			JSONArray ja = json.getJSONArray(HOME_VIEW_LIST_KEY);
			
			// orderStrs is only updated after the rows are added, so this check still sees the
			// state the request was made with. An empty first answer shows the empty view; an
			// empty later answer only shows the no-more toast.
			if (isOrderStrEmpty(pageNumber)) {
				
				if (ja.length() == 0) {
					showEmptyView();
				} else {
					hideEmptyView();
				}
				
			} else {
				if (ja.length() == 0) {
					CommonUtils.showToast(context, R.string.no_more);
				}
			}
			
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.getJSONObject(i);

				HomeItem hitem = new HomeItem(jo);

				// Example: a first answer with plans p7 and p8 and a banner gives three rows; a
				// next answer with p8 and p9 adds only p9.
				if (hitem.getType() == PLAN_VIEW_TYPE) {
					
					Plan plan = hitem.getPlan();
					
					// Plan rows are deduplicated by plan id within one page across appended loads.
					// Banner rows are always added; rows of other types are skipped.
					if (!seenIds.containsKey(plan.getPlanId())) {
						seenIds.put(plan.getPlanId(), 1);
						items.add(new HomeItem(jo));
					}
				} else if (hitem.getType() == BANNER_VIEW_TYPE) {
					items.add(new HomeItem(jo));
				}
			} 
		} 

		// OrderStr is required here. If it is missing, getString throws after the items have
		// already changed, and the adapter is not notified. The place name is kept when absent.
		orderStrs[pageNumber] = json.getString("OrderStr");
		TalvivanApp.locName = json.optString(LOC_NAME_KEY, TalvivanApp.locName);
		adapter.notifyDataSetChanged();
	}

	private void updateCityText() {
		mCityText.setText(TalvivanApp.locName);
	}

	@Override
	public void onResume() {
		// The three checks below are independent, so one resume can start more than one load.
		super.onResume();

		// No cached data yet:
		if (TextUtils.isEmpty(cachedJson)) {
			loadHomePlans();
			TalvivanApp.getInstance().loadInitialData();
		}

		// User Login change:
		if (TalvivanApp.updateFlags.get("user_login_change").booleanValue()) {
			loadHomePlans();
			TalvivanApp.updateFlags.put("user_login_change", false);
		}

		// Location change
		if (TalvivanApp.locationArgs != null) {
			// The dialog is shown, the new origin and destination are read, and every tab is
			// emptied with its order string reset before the selected tab loads. locationArgs is
			// cleared last so the next resume does not repeat this.
			progressDialog = CommonUtils.showProgressDialog(getActivity(), R.string.loading, ProgressDialog.THEME_HOLO_LIGHT);
			parseLocationArgs();
			clearItems();
			loadHomePlans();
			TalvivanApp.locationArgs = null;
		}		
	}
	
	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
        // stateKey comes from the base class. A restored answer is applied to the selected page,
        // and a malformed one is only logged.
        if (savedInstanceState != null) {
            cachedJson = savedInstanceState.getString(stateKey);
            if (cachedJson != null) {
    			try {
    				loadFromJson(new JSONObject(cachedJson));
    			} catch (JSONException e) {
    				LogUtil.e(e.toString());
    			}
            }
        }
	}
	
	@Override
	protected void onSaveState(Bundle outState) {
		// Saves the last answer shown so it can be applied again after recreation.
		outState.putString(stateKey, cachedJson);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Applies the cached answer, from the cache file or restored state, once the activity
        // exists. A parse error is only logged.
        if (cachedJson != null) {
        	try {
				loadFromJson(new JSONObject(cachedJson));
			} catch (JSONException e) {
				LogUtil.e(e.toString());
			}
        }
	}
	
	@Override
	protected void loadData() {
		// The delayed load is scheduled whether or not the cache file exists.
		cachePath = FileUtil.getCacheDir(context) + CACHE_FILE_NAME;
		if (FileUtil.exists(cachePath)) {
			cachedJson = FileUtil.readString(cachePath);
		}
		scheduleDelayedLoad();
	}
	
	private void writeCache(byte[] data) {
		// A failed write is printed and not passed on to the caller.
		try {
			FileUtil.writeBytes(cachePath, data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	/** The activity this page is attached to, for the helpers that need a Context. */
	Context context;

	/** The last answer shown (the cache file's content until the first load), null before any. */
	String cachedJson;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	/**
	 * A city picked through CityChangeClickListener becomes the departure of the plans shown; the
	 * next onResume reloads with it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result carrying a city is used. Its short name is stored whole, and
		// parseLocationArgs later splits it on '-'.
		if (resultCode == Activity.RESULT_OK && data != null) {
			City2 city = SelectCityActivity.getCityFromIntent(data);
			if (city != null) {
				TalvivanApp.locationArgs = city.getCityShortName();
			}
		}
	}

	/**
	 * True when a theme list was loaded, which is the case in which onCreateView built the pages
	 * and per-tab arrays.
	 */
	final boolean hasTabs() {
		return tabs != null && tabs.size() > 0;
	}

	/**
	 * The answer for one tab (PlanLoadCallback): applied to that tab and, for the first page,
	 * kept as the cache shown on the next start. The pull-to-refresh and progress end either way.
	 */
	final void onPlansLoaded(int tabIndex, int status, JSONObject data) throws JSONException {
		// The dialog and the pull-to-refresh are ended before the status check, so they also close
		// on failed answers.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (listViews != null && listViews[tabIndex] != null) {
			listViews[tabIndex].onRefreshComplete();
		}
		if (status != 0 || data == null) {
			return;
		}
		// Read before applyPageData, which replaces the order string. A first answer for the
		// selected tab is cached, while an answer appending a further page is not, so the cache
		// holds only the first page.
		boolean firstPage = isOrderStrEmpty(tabIndex);
		applyPageData(data, tabIndex);
		// cachePath is null until loadData has run, and answers for tabs other than the selected
		// one are never cached.
		if (firstPage && tabIndex == selectedPage && cachePath != null) {
			cachedJson = data.toString();
			writeCache(cachedJson.getBytes());
		}
	}
}
