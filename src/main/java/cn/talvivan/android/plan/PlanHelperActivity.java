/*
 * Lists the user's plans for the plan helper in two sections, joined plans and want-to-go plans,
 * each under its own header row. At start the list is filled from a JSON response cached in user
 * preferences, and the server is asked only when no readable cache exists. onPlansLoaded stores
 * each fresh response as the new cache and then parses it. parsePlanList fills joinedPlans and
 * wantGoPlans, and PlanHelperAdapter flattens both sections into one sequence of header and plan
 * rows.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.HeaderController;
import cn.talvivan.android.controller.PlanInfoViewHolder;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划小助手列表
 * 
 */
public class PlanHelperActivity extends BaseActivity2 {

	PullToRefreshListView listView;
	private LayoutInflater inflater;
	PlanHelperAdapter adapter;
	private List<Plan> joinedPlans;
	private List<Plan> wantGoPlans;
	private PlanService planApi;

	private final static String WANT_GO_PLAN_LIST_KEY = "ByWantGoPlanList";
	public final static String PREF_NAME = "pref_plan";
	private final static String JOINED_PLAN_LIST_KEY = "ByJoinedPlanList";
	String planCacheKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.fragment_common_list_view);
		inflater = LayoutInflater.from(context);
		planApi = new PlanService(context);

		setHeaderTitle(R.string.plan_helper);

		initList();

		// 从缓存中读取计划列表
		JSONObject planCache = readPlanCache();
		// A missing or unparsable cache both read as null here and lead to a server load; a cached
		// list is shown without asking the server at start.
		if (planCache == null) {
			loadPlans();
		} else {
			parsePlanList(planCache);
		}
	}

	private void initList() {
		joinedPlans = new ArrayList<Plan>();
		wantGoPlans = new ArrayList<Plan>();

		adapter = new PlanHelperAdapter();

		listView = (PullToRefreshListView) findViewById(R.id.fragment_common_list);
		listView.setMode(Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PlanListRefreshListener(this));
	}

	final void loadPlans() {
		planApi.getHelperPlans(new LoadPlansCallback(this));
	}

	private void parsePlanList(JSONObject response) {

		// Each section is replaced only if its key is in the response; an absent key keeps the
		// previous list.
		if (response.has(JOINED_PLAN_LIST_KEY)) {
			joinedPlans.clear();
			try {
				// parseList's result replaces the list object; if the call throws, the list stays
				// as cleared by the line above.
				joinedPlans = Plan.parseList(response
						.getJSONArray(JOINED_PLAN_LIST_KEY));
			} catch (JSONException e) {
				LogUtil.e(e.toString());
			}
		}
		if (response.has(WANT_GO_PLAN_LIST_KEY)) {
			wantGoPlans.clear();
			try {
				wantGoPlans = Plan.parseList(response
						.getJSONArray(WANT_GO_PLAN_LIST_KEY));
			} catch (JSONException e) {
				LogUtil.e(e.toString());
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The whole response string is stored under one user-scoped key, overwriting the previous
	 * cache.
	 */
	final void savePlanCache(final String resStr) {
		PrefsUtil.putUserString(context, PlanHelperActivity.PREF_NAME,
				resStr);
	}

	private JSONObject readPlanCache() {
		JSONObject planCache = null;
		final String planCacheStr = PrefsUtil.getUserString(context,
				PlanHelperActivity.PREF_NAME);
		// A stored value that is not valid JSON is printed and treated like no cache.
		if (planCacheStr != null) {
			try {
				planCache = new JSONObject(planCacheStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return planCache;
	}

	class PlanHelperAdapter extends BaseAdapter {

		private static final int TYPE_HEADER = 0;
		private static final int TYPE_ITEM = 1;

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			// Walks the sections in order, subtracting each section's size plus its header from
			// the position. Example with 2 joined and 3 want-go plans: 0 is a header, 1-2 are
			// items, then total becomes 3, so 3 is the second header and 4-6 are items.
			int total = 0;
			int relPos = position - total;
			if (!joinedPlans.isEmpty()) {
				if (relPos == 0) {
					return TYPE_HEADER;
				}
				if (relPos - 1 >= 0 && relPos - 1 < joinedPlans.size()) {
					return TYPE_ITEM;
				}
				total += joinedPlans.size() + 1;
			}

			relPos = position - total;
			if (!wantGoPlans.isEmpty()) {
				if (relPos == 0) {
					return TYPE_HEADER;
				}
				if (relPos - 1 >= 0 && relPos - 1 < wantGoPlans.size()) {
					return TYPE_ITEM;
				}
				total += wantGoPlans.size() + 1;
			}
			return super.getItemViewType(position);
		}

		@Override
		public int getCount() {
			// Each non-empty section adds its plans plus one header row; with 2 and 3 plans the
			// count is 7, and with both lists empty it is 0.
			int total = 0;
			if (!joinedPlans.isEmpty()) {
				total += joinedPlans.size() + 1;
			}
			if (!wantGoPlans.isEmpty()) {
				total += wantGoPlans.size() + 1;
			}
			return total;
		}

		@Override
		public Object getItem(int position) {
			// Same walk as getItemViewType. A header position returns its section number, 0 for
			// joined and 1 for want-go, which getView passes to HeaderController.bindType.
			int total = 0;
			int relPos = position - total;
			if (!joinedPlans.isEmpty()) {
				if (relPos == 0) {
					return 0;
				}
				if (relPos - 1 >= 0 && relPos - 1 < joinedPlans.size()) {
					return joinedPlans.get(relPos - 1);
				}
				total += joinedPlans.size() + 1;
			}

			relPos = position - total;
			if (!wantGoPlans.isEmpty()) {
				if (relPos == 0) {
					return 1;
				}
				if (relPos - 1 >= 0 && relPos - 1 < wantGoPlans.size()) {
					return wantGoPlans.get(relPos - 1);
				}
				total += wantGoPlans.size() + 1;
			}

			return super.getItemViewType(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows carry no stable identity.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View viewComponent;

			// A recycled convertView arrives only for the same view type, so its tag is the holder
			// that this type's branch put there.
			switch (getItemViewType(position)) {
			case TYPE_HEADER:
				if (convertView == null) {
					viewComponent = inflater.inflate(R.layout.item_header,
							parent, false);
					HeaderController holder = new HeaderController(
							viewComponent, context);
					viewComponent.setTag(holder);
				} else {
					viewComponent = convertView;
				}
				HeaderController holder = (HeaderController) viewComponent
						.getTag();
				holder.bindType(((Integer) getItem(position)).intValue());
				break;
			case TYPE_ITEM:
				if (convertView == null) {
					viewComponent = inflater
							.inflate(R.layout.plan_info_partner_list_item,
									parent, false);
					PlanInfoViewHolder v = new PlanInfoViewHolder(
							viewComponent, context);
					viewComponent.setTag(v);
				} else {
					viewComponent = convertView;
				}
				PlanInfoViewHolder planInfoViewHolder = (PlanInfoViewHolder) viewComponent
						.getTag();

				final Plan plan = (Plan) getItem(position);
				// The holder is reset before binding because a recycled row may still show the
				// plan it held before.
				planInfoViewHolder.reset();
				planInfoViewHolder.bindPlan(plan);
				break;
			default:
				viewComponent = null;
			}

			return viewComponent;
		}
	}

	/** A fresh answer of the helper list: cached for the next start, then shown. */
	final void onPlansLoaded(JSONObject response) {
		savePlanCache(response.toString());
		parsePlanList(response);
	}
}
