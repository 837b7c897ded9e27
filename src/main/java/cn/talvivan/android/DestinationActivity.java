/*
 * Shows one destination as a pull-to-refresh list: a background image header, then optional
 * weather and route headers, then adapter rows of tour pictures and plans. onCreate reads the
 * search name, type and title from the intent, wires the adapter and refresh listener, and posts a
 * DelayedInitTask to run 550 ms later. updateWebData asks PlanService for the destination and
 * passes a DestinationLoadCallback. refreshWeatherHeader and refreshRouteHeader rebuild their
 * headers from weatherList and routeList. The adapter reads tourPicList, shortPlans and routeTypes
 * directly on every call instead of holding copies.
 */
package cn.talvivan.android;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.controller.HeaderControllerV4;
import cn.talvivan.android.controller.PlanInfoViewHolder;
import cn.talvivan.android.controller.ShortPlanController;
import cn.talvivan.android.controller.TourPicControllerV4;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanDetail;
import cn.talvivan.model.ShortPlanInfo;
import cn.talvivan.model.TourPic;
import cn.talvivan.model.UserRoute;
import cn.talvivan.model.WeatherInfo;
import cn.talvivan.util.LogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DestinationActivity extends BaseActivity2 {

	/**
	 * Item row types: each plan row becomes TYPE_PARTNER_ITEM or TYPE_SHORT_PLAN according to its
	 * entry in routeTypes.
	 */
	public static int TYPE_PARTNER_ITEM = 1;
	public static int TYPE_SHORT_PLAN = 2;
	public static int TYPE_TOUR_PIC = 3;
	
	/**
	 * Section title and filler row types; getView subtracts 10 from the two header values before
	 * passing them to HeaderControllerV4.bindType.
	 */
	public static int TYPE_HEADER_PLANS = 10;
	public static int TYPE_HEADER_TOUR_PICS = 11;
	public static int TYPE_EMPTY_DIVIDER = 12;
	
	private String searchPlanName;
	private int searchPlanType;
	String searchPlanTitle;
	
	@InjectView(R.id.dest_list) PullToRefreshListView mListView;
	@InjectView(R.id.empty_view) View emptyView;
	
	ImageView headerBgImage;
	private LayoutInflater inflater;
	private PlanService planRequester;
	PlanDetail planDetail;
	DestinationAdapter adapter;
	
	List<Integer> routeTypes = new ArrayList<Integer>();  //0: 搭伴, 其他: 记录(短计划)
	/**
	 * Parallel to routeTypes: entry i is drawn as a partner row when routeTypes.get(i) is 0 and as
	 * a short plan otherwise, so both lists must grow and shrink together.
	 */
	List<Object> shortPlans = new ArrayList<Object>();
	List<WeatherInfo> weatherList = new ArrayList<WeatherInfo>();
	List<UserRoute> routeList = new ArrayList<UserRoute>();
	List<TourPic> tourPicList = new ArrayList<TourPic>();
	
	HashMap<String, Integer> titleIndex = new HashMap<String, Integer>();
	String pendingText = "";
	/**
	 * The weather and route header views that are currently attached, kept so that a rebuild can
	 * remove the old view before adding the new one; each is null until first built.
	 */
	private View weatherHeader = null;
	private View routeHeader = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_destination);
		ButterKnife.inject(this);

		searchPlanName = getIntent().getStringExtra("search_plan_name");
		// Defaults to 1 when the extra is absent.
		searchPlanType = getIntent().getIntExtra("search_plan_type", 1);
		searchPlanTitle = getIntent().getStringExtra("search_plan_title");
		
		setHeaderTitle(searchPlanTitle);
		inflater = LayoutInflater.from(context);
		
		// Added before the adapter is set, so the background image stays the first header and the
		// weather and route headers added later go below it.
		addBgHeader();

		adapter = new DestinationAdapter();
		// Pull-down refresh only; refreshListener is a field initialised when the object is
		// constructed, so it is already non-null when onCreate runs.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(refreshListener);
		mListView.getRefreshableView().setAdapter(adapter);
		
		setHeaderListener(new DestinationHeaderCallback(this));

		// Created before the delayed task is posted, so it is set by the time DelayedInitTask
		// runs.
		planRequester = new PlanService(context);
		
		//延迟加载任务
		scheduleDelayedInit();
	}
	
	PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new DestinationRefreshListener(this);
	
	final void updateWebData() {
		if (searchPlanType == 10) {
		}
		LogUtil.log("111", "updateWebData()");
		// Result handling is left to DestinationLoadCallback, which is given this activity.
		planRequester.requestDestination(searchPlanName, new DestinationLoadCallback(this));
	}
	
	/**
	 * Reuses the view bound from R.id.empty_view and inflates the empty_view layout only if that
	 * binding is null; either way it is restyled with the background colour and the plan-empty
	 * image and text.
	 */
	private View createEmptyView() {
		if (emptyView == null) {
			emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
		}
		
		emptyView.setBackgroundColor(getResources().getColor(R.color.background));
		ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image);
		TextView content = (TextView) emptyView.findViewById(R.id.empty_text);
		imageView.setImageResource(R.drawable.plan_empty);
		content.setText(R.string.empty_view_plan_list);
		return emptyView;
	}
	

	private void addBgHeader() {
		View bgHeaderView = inflater.inflate(R.layout.include_dest_header, mListView.getRefreshableView(), false);
		headerBgImage = (ImageView) bgHeaderView.findViewById(R.id.dest_header_bgimage);
		headerBgImage.setImageResource(R.drawable.pic_loading_big);
		mListView.getRefreshableView().addHeaderView(bgHeaderView);
	}
	
	private View createWeatherView() {
		LinearLayout weatherLayout = new LinearLayout(this);
		weatherLayout.setOrientation(LinearLayout.HORIZONTAL);
	
		// Screen width in pixels, split evenly between the day columns.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		
		for (int i = 0; i <= weatherList.size() - 1; i++) {
			View view = inflater.inflate(R.layout.item_weather, mListView.getRefreshableView(), false);
		     
			//set weather image
			ImageView image = (ImageView) view.findViewById(R.id.weather_image);
			String imgName = weatherList.get(i).getIconName();
			
			// Falls back to the default icon name; if both names are empty the image keeps
			// whatever the item layout sets.
			if (TextUtils.isEmpty(imgName)) {
				imgName = weatherList.get(i).getDefaultIconName();
			}
			
			if (!TextUtils.isEmpty(imgName)) {
				// Resolves a drawable named weather_ plus the icon name at run time, so every icon
				// name needs a matching drawable in the package.
				int imgId = getResources().getIdentifier("weather_"+imgName, "drawable", getPackageName());
				image.setImageResource(imgId);
			}
			
			//set weather day
			TextView day = (TextView) view.findViewById(R.id.weather_date_text);
			if (day != null) {
				day.setText(weatherList.get(i).getDate());
			}
			
			//set weather desc
			TextView desc = (TextView) view.findViewById(R.id.weather_status_text);
			if (desc != null) {
				if (!TextUtils.isEmpty(weatherList.get(i).getStatus())) {
					desc.setText(weatherList.get(i).getStatus());
				} else {
					desc.setText(weatherList.get(i).getDefaultStatus());
				}
			}
			
			//set weather temperature
			TextView dt = (TextView) view.findViewById(R.id.weather_temperature_text);
			if (dt != null) {
				dt.setText(weatherList.get(i).getTemperature());
			}
			
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Gives each day an equal share of the screen: 1080 px over 5 days is 216 px each. The
			// list is not empty here, because refreshWeatherHeader checks its size before calling.
			params.width = width / weatherList.size();
			view.setLayoutParams(params);
			
			weatherLayout.addView(view);
		}
		
		return weatherLayout;
	}
	
	final void refreshWeatherHeader() {
		//Adding weather board
		if (weatherList.size() > 0) {
			View weatherView = createWeatherView();
			
			if (weatherView != null) {
				// Removing the previous view first keeps repeated refreshes from stacking copies;
				// re-adding appends the new view after the headers already present, such as the
				// route header.
				if (weatherHeader != null) {
					mListView.getRefreshableView().removeHeaderView(weatherHeader);
				}
				mListView.getRefreshableView().addHeaderView(weatherView);
				weatherHeader = weatherView;
			}
		}
	}


	private View createRouteView() {
		LinearLayout routeLayout = new LinearLayout(this);
		routeLayout.setOrientation(LinearLayout.VERTICAL);
	
		//Divider
		View divider = inflater.inflate(R.layout.item_divider_v4, mListView.getRefreshableView(), false);
		routeLayout.addView(divider);
		
		//Header
		View header = inflater.inflate(R.layout.item_header_v4, mListView.getRefreshableView(), false);
		HeaderControllerV4 headerController = new HeaderControllerV4(header, context);

		routeLayout.addView(header);		
		// Passes type 2 as it is, while the adapter's section headers pass 0 and 1.
		headerController.bindType(2, searchPlanName);
		
		//Route list
		for (int i = 0; i <= routeList.size() - 1; i++) {
			View view = inflater.inflate(R.layout.item_destination_route, mListView.getRefreshableView(), false);
		     
			TextView title = (TextView) view.findViewById(R.id.item_route_title_text);
			title.setText(routeList.get(i).getTitle());
			
			// The listener keeps the index i, which refers into routeList as it was when this
			// header was built.
			view.setOnClickListener(new RouteClickListener(this, i));
		
			//The divider under last item
			View subDivider = view.findViewById(R.id.item_dest_route_dividor);
			// Only the last route hides its own bottom divider; the divider added after the loop
			// closes the block instead.
			if (i == routeList.size() - 1) {
				subDivider.setVisibility(View.INVISIBLE);
			}
			routeLayout.addView(view);
		}
		
		//Divider
		View subDivider2 = inflater.inflate(R.layout.item_divider_v4, mListView.getRefreshableView(), false);
		routeLayout.addView(subDivider2);
		
		return routeLayout;
	}

	private void scheduleDelayedInit() {
		final Handler h = new Handler();
		// The Handler is created during onCreate, so the task runs on the main thread about 550 ms
		// after creation.
		h.postDelayed(new DelayedInitTask(this), 550);
	}

	final void refreshRouteHeader() {
		// Rebuilds even when routeList is empty, which gives a divider, a title and a closing
		// divider with no routes between them.
		View view = createRouteView();
		
		if (view != null) {
			if (routeHeader != null) {
				mListView.getRefreshableView().removeHeaderView(routeHeader);
			}
			mListView.getRefreshableView().addHeaderView(view);
			routeHeader = view;
		}
	}
	
	/**
	 * The plan search for this destination: type 1 with users, groups and tour pictures, type 2
	 * the plans alone.
	 */
	final void openPlanList(int type) {
		android.content.Intent intent = new android.content.Intent(this, cn.talvivan.android.plan.PlanListActivity.class);
		intent.putExtra("search_plan_name", searchPlanName);
		intent.putExtra("search_plan_type", type);
		intent.putExtra("search_plan_title", searchPlanTitle);
		startActivity(intent);
	}

	class DestinationAdapter extends BaseAdapter {

		/** The screen the rows belong to, for the rows' click listeners. */
		DestinationActivity host() {
			return DestinationActivity.this;
		}

		@Override
		public int getViewTypeCount() {
			return 12;
		}

		/**
		 * Adds one title row for each non-empty section: 2 tour pictures and 3 plans give 2 + 1 +
		 * 3 + 1 = 7 rows. The plan section is counted from routeTypes, while getItem reads
		 * shortPlans.
		 */
		@Override
		public int getCount() {
			int offset = 0;
			if (routeTypes.size() > 0)
				offset++;

			if (tourPicList.size() > 0)
				offset++;
			
			return offset + ((tourPicList.size()) + (routeTypes.size()));
		}

		@Override
		public Object getItem(int position) {
		
			// Walks the sections in order. Position 0 is the tour picture title, returned as the
			// Integer TYPE_HEADER_TOUR_PICS, followed by the pictures and then the plan title and
			// plans. With 2 pictures, position 3 becomes 0 and returns TYPE_HEADER_PLANS, and
			// position 4 returns shortPlans.get(0).
			int positionT = position;
			
			//Handle TourPic list
			positionT = positionT - 0;
			
			if (tourPicList.size() > 0) {
				if (positionT == 0)
					return TYPE_HEADER_TOUR_PICS;
				
				if ((positionT - 1) >= 0 && 
					(positionT - 1) < tourPicList.size()) 
					return tourPicList.get(positionT - 1);
				else
					positionT = positionT - (tourPicList.size() + 1);
			}
			
			//Handle Plan list
			if (shortPlans.size() > 0) {
				if (positionT == 0)
					return TYPE_HEADER_PLANS;
				
				if ((positionT - 1) >= 0 && 
					(positionT - 1) < shortPlans.size()) {
					return shortPlans.get(positionT - 1);
				}
				else
					return null;
			}
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			// Mirrors getItem position by position and must stay in step with it, because getView
			// casts the result of getItem according to the type returned here. Positions past both
			// sections fall back to TYPE_EMPTY_DIVIDER.
			int positionT = position;
			
			//Handle TourPic list
			positionT = positionT - 0;
			if (tourPicList.size() > 0) {
				if (positionT == 0)
					return TYPE_HEADER_TOUR_PICS;
				
				if ((positionT - 1) >= 0 && 
					(positionT - 1) < tourPicList.size()) {
					return TYPE_TOUR_PIC;
				}
				else {
					positionT = positionT - (tourPicList.size() + 1);
				}
			}
			
			//Handle Plan list
			if (shortPlans.size() > 0) {
				if (positionT == 0)
					return TYPE_HEADER_PLANS;
				
				if ((positionT - 1) >= 0 && 
					(positionT - 1) < shortPlans.size()) {
					
					// positionT - 1 indexes routeTypes with the same index that getItem uses for
					// shortPlans.
					if (routeTypes.get(positionT - 1) == 0)
						return TYPE_PARTNER_ITEM;
					else
						return TYPE_SHORT_PLAN;
				}
				else
					return TYPE_EMPTY_DIVIDER;
			}
			
			return TYPE_EMPTY_DIVIDER;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			int itemViewType = getItemViewType(position);
					
			LogUtil.log("111", "getItemViewType(position): " + getItemViewType(position));
			
			// Each branch takes its controller or holder from the recycled view's tag; the cast
			// holds because the list only hands back a view of the same view type.
			if (itemViewType == TYPE_SHORT_PLAN) {                   //ShortPlan item 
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
				
			} else if (itemViewType == TYPE_PARTNER_ITEM) {          //Partner item
				Plan plan;
				PlanInfoViewHolder viewHolder;
				if (view == null) {
					view = LayoutInflater.from(context).inflate(R.layout.plan_info_partner_list_item, parent, false);
					viewHolder = new PlanInfoViewHolder(view, context);
					viewHolder.initViews();
					view.setTag(viewHolder);
				}
				else  {
					viewHolder = (PlanInfoViewHolder) view.getTag();
				}

				plan = (Plan) getItem(position);
				
				// Index of this plan inside shortPlans: with 2 tour pictures, position 4 gives 4 -
				// 3 - 1 = 0, so that plan is bound as the first one.
				int adjustedPosition = position - (tourPicList.size() > 0 ? tourPicList.size() + 1 : 0) - 1 ;
				if (adjustedPosition == 0) {
					viewHolder.bindFirstPlan(plan, false, false);
				} else {
					viewHolder.bindPlan(plan, false);
				}

				// Set on every bind because a recycled row would otherwise keep the listener for
				// its previous plan.
				view.setOnClickListener(new PartnerClickListener(this, plan));
				
			} else if (itemViewType == TYPE_TOUR_PIC) {
				TourPicControllerV4 controller;
				if (view == null) {
					view = inflater.inflate(R.layout.item_tourpic_v4, parent, false);
					controller = new TourPicControllerV4(view, context);
					view.setTag(controller);
				}
				else  {
					controller = (TourPicControllerV4) view.getTag();
				}
				
				TourPic record = (TourPic) getItem(position);
				
				controller.bind(record);
				
				view.setOnClickListener(new TourPicClickListener(this, record));
				
			} else if (itemViewType == TYPE_HEADER_PLANS || itemViewType == TYPE_HEADER_TOUR_PICS) {
				HeaderControllerV4 headerController;
				if (view == null) {
					view = inflater.inflate(R.layout.item_header_v4, parent, false);
					headerController = new HeaderControllerV4(view, context);
					view.setTag(headerController);
				}
				else  {
					headerController = (HeaderControllerV4) view.getTag();
				}
				
				if (itemViewType == TYPE_HEADER_PLANS) {
					view.setOnClickListener(new HeaderRouteClickListener(this));
				} else {
					view.setOnClickListener(new HeaderClickListener(this));
				}
				
				// Turns 10 and 11 into 0 and 1 for bindType.
				itemViewType = itemViewType - 10;
				
				
				headerController.bindType(itemViewType, searchPlanName);
			} else if (itemViewType == TYPE_EMPTY_DIVIDER) {
				// Inflated anew on each call; convertView is not reused for this type.
				view = inflater.inflate(R.layout.item_dest_empty_divider, parent, false);
			}
		
			return view;
		}
	}
}
