/*
 * Shows the device's chat plans in a pull-to-refresh list that is paged by a cursor. onCreate
 * wires the list and adapter, sends a first-page request through PlanService with the device UUID,
 * then shows any reply cached in preferences. onListLoaded takes a reply and either replaces the
 * plans list (first page) or appends to it (next page), according to isLoadingMore. It then
 * updates the empty view or shows a toast, and saves the OrderStr cursor for the next loadNextPage
 * call. The inner adapter renders each Plan's title and cover from the shared plans list.
 */
package cn.talvivan.android.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.callback.ListContentCallback;
import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.api.PlanService;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;
import cn.talvivan.util.TalvivanUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import eu.siacs.conversations.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyChatPlanActivity extends BaseActivity implements ListContentCallback {
	/**
	 * Assigned in onCreate by findViewById and hidden straight away by hideFilterView.
	 */
	@InjectView(R.id.filter_order) View filterView;
	private ChatPlanListAdapter adapter;
	PullToRefreshListView planListView;
	/**
	 * Backing list read by the adapter; onListLoaded clears it for a first page and appends to it
	 * for a next page, then notifies the adapter.
	 */
	private List<Plan> plans;
	private PlanService requester;
	/**
	 * Preferences key under which onJsonCached stores the raw reply string and getCachedJson reads
	 * it back.
	 */
	public static final String PREF_CONTACT_PLAN_KEY = "pref_contact_plan";
	/**
	 * Chooses replace or append in onListLoaded; loadFirstPage and loadNextPage set it just before
	 * each request.
	 */
	boolean isLoadingMore = false;
	/**
	 * Paging cursor taken from the last reply's OrderStr; loadFirstPage always sends an empty
	 * cursor instead.
	 */
	private String orderStr = "";
	/**
	 * One listener, built with this activity, is reused for both first-page and next-page
	 * requests.
	 */
	private ResponseCallback callback = new PlanResponseListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.fragment_common_list_view);
		setHeaderTitle(R.string.plan_group);
		// Must be assigned before hideFilterView, which dereferences it.
		filterView = findViewById(R.id.filter_order);
		hideFilterView();
		// The list is created before the adapter, because the adapter's getCount reads it.
		plans = new ArrayList<Plan>();
		adapter = new ChatPlanListAdapter();
		planListView = (PullToRefreshListView) findViewById(R.id.fragment_common_list);
		planListView.setAdapter(adapter);
		// BOTH enables the pull-down and pull-up gestures, which PlanRefreshListener receives.
		planListView.setMode(PullToRefreshBase.Mode.BOTH);
		planListView.setOnRefreshListener(new PlanRefreshListener(this));
		planListView.setOnItemClickListener(new PlanItemClickListener(this));
		requester = new PlanService(context);
		// The request is sent before the cache is read. The cached reply then goes through
		// onListLoaded with isLoadingMore false, so it replaces the list and sets the empty view.
		loadFirstPage();
		try {
			JSONObject cachedPlanList = getCachedJson();
			onListLoaded(cachedPlanList);
		} catch (JSONException e) {
			LogUtil.log("contact chat plan"+e.toString());
		}
	}
	
	public void hideFilterView() {
		filterView.setVisibility(View.GONE);
	}
	
	final void loadFirstPage() {
		// Cleared so that onListLoaded replaces the list and updates the empty view, instead of
		// appending.
		isLoadingMore = false;
		String devId = TalvivanApp.getInstance().getDeviceUuid();
		requester.getChatPlans(devId, "", callback);
	}
	
	final void loadNextPage() {
		// Set so that onListLoaded appends the page and only shows a toast when the page is
		// empty.
		isLoadingMore = true;
		String devId = TalvivanApp.getInstance().getDeviceUuid();
		requester.getChatPlans(devId, orderStr, callback);
	}
	
	@Override
	public void onEmpty() {
	}
	
	@Override
	public JSONObject getCachedJson() throws JSONException {
		String str = PrefsUtil.getUserString(context, PREF_CONTACT_PLAN_KEY);
		// Returns null when nothing is cached. onListLoaded ignores a null object.
		return str == null ? null : new JSONObject(str);
	}
	
	@Override
	public void onJsonCached(String str) {
		// Overwrites whatever string is already stored under the key, so only the latest one is
		// kept.
		PrefsUtil.putUserString(context, PREF_CONTACT_PLAN_KEY, str);
	}
	
	@Override
	public void onListLoaded(JSONObject obj) throws JSONException {
		if(obj != null) {
			// Throws JSONException when PlanList is missing, before the list is touched.
			JSONArray array = obj.getJSONArray("PlanList");
			// Example: a first page of 3 plans clears the list, hides the empty view and leaves 3
			// rows. A later page of 0 plans shows the no_more toast and leaves the rows as they
			// were.
			if (!isLoadingMore) {
				plans.clear();
				if (array.length() == 0) {
					showEmptyView();
				} else {
					hideEmptyView();
				}
			} else {
				if (array.length() == 0) {
					CommonUtils.showToast(context, R.string.no_more);
				}
			}
			List<Plan> morePlans = Plan.parseList(array);
			for (int i = 0; i < morePlans.size(); i++) {
				plans.add(morePlans.get(i));
			}
			adapter.notifyDataSetChanged();
			// Cursor for requesting the next page
			if(obj.has("OrderStr")) {
				orderStr = obj.getString("OrderStr");
			}
		}
	}
	
	@Override
	public void showEmptyView() {
		// Sets the icon and text on every call, so the empty layout shows this screen's chat plan
		// wording.
		View rootView = findViewById(R.id.empty_view);
		rootView.setVisibility(View.VISIBLE);
		ImageView iconView = (ImageView) rootView.findViewById(R.id.empty_image);
		TextView contentView = (TextView) rootView.findViewById(R.id.empty_text);
		iconView.setImageResource(R.drawable.empty_chat_group);
		contentView.setText(R.string.empty_view_chat_plan);
	}
	
	@Override
	public void hideEmptyView() {
		View rootView = findViewById(R.id.empty_view);
		// INVISIBLE keeps the empty view's space in the layout, unlike GONE.
		rootView.setVisibility(View.INVISIBLE);
	}
	
	class ChatPlanListAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return getPlanAt(position);
		}

		@Override
		public int getCount() {
			return plans.size();
		}
		public Plan getPlanAt(int position) {
			return plans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated, rounded and tagged with its holder. A recycled row reuses the
			// tagged holder, so rounding runs once per row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_group_simple, parent, false);
				holder = new ViewHolder(convertView);
				TalvivanUtil.setRoundedCorners(context, holder.avatar);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Plan plan = getPlanAt(position);
			// Title and cover are set on every bind, so a recycled row shows this position's plan
			// rather than the one it held before.
			holder.name.setText(plan.getTitle());
			TalvivanUtil.loadImage(holder.avatar, plan.getCoverUrl());
			return convertView;
		}

		class ViewHolder {
			@InjectView(R.id.item_plangroup_avatar) SelectableRoundedImageView avatar;
			@InjectView(R.id.item_plangroup_name) TextView name;
			
			public ViewHolder(View parentView) {
				// Fills avatar and name from parentView through the matching view injector.
				ButterKnife.inject(this, parentView);
			}
		}
	}
}
