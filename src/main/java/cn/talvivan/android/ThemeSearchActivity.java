/*
 * Lists search results for one theme in two modes that share a single adapter. In plan list mode
 * the rows come from the parallel lists types and items. In tour wall mode they form a fixed frame
 * around tourItems: a saying divider, the tour items, a more-about row and an empty divider.
 * onCreate reads the intent extras, builds the list header with its tabs, sets the adapter and
 * listeners, then calls loadData, which turns searchPlanName into a theme number and requests
 * plans or the tour wall through PlanService callbacks. onResume reloads the tour wall when the
 * app-wide tourwall_update flag is set.
 */
package cn.talvivan.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.controller.PlanInfoViewHolder;
import cn.talvivan.android.controller.ShortPlanController;
import cn.talvivan.android.controller.YellowDividerController;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanTheme;
import cn.talvivan.model.ShortPlanInfo;
import cn.talvivan.model.TourWall;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeSearchActivity extends BaseActivity2 {

	/**
	 * Chooses how the adapter lays out rows and which request loadData sends; the activity starts
	 * in plan list mode.
	 */
	public static int MODE_PLAN_LIST = 0;
	public static int MODE_TOURWALL = 1;
	
	public static int TYPE_PARTNER_ITEM = 1;
	public static int TYPE_SHORT_PLAN = 2;
	public static int TYPE_TOUR_ITEM = 4;
	public static int TYPE_UNUSED = 5;
	public static int TYPE_SAYING_DIVIDER = 6;
	public static int TYPE_EMPTY_DIVIDER = 7;
	public static int TYPE_MORE_ABOUT = 8;
	public static int TYPE_TOURWALL_TITLE = 9;

	private String searchPlanName;
	int searchPlanType;
	private String searchPlanTitle;
	@InjectView(R.id.dest_list) PullToRefreshListView mListView;
	ImageView headerBgImage;
	private LayoutInflater inflater;
	private PlanService planRequester;
	ThemeSearchAdapter adapter;
	private View emptyView;
	/**
	 * Parallel to items: a 0 marks a partner row and any other value a short plan.
	 */
	List<Integer> types = new ArrayList<Integer>();
	List<Object> items = new ArrayList<Object>();
	List<TourWall> tourItems = new ArrayList<TourWall>();
	HashMap<String, Integer> titleIndex = new HashMap<String, Integer>();
	String keyword = "";
	private String tourWallKeyword = "";
	PlanTheme tourWallInfo = null;
	int mode = MODE_PLAN_LIST;
	
	TextView planTab;
	private TextView hereTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_destination);
		ButterKnife.inject(this);
		// The title bar starts hidden; refreshContent and resetContent show and hide it together
		// with its shadow.
		hideTitleBar();
		hideTitleShadow();
		
		searchPlanName = getIntent().getStringExtra("search_plan_name");
		searchPlanType = getIntent().getIntExtra("search_plan_type", 1);
		searchPlanTitle = getIntent().getStringExtra("search_plan_title");
		
		setHeaderTitle(searchPlanTitle);
		
		inflater = LayoutInflater.from(context);

		initHeader();

		adapter = new ThemeSearchAdapter();
		mListView.getRefreshableView().setAdapter(adapter);
		mListView.setOnScrollListener(new ThemeScrollListener(this));

		planRequester = new PlanService(context);
		loadData();
	}
	
	final void loadData() {
		
		// searchPlanName must be a non-negative number. A null or non-numeric name throws inside
		// valueOf, leaves type at -1, and nothing is requested; "12" requests theme 12.
		int type = -1;
		try {
			type = Integer.valueOf(searchPlanName);
		} catch (Exception e) {
			
		}
		
		if (type >= 0) {
			if (mode == MODE_PLAN_LIST) {
				planRequester.searchThemePlans(TalvivanApp.getInstance().getLocName(), type, -1.0, -1.0, keyword, new ThemePlanCallback(this));
			} else if (mode == MODE_TOURWALL) {
				// Parsing again here cannot throw, because type >= 0 means the same string already
				// parsed above.
				planRequester.loadTourWall(Integer.valueOf(searchPlanName), tourWallKeyword, new TourWallCallback(this));
			}
		}
	}
	
	private void initHeader() {
		// One publish listener serves the title bar's right button, the title bar's right area and
		// the right area inside the list header.
		PublishClickListener publishClickListener = new PublishClickListener(this);
		setHeaderRightButton(R.string.pub_plan, publishClickListener);

		this.findViewById(R.id.header_right_area).setOnClickListener(publishClickListener);
		this.findViewById(R.id.icon_add_plan).setVisibility(View.VISIBLE);
		
		// Added before onCreate sets the adapter, so it becomes the first row of the list.
		View bgHeaderView = inflater.inflate(R.layout.include_dest_header, mListView.getRefreshableView(), false);
		mListView.getRefreshableView().addHeaderView(bgHeaderView);
		bgHeaderView.findViewById(R.id.header_right_area).setOnClickListener(publishClickListener);
		bgHeaderView.findViewById(R.id.dest_header_return).setOnClickListener(new ReturnClickListener(this));
		
		((TextView) bgHeaderView.findViewById(R.id.dest_header_title)).setText(searchPlanTitle);
		headerBgImage = (ImageView) bgHeaderView.findViewById(R.id.dest_header_bgimage);

		planTab = (TextView) bgHeaderView.findViewById(R.id.dest_tab_plan);
		hereTab = (TextView) bgHeaderView.findViewById(R.id.dest_tab_here);
		// Clears both tabs, then selects the plan tab as the starting state.
		resetTabs();
		planTab.setSelected(true);
		
		// Pulls from either end go to loadMoreListener, an OnRefreshListener2 that receives
		// separate pull-down and pull-up calls.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(loadMoreListener);
		
		planTab.setOnClickListener(new PlanTabClickListener(this));
	}
	
	final View createEmptyView() {
		// Inflated once and kept; only plan list mode sets the plan-empty image and text.
		if (emptyView == null) {
			emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
		}
		
		ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image);
		TextView content = (TextView) emptyView.findViewById(R.id.empty_text);
		if (mode == MODE_PLAN_LIST) {
			imageView.setImageResource(R.drawable.plan_empty);
			content.setText(R.string.empty_view_plan_list);
		}
		return emptyView;
	}

	final void resetTabs() {
		// Also detaches the empty view if it had been added as a header.
		mListView.getRefreshableView().removeHeaderView(emptyView);
		planTab.setSelected(false);
		hereTab.setSelected(false);
	}
	
	PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new ThemeRefreshListener(this);
	PullToRefreshBase.OnRefreshListener2<ListView> loadMoreListener = new ThemeLoadMoreListener(this);

	final void refreshContent() {
		showTitleBar();
		showTitleShadow();
	}
	
	final void resetContent() {
		hideTitleBar();
		hideTitleShadow();
	}
	
	/**
	 * With n tour items there are n + 3 rows (saying divider, the items, more-about, empty
	 * divider), so 4 items give 7. With none there are three: saying divider, tour wall title and
	 * empty divider.
	 */
	private int getListCount() {
		
		int offset = 0;

		if (tourItems.size() > 0)
			offset += (tourItems.size() + 1 + 1 + 1) ;
		else {
			offset = 3; //saying divider, tour wall title, empty divider
		}
			
		return offset;
	}
	
	/**
	 * With 4 items: position 0 is the saying divider, 1 to 4 are tour items, 5 is more-about and 6
	 * is the empty divider. Any position not matched falls back to the empty divider.
	 */
	private int getTourWallItemType(int position) {
		int positionT = position;
		
		//Handle TourWall header
		positionT = positionT - 0;
		
		if (tourItems.size() > 0) {

			if (positionT == 0)
				return TYPE_SAYING_DIVIDER;
			else if ((positionT - 1) >= 0 && 
					(positionT - 1) < tourItems.size()) {
				return TYPE_TOUR_ITEM; 
			}
			else if (positionT == tourItems.size() + 1) {
				return TYPE_MORE_ABOUT;
			} else if (positionT == tourItems.size() + 2) {
				return TYPE_EMPTY_DIVIDER;
			}
		} else {
			if (positionT == 0)
				return TYPE_SAYING_DIVIDER;
			else if (positionT == 1)
				return TYPE_TOURWALL_TITLE;
			else if (positionT ==2)
				return TYPE_EMPTY_DIVIDER;
		}
			
		return TYPE_EMPTY_DIVIDER;
	}

	/**
	 * Returns what getView needs for each row: the saying text from resources, a TourWall, the
	 * string "TourWall" for the more-about or title row, or null for the empty divider.
	 */
	private Object getTourWallItem(int position) {
		
		int positionT = position;
		
		//Handle TourWall list
		positionT = positionT - 0;
		
		if (tourItems.size() > 0) {
			if (positionT == 0)
				return this.context.getResources().getString(R.string.duckrs_saying);
			else if ((positionT - 1) >= 0 && 
				(positionT - 1) < tourItems.size()) {
				return tourItems.get(positionT - 1);
			}
			else if (positionT == tourItems.size() + 1) {
				return "TourWall";
			} else if (positionT == tourItems.size() + 2) {
				return null;
			}
		} else {
			if (positionT == 0)
				return this.context.getResources().getString(R.string.duckrs_saying);
			else if (positionT ==1)
				return "TourWall";
		}
		return null;
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared after reloading so later resumes skip the reload; in plan list mode
		// it stays set.
		if (TalvivanApp.updateFlags.get("tourwall_update") == true && mode == MODE_TOURWALL) {
			loadData();
			TalvivanApp.updateFlags.put("tourwall_update", false);
		}
	}
	
	class ThemeSearchAdapter extends BaseAdapter {
		
		@Override
		public int getViewTypeCount() {
			return 11;
		}

		@Override
		public int getCount() {
		
			if (mode == MODE_PLAN_LIST) {
				int size1 = types.size();
				int size2 = items.size();
				// Shows only as many rows as both lists cover: 5 types and 4 items give 4 rows.
				return Math.min(size1, size2);
			} else {
				return getListCount();
			}
		}

		@Override
		public Object getItem(int position) {
		
			// The row type picks the source: plan rows index items directly, and every other type
			// goes to getTourWallItem.
			int selfType = getItemViewType(position);
			
			if (selfType == TYPE_PARTNER_ITEM || selfType == TYPE_SHORT_PLAN) {
				return items.get(position);
			} else { //TYPE_TOUR_ITEM, TYPE_UNUSED, TYPE_SAYING_DIVIDER
				return getTourWallItem(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
		
			if (mode == MODE_PLAN_LIST) {
				// Plan list mode reads types at the same index that getItem uses for items.
				if (types.get(position) == 0)
					return TYPE_PARTNER_ITEM;
				else
					return TYPE_SHORT_PLAN;
			} else if (mode == MODE_TOURWALL) {
				return  getTourWallItemType(position);
			}
			
			return super.getItemViewType(position);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			int selfType = getItemViewType(position);
					
			if (selfType == TYPE_SHORT_PLAN) { //ShortPlan item 
				ShortPlanController controller;
				if (convertView == null) {
					view = inflater.inflate(R.layout.item_short_plan, parent, false);
					controller = new ShortPlanController(view, context);
					view.setTag(controller);
				}
				else  {
					controller = (ShortPlanController) view.getTag();
				}
				ShortPlanInfo plan = (ShortPlanInfo) getItem(position);
				controller.bindShortPlan(plan);
				
			} else if (selfType == TYPE_PARTNER_ITEM) { //Partner item
				Plan plan;
				PlanInfoViewHolder viewHolder;
				if (convertView == null) {
					view = LayoutInflater.from(context).inflate(R.layout.plan_info_partner_list_item, parent, false);
					viewHolder = new PlanInfoViewHolder(view, context);
					viewHolder.initViews();
					view.setTag(viewHolder);
				}
				else  {
					viewHolder = (PlanInfoViewHolder) view.getTag();
				}
				plan = (Plan) getItem(position);
				viewHolder.bind(plan);
				
			} else if (selfType == TYPE_SAYING_DIVIDER) {
				YellowDividerController controller;
				if (convertView == null) {
					view = inflater.inflate(R.layout.item_yellow_divider, parent, false);
					controller = new YellowDividerController(view, context);
					view.setTag(controller);
				}
				else  {
					controller = (YellowDividerController) view.getTag();
				}
				String title = (String) getItem(position);
				// The title is the saying text that getTourWallItem returns for this row.
				controller.bindTitle(title, null, searchPlanName);
				
			} else if (selfType == TYPE_EMPTY_DIVIDER) {
				// Inflated anew on each call instead of reusing convertView.
				view = inflater.inflate(R.layout.item_dest_empty_divider, parent, false);
			} else if (selfType == TYPE_TOUR_ITEM) {
			} else if (selfType == TYPE_MORE_ABOUT) {
				view = inflater.inflate(R.layout.include_more_about, parent, false);
				String title = (String) getItem(position);
				TextView moreAbout = (TextView) view.findViewById(R.id.more_about);
			} else if (selfType == TYPE_TOURWALL_TITLE) {
			}
			return view;
		}
	}
}
