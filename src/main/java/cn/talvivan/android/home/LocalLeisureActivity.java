package cn.talvivan.android.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.FollowListAdapter;
import cn.talvivan.android.plan.PurePlanListActivity;
import cn.talvivan.api.HomeApi;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.itemlist.ItemBase;
import cn.talvivan.customui.itemlist.ItemListBase;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.customui.popup.FilterPopup;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.Article;
import cn.talvivan.model.LeisureActivity;
import cn.talvivan.model.UserStats;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来显示全部当地休闲的activity
 */

public class LocalLeisureActivity extends LoadingSubpageActivity {
	/**
	 * Backing list for the adapter, shared by reference. The response handler is the only place
	 * that changes it, and it notifies the adapter after every change.
	 */
	private List<LeisureActivity> leisureList = new ArrayList<LeisureActivity>();
	private FollowListAdapter leisureAdapter;

	private HomeApi leisureApi;

	/**
	 * IDs of the user wrappers already in leisureList, used to drop repeats across pages. Cleared
	 * together with the list whenever a first page arrives.
	 */
	private HashSet<String> leisureIds = new HashSet<String>();
	/**
	 * Cursors already passed to the more-request event, so each distinct non-empty cursor is
	 * reported once.
	 */
	private HashSet<String> requestedOrders = new HashSet<String>();

	private LoadMoreAdapter loadMoreAdapter;
	
	/**
	 * Paging cursor. Empty means the reply to it is a first page that replaces the list;
	 * otherwise it is appended. Set from "OrderStr" after each successful response.
	 */
	private String orderStr = "";
	private PullToRefreshRecyclerView refreshList;
	private SlidingDrawer drawer;
	private FloatingActionButton fab;
	private FilterPopup filterView;
	private FilterPopup statusView;
	private TextView drawerHandleText;
	private ThemeFilterAdapter themeFilter;

	/**
	 * Compared against article IDs in ThemeFilterItem to highlight a tile. A typed search sets it
	 * to -1, so a tile is highlighted only if its ID is -1.
	 */
	private int selectedThemeId = 0;
	private String selectedPlace = "";
	private RuntimePrefs userSession;
	private List<Article> themes = new ArrayList<Article>();
	private String keyword;
	
	public static void launch(Context context) {
		Intent intent = new Intent(context, LocalLeisureActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leisureApi = new HomeApi(this);

		setTitle(R.string.local_leisure);
		setContent(R.layout.activity_local_leisure);
		userSession = new RuntimePrefs(context);

		View baseContainer = findViewById(R.id.base_container);
		// Both popups schedule a list refresh 550 ms after their runnable runs.
		filterView = new FilterPopup(LocalLeisureActivity.this, container, new Runnable() {
			@Override
			public void run() {
				refreshDelayed();
			}
		}, 2);
		statusView = new FilterPopup(LocalLeisureActivity.this, baseContainer, new Runnable() {
			@Override
			public void run() {
				refreshDelayed();
			}
		}, 2);
		refreshList = (PullToRefreshRecyclerView) findViewById(R.id.fragment_common_list);

		initList();

		loadThemes();

		initFab(container);

		initDrawer();

		// Posted to the decor view so the first refresh starts after onCreate returns, plus the
		// 550 ms delay inside refreshDelayed.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				refreshDelayed();
			}
		});
	}

	private void initFab(View baseContainer) {
		fab = (FloatingActionButton) baseContainer.findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterView.show();
			}
		});
	}

	private void initDrawer() {
		final View backgroundMask = findViewById(R.id.drawer_background);

		drawer = (SlidingDrawer) findViewById(R.id.drawer);
		// The drawer starts open every time the screen is entered.
		drawer.animateOpen();

		drawerHandleText = (TextView) drawer.getHandle();
		drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				setHandleIcon(R.drawable.arrow_down);
				backgroundMask.setVisibility(View.VISIBLE);
			}
		});
		drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				setHandleIcon(R.drawable.arrow_up);
				CommonUtils.hideKeyboard(LocalLeisureActivity.this);
				backgroundMask.setVisibility(View.GONE);
			}
		});
		backgroundMask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.close();
			}
		});

		// search
		View drawerView = drawer.getContent();
		LinearLayout container = (LinearLayout) drawerView.findViewById(R.id.themes_container);
		themeFilter = new ThemeFilterAdapter(this, container, 4, themes);
		themeFilter.render();

		EditText inputEditText = (EditText) drawerView.findViewById(R.id.input);
		inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				boolean consumed = false;
				// Only Enter key events are handled. Both down and up are consumed so the field
				// takes no other action on Enter, but only ACTION_UP searches, so one press
				// searches once. Empty text is ignored.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					switch (event.getAction()) {
					case KeyEvent.ACTION_UP: // up!
						String title = textView.getEditableText().toString();
						if (title.length() > 0) {
							keyword = title;
							// -1 clears any theme highlight, since the search is by typed text
							// rather than by tile.
							selectedThemeId = -1;
							themeFilter.refresh();
							searchLeisure();

							refreshDelayed();
						}
						break;
					}
					consumed = true;
				}
				return consumed;
			}
		});
	}

	private void setHandleIcon(int drawableResId) {
		Drawable arrowDown = getResources().getDrawable(drawableResId);
		// setCompoundDrawables draws nothing unless bounds are set; the intrinsic size is used
		// here.
		arrowDown.setBounds(0, 0, arrowDown.getIntrinsicWidth(), arrowDown.getIntrinsicHeight());
		drawerHandleText.setCompoundDrawables(null, arrowDown, null, null);
	}

	private void initList() {
		leisureAdapter = new FollowListAdapter(this, leisureList, 9);
		((RecyclerView) refreshList.getRefreshableView()).setLayoutManager(new LinearLayoutManager(this));
		loadMoreAdapter = new LoadMoreAdapter(this, leisureAdapter);
		leisureAdapter.setListener(loadMoreAdapter);
		((RecyclerView) refreshList.getRefreshableView()).setAdapter(loadMoreAdapter);
		((RecyclerView) refreshList.getRefreshableView()).setBackgroundColor(getResources().getColor(R.color.white));

		DividerDecoration divider = new DividerDecoration(this);
		divider.setDividerColor(getResources().getColor(R.color.divider_line));
		divider.setPaddingStartDp(86);
		divider.setPaddingEndDp(12);
		divider.setDividerHeight(1);
		((RecyclerView) refreshList.getRefreshableView()).addItemDecoration(divider);
		((RecyclerView) refreshList.getRefreshableView()).setItemAnimator(null);

		refreshList.setScrollingWhileRefreshingEnabled(true);
		refreshList.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing the cursor makes the handler treat this request's response as a first
				// page and replace the list.
				orderStr = "";
				loadMoreAdapter.reset();
				requestList();
			}

			@Override
			public void onLoadMore() {
				// canLoadMore guards against a second load while one is pending; stopLoading in
				// the handler ends the pending state.
				if (loadMoreAdapter.canLoadMore()) {
					requestList();
					loadMoreAdapter.startLoading();
				}
			}
		});
	}

	private void requestList() {
		final String requestOrder = orderStr;
		ResponseListener listener = new ResponseListener() {
			@Override
			public void onResponse(int status, JSONObject response, String message) throws JSONException {
				// A reply to a cursor that a pull-down refresh has since reset belongs to the older
				// list and is dropped.
				if (requestOrder.equals(orderStr)) {
					handleLeisureResponse(status, response, message);
				}
			}
		};

		if (!orderStr.isEmpty() && !requestedOrders.contains(orderStr)) {
			requestedOrders.add(orderStr);
			com.umeng.analytics.MobclickAgent.onEvent(this, "V6_LOCAL_LEISURE_MORE_REQUEST");// 继续加载休闲活动
		}

		LogUtil.e("request", "sendRequest() called");
		LogUtil.e("request", "theme= " + filterView.getSelectedTag());
		LogUtil.e("request", "sex= " + filterView.getSelectedFilter());
		LogUtil.e("request", "order= " + filterView.getSelectedSort());
		LogUtil.e("request", "orderStr= " + orderStr);

		leisureApi.listLocalLeisure(filterView.getSelectedTag(), filterView.getSelectedFilter(),
				filterView.getSelectedSort(), orderStr, listener);
		
		// 更新小红点数据
		requestRedDot();
	}
	
	/**
	 * 更新小红点数据
	 */
	private void requestRedDot() {
		if (TalvivanUtil.isLoggedIn()) {
			// Set false while the red-dot request is in flight and back to true when any response
			// arrives, whatever its status.
			TalvivanApp.isRunning = false;
			new UserApi(this).getRedDot(new ResponseListener() {
				@Override
				public void onResponse(int status, JSONObject data, String message) throws JSONException {
					TalvivanApp.isRunning = true;
					
					if (status== 0) {
						LogUtil.json("reddot", data);
						UserStats stats = CommonUtils.fromJson(data.toString(), UserStats.class);
						LogUtil.e("RedDot", "LocalLeisureNum:"+ stats.getLocalLeisureNum());
						LogUtil.e("RedDot", "MsgNum:"+ stats.getMsgNum());
						LogUtil.e("RedDot", "FocusNum:"+ stats.getFocusNum());
						LogUtil.e("RedDot", "NotifyNum:"+ stats.getNotifyNum());
						LogUtil.e("RedDot", "FocusTime:"+ stats.getFocusTime());
						LogUtil.e("RedDot", "FocusContent:"+ stats.getFocusContent());
						LogUtil.e("RedDot", "NotifyTime:"+ stats.getNotifyTime());
						LogUtil.e("RedDot", "NotifyContent:"+ stats.getNotifyContent());
						LogUtil.e("RedDot", "MyselfNum:"+ stats.getMyselfNum());
						LogUtil.e("RedDot", "TicketNum:"+ stats.getTicketNum());
						
						TalvivanApp.setRedDotInfo(stats);
						
						// Sent after the cache is updated, so receivers read the new counts.
						BroadcastHelper.sendReddotUpdated(LocalBroadcastManager.getInstance(LocalLeisureActivity.this));
					}
				}
			});
		}
	}

	/**
	 * The refresh and load-more indicators stop first, on success and failure alike. On failure
	 * the list and cursor are left unchanged.
	 */
	private void handleLeisureResponse(int status, JSONObject response, String message) throws JSONException {
		refreshList.onRefreshComplete();
		loadMoreAdapter.stopLoading();

		if (status == 0) {
			LogUtil.json("UserList", response);

			if (orderStr.isEmpty()) {
				leisureList.clear();
				leisureIds.clear();
			}

			List<LeisureActivity> activities;

			if (response.has("LocalLeisureList")) {
				activities = CommonUtils.parseList(response.optString("LocalLeisureList"),
						LeisureActivity.class);
			} else {
				activities = new ArrayList<LeisureActivity>();
			}

			int initialSize = leisureList.size();
			for (LeisureActivity activity : activities) {
				// Entries without a user wrapper are skipped, since both deduplication and display
				// need it.
				if (activity.getLeisureUserWrapper() == null) {
					continue;
				}

				// The first entry with a given wrapper ID wins; later repeats, in the same page or
				// a later one, are dropped.
				if (!leisureIds.contains(activity.getLeisureUserWrapper().getUser().getUuid())) {
					leisureList.add(activity);
					activity.getLeisureUserWrapper().getUser().setLeisure(activity.getLeisure());
					leisureIds.add(activity.getLeisureUserWrapper().getUser().getUuid());
				}
			}

			// A first page redraws everything. A later page notifies only the appended range. For
			// example, 20 old items plus 10 new gives an insert of 10 starting at
			// toOuterPosition(20).
			if(orderStr.isEmpty()){
				loadMoreAdapter.notifyDataSetChanged();
			}else{
				loadMoreAdapter.notifyItemRangeInserted(loadMoreAdapter.toOuterPosition(initialSize), leisureList.size()
						- initialSize);
			}
			// No new unique item, including an empty first page, marks the end of the list.
			if (initialSize == leisureList.size()) {
				loadMoreAdapter.showNoMore();
			}
			// Read last, so the cursor moves only after the list is updated. getString throws if
			// "OrderStr" is absent, leaving the old cursor in place.
			orderStr = response.getString("OrderStr");
		}
	}
	
	private void loadThemes() {
		themes.addAll(userSession.getLocalThemeList());
		// With no saved theme there is nothing to drop.
		if (!themes.isEmpty()) {
			themes.remove(themes.size()-1);// 移除最后一项
		}
	}
	
	/**
	 * Each call posts its own runnable and calls are not merged, so two calls start two refreshes.
	 */
	private void refreshDelayed(){
		// 延迟550毫秒后刷新列表
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshList.setRefreshing();
			}
		}, 550);
	}

	/**
	 * Sends the current theme, keyword and place. The list refresh is scheduled at once, without
	 * waiting for this response.
	 */
	private void searchLeisure() {
		leisureApi.joinLocalLeisure(selectedThemeId, keyword, selectedPlace, new ResponseListener() {
			@Override
			public void onResponse(int status, JSONObject response, String message) throws JSONException {
				if(status == 0){
					drawer.animateClose();
					updateJoinHint();
				}
			}
		});
		refreshDelayed();
	}
	
	/**
	 * 更新“加入当地”场景下的提示
	 */
	private void updateJoinHint() {
		joinHint = findViewById(R.id.join_hint);
		
		// The hint shows only while the first-launch time is negative. recordFirstJoinLocal runs
		// after every successful join.
		if(userSession.getFirstLaunchLocalTime()<0){
			joinHint.setVisibility(View.VISIBLE);
			joinHint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					joinHint.setVisibility(View.GONE);
				}
			});
		}
		
		userSession.recordFirstJoinLocal();
	}

	private View joinHint;
	/**
	 * Theme tiles keyed by article ID as text. Tiles with the same ID share one map entry, since
	 * put overwrites.
	 */
	public class ThemeFilterAdapter extends ItemListBase{
		private List<Article> articles;
		
		public ThemeFilterAdapter(Context context, LinearLayout container, int numsPerRow, List<Article> articles) {
			super(context, container, numsPerRow);
			
			this.articles = articles;
		}

		@Override
		protected void onInit() {
			
		}

		@Override
		protected List<String> getKeys() {
			List<String> result = new ArrayList<String>();
			
			for(int i=0;i<articles.size();i++){
				result.add(""+articles.get(i).getId());
			}
			
			return result;
		}

		@Override
		protected void initItems() {
			items = new HashMap<String, ItemBase>();
			
			for (int i = 0; i < articles.size(); i++) {
				Article article = articles.get(i);
				
				ThemeFilterItem item = new ThemeFilterItem(context, 4, article);
				items.put(""+article.getId(), item);
			}
		}

		@Override
		protected int getItemLayoutId() {
			return R.layout.item_invatation_filter;
		}

		@Override
		protected int getNumsPerRow() {
			return 4;
		}

		@Override
		protected int getStartIndex() {
			return 0;
		}
	}
	
	public class ThemeFilterItem extends ItemBase{
		private Article article; 
		
		public ThemeFilterItem(Context context,int numsPerRow, Article article) {
			super(context, numsPerRow);
			
			this.article = article;
		}

		@Override
		protected void bindView(View contentView) {
			TextView titleText = (TextView) contentView.findViewById(R.id.text);

			if (selectedThemeId == article.getId()) {
				titleText.setBackgroundResource(R.drawable.bg_label_yellow);
			} else {
				titleText.setBackgroundResource(R.drawable.bg_label_white);
			}
			
			titleText.setText(article.getTitle());
			
			contentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Picking a different theme clears the chosen place; tapping the same theme
					// again keeps it.
					if (selectedThemeId != article.getId()) {
						selectedPlace = "";
					}

					selectedThemeId = article.getId();
					keyword = article.getTitle();
					themeFilter.refresh();

					PurePlanListActivity.launchWithContent(LocalLeisureActivity.this, 7, keyword, selectedThemeId, selectedPlace);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK is handled. If the extra does not parse, the previous
		// place is kept, but the search still runs.
		if (resultCode == RESULT_OK && requestCode == 1) {
			Activity2 activity = CommonUtils.fromJson(data.getStringExtra("intent_title"),
					Activity2.class);
			if (activity != null) {
				selectedPlace = activity.getAuid();
			}

			searchLeisure();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
