/*
 * Shows a pull-to-refresh, paged list of ActivityDetail rows whose source is chosen by an integer
 * type passed in the fragment arguments. A pull-down resets the cursor and calls requestData(),
 * and the load-more callback calls it with the current cursor. requestData() routes to a HomeApi
 * or UserApi call, and each reply passes a cursor check into the shared listener, which keeps the
 * raw JSON in dataKey and hands it to save(). save() parses the rows, skips any whose auid is
 * already listed, updates the adapter and advances the cursor. dataKey is also what saved state
 * stores and reads back.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.CommercialPlanAdapter;
import cn.talvivan.api.HomeApi;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.JsonStore;
import cn.talvivan.callback.LoadListener;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivListFragment extends BaseFragment implements LoadListener, JsonStore {
    public static final String PREF_JOINED_PLAN_KEY = "pref_joined_plan";
    public static final String PREF_FAVORED_PLAN_KEY = "pref_favored_plan";

    public static final int TYPE_SEARCH_PLAN = 2;
    public static final int TYPE_NEARBY = 3;
    public static final int TYPE_JOINED = 5;
    public static final int TYPE_FAVORED = 6;
    public static final int TYPE_JOINED_ALT = 9;

    public static final int TYPE_HIS_JOINED = 10;
    public static final int TYPE_HIS_INTEREST = 11;

    public static final int TYPE_MY_PLAN = 16;
    public static final int TYPE_RECOMMEND_ACTIV = 17;
    public static final int TYPE_NEARBY_ACTIV = 18;
    public static final int TYPE_HOT_ACTIV = 19;
    public static final int TYPE_ACTIV_CATEGORY = 20;
    public static final int TYPE_ACTIV_TAG = 21;
    public static final int TYPE_SEARCH_THEME = 22;
    public static final int TYPE_SEARCH_ACTIV = 23;

    public static final String ARG_SEARCH_TYPE = "search_type";
    public static final String ARG_SEARCH_NAME = "search_name";
    public static final String ARG_UUID = "uuid";
    public static final String ARG_THEME_ID = "theme_id";
    public static final String ARG_CONTENT = "content";

    private PullToRefreshRecyclerView listView;
    private List<ActivityDetail> activList;
    private CommercialPlanAdapter adapter;
    private LoadMoreAdapter wrapperAdapter;
    private HomeApi activityApi;
    private UserApi planApi;
    private View rootView;

    /**
     * Keys are item auids and the value is always 1, so the map works as a set; it spans all pages
     * until a first-page reply clears it.
     */
    private HashMap<String, Integer> loadedIds = new HashMap<>();
    private HashSet<String> loadedIdSet = new HashSet<>();

    private int searchType;
    private String searchName;
    private String uuid;
    private String content;
    private int pageCount = 0;
    /**
     * Paging cursor sent with every request; the empty string means "first page", which save()
     * treats as a full replacement of the list.
     */
    private String paginationOrder = "";
    private int themeId;

    private LayoutInflater inflater;

    /**
     * Shared handler for replies that pass the cursor check in requestData(): it ends both the
     * pull-down spinner and the load-more footer on any code. Only code 0 is stored, as the raw
     * string in dataKey, and parsed. Any other code leaves the list as it was.
     */
    private ResponseListener responseCallback = new ResponseListener() {
        @Override
        public void onResponse(int responseCode, JSONObject response,
                               String errorMsgTag) throws JSONException {
            listView.onRefreshComplete();
            wrapperAdapter.stopLoading();
            if (responseCode == 0) {
                dataKey = response.toString();
                if (searchType == ActivListFragment.TYPE_RECOMMEND_ACTIV ||
                        searchType == ActivListFragment.TYPE_NEARBY_ACTIV ||
                        searchType == ActivListFragment.TYPE_HOT_ACTIV ||
                        searchType == ActivListFragment.TYPE_ACTIV_CATEGORY ||
                        searchType == ActivListFragment.TYPE_ACTIV_TAG) {
                    setUrl(dataKey);
                }
                save(response);
            }
        }
    };

    public static ActivListFragment newInstanceWithName(int type, String name) {
        return newInstance(type, -1, name, null, null);
    }

    public static ActivListFragment newInstanceWithContent(int type, int themeId, String content) {
        return newInstance(type, themeId, null, null, content);
    }

    public static ActivListFragment newInstanceWithTheme(int type, int themeId) {
        return newInstance(type, themeId, null, null, null);
    }

    /**
     * A themeId of -1 leaves the key out, and onCreate() then reads Bundle's default of 0, so
     * newInstanceWithName(2, "x") ends up with themeId 0. Null strings are likewise left out and
     * read back as null.
     */
    public static ActivListFragment newInstance(int type, int themeId, String name, String uuid, String content) {
        ActivListFragment fragment = new ActivListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SEARCH_TYPE, type);
        if (name != null) {
            args.putString(ARG_SEARCH_NAME, name);
        }
        if (uuid != null) {
            args.putString(ARG_UUID, uuid);
        }
        if (themeId != -1) {
            args.putInt(ARG_THEME_ID, themeId);
        }
        if (content != null) {
            args.putString(ARG_CONTENT, content);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchType = arguments.getInt(ARG_SEARCH_TYPE);
            searchName = arguments.getString(ARG_SEARCH_NAME);
            uuid = arguments.getString(ARG_UUID);
            content = arguments.getString(ARG_CONTENT);
            themeId = arguments.getInt(ARG_THEME_ID);
        }
        activityApi = new HomeApi(getActivity());
        planApi = new UserApi(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The layout's root must be a CoordinatorLayout for this cast; it is inflated without a
        // parent.
        rootView =
                (CoordinatorLayout) this.inflater
                        .inflate(R.layout.fragment_common_list, null);
        listView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.fragment_common_list);
        // Only pull-down refresh is enabled; further pages come through the onLoadMore callback
        // below instead.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((RecyclerView) listView.getRefreshableView()).setLayoutManager(new LinearLayoutManager(getActivity()));

        activList = new ArrayList<>();
        adapter = new CommercialPlanAdapter(getActivity(), activList);
        wrapperAdapter = new LoadMoreAdapter(getActivity(), adapter);
        // The inner adapter reports its changes through the wrapper, which owns the load-more
        // footer and maps positions (see toOuterPosition in save()).
        adapter.setNotifier(wrapperAdapter);
        ((RecyclerView) listView.getRefreshableView()).setAdapter(wrapperAdapter);
        DividerDecoration divider = new DividerDecoration(getActivity());
        divider.setDividerHeightDp(12);
        ((RecyclerView) listView.getRefreshableView()).addItemDecoration(divider);

        listView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                applyRestoredState();
            }

            @Override
            public void onLoadMore() {
                // The canLoadMore() guard keeps a second page request from starting while one is
                // in flight or after showNoMore().
                if (wrapperAdapter.canLoadMore()) {
                    wrapperAdapter.startLoading();
                    createState();
                }
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position indexes activList directly, since this listener sits on the inner
                // adapter, not the wrapper.
                ActivityDetail current = activList.get(position);
                ActivDetailActivity.startByActiv(getActivity(), current);
            }
        });
        return rootView;
    }

    // starts a pull-to-refresh after a short delay
    private void restoreState() {
        // The Handler posts to the looper of the calling thread, which is the main thread in these
        // lifecycle callbacks; the 550 ms delay comes before listView.setRefreshing().
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing();
            }
        }, 550);
    }


    @Override
    public void onEmpty() {
        // The default image is set first, and only some branches replace it. Each branch then
        // picks the message for its type, and anything unmatched gets the generic plan-list text.
        View emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.VISIBLE);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyImage.setImageResource(R.drawable.empty_common_img);
        if (searchType == TYPE_NEARBY) {
            emptyTextView.setText(R.string.empty_view_nearby_planlist);
        } else if (searchType == TYPE_FAVORED) {
            emptyTextView.setText(R.string.empty_view_favored_planlist);
        } else if (searchType == TYPE_JOINED || searchType == TYPE_JOINED_ALT) {
            emptyTextView.setText(R.string.empty_view_joined_planlist);
        } else if (searchType == TYPE_HIS_JOINED) {
            emptyImage.setImageResource(R.drawable.img_info);
            emptyTextView.setText(R.string.empty_view_his_joined_planlist);
        } else if (searchType == TYPE_HIS_INTEREST) {
            emptyImage.setImageResource(R.drawable.img_info);
            emptyTextView.setText(R.string.empty_view_his_interest_planlist);
        } else if (searchType == TYPE_RECOMMEND_ACTIV ||
                searchType == TYPE_NEARBY_ACTIV ||
                searchType == TYPE_HOT_ACTIV ||
                searchType == TYPE_ACTIV_CATEGORY ||
                searchType == TYPE_ACTIV_TAG) {
            emptyImage.setImageResource(R.drawable.img_info);
            emptyTextView.setText(R.string.empty_view_activ);
        } else {
            emptyTextView.setText(R.string.empty_view_plan_list);
        }
    }

    @Override
    public void onFinish() {
        View emptyView = rootView.findViewById(R.id.empty_view);
        // INVISIBLE rather than GONE, so the empty view keeps its place in the layout.
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void save(JSONObject result) throws JSONException {
        // Two reply shapes are accepted. With RcmdPersonalWrapperList, each element carries its
        // item as a JSON string under ActivWrapper. Otherwise a plain ActivWrapperList array is
        // parsed. With neither key the list stays empty, so a first page shows the empty view and
        // a later page shows "no more".
        String key_list = "ActivWrapperList";
        List<ActivityDetail> list = new ArrayList<>();
        if (result.has("RcmdPersonalWrapperList")) {
            JSONArray activJSONArray = result.optJSONArray("RcmdPersonalWrapperList");
            list = new ArrayList<>();
            for (int i = 0; i < activJSONArray.length(); i++) {
                JSONObject jobj = activJSONArray.optJSONObject(i);
                ActivityDetail feedActiv =
                        CommonUtils.fromJson(jobj.optString("ActivWrapper"), ActivityDetail.class);
                list.add(feedActiv);
            }
        } else if (result.has(key_list)) {
            list =
                    CommonUtils.parseList(result.optString(key_list),
                            ActivityDetail.class);

        }
        if (list != null) {
            // A first-page reply wipes the list and the seen-auid map before adding, so a refresh
            // never keeps stale rows.
            if (TextUtils.isEmpty(paginationOrder)) {
                activList.clear();
                loadedIds.clear();
                loadedIdSet.clear();
                if (list.size() == 0) {
                    onEmpty();
                } else {
                    onFinish();
                }
            }

            // skip items that are already listed
            int previousCount = activList.size();
            for (int i = 0; i < list.size(); i++) {
                ActivityDetail activ = list.get(i);
                if (!loadedIds.containsKey(activ.getAuid())) {
                    loadedIds.put(activ.getAuid(), 1);
                    activList.add(list.get(i));
                }
            }

            // "No more" is signalled whenever a reply adds nothing new: it may be empty, or every
            // auid in it may be listed already.
            if (previousCount == activList.size()){
                wrapperAdapter.showNoMore();
            }

            if (paginationOrder.isEmpty()) {
                wrapperAdapter.notifyDataSetChanged();
            } else {
                // Appended rows are reported at their wrapper position. For example, with 10 rows
                // listed and 7 new ones, the insert covers 7 rows starting at toOuterPosition(10).
                int previousOuterCount = wrapperAdapter.toOuterPosition(previousCount);
                wrapperAdapter.notifyItemRangeInserted(previousOuterCount, activList.size() - previousCount);
            }

            // For TYPE_NEARBY the cursor is the row count, so 20 listed rows send "20". Other
            // types use the server's OrderStr. If that is missing, the cursor stays as it was and
            // the next load-more repeats it.
            if (searchType == TYPE_NEARBY) {
                paginationOrder = String.valueOf(activList.size());
            } else if (result.has("OrderStr")) {
                paginationOrder = result.getString("OrderStr");
            }
        }
    }

    @Override
    public JSONObject load() throws JSONException {
        JSONObject result = null;
        String resultString = null;
        if (searchType == TYPE_JOINED) {
            resultString = PrefsUtil.getUserString(getActivity(), PREF_JOINED_PLAN_KEY);
        }
        if (searchType == TYPE_FAVORED) {
            resultString = PrefsUtil.getUserString(getActivity(), PREF_FAVORED_PLAN_KEY);
        }
        if (resultString != null) {
            result = new JSONObject(resultString);
            // OrderStr is dropped so save() leaves the cursor empty. The next network reply then
            // replaces the cached rows instead of appending to them.
            if (result.has("OrderStr")) {
                result.remove("OrderStr");
            }
        }
        return result;
    }

    @Override
    public void setUrl(String url) {
    }

    private void applyRestoredState() {
        // The cursor must be cleared before requestData() reads it. That way the request asks for
        // the first page and its captured cursor matches the "" that save() expects.
        paginationOrder = "";
        // Resetting the wrapper clears its footer state, so a list that showed "no more" can page
        // again after a refresh.
        wrapperAdapter.reset();
        requestData();
    }

    private void createState() {
        requestData();
    }

    private void requestData() {
        // A reply to a cursor that is no longer current (a page asked for before a pull-down
        // refresh) is not taken as the first page: it only stops the load-more footer.
        final String requestOrder = paginationOrder;
        ResponseListener responseCallback = new ResponseListener() {
            @Override
            public void onResult(int responseCode, JSONObject response, String errorMsgTag) throws JSONException {
                // A dropped reply only stops the footer here; the spinner is ended by whichever
                // reply still matches the cursor.
                if (requestOrder.equals(paginationOrder)) {
                    ActivListFragment.this.responseCallback.onResult(responseCode, response, errorMsgTag);
                } else {
                    wrapperAdapter.stopLoading();
                }
            }
        };
        // Each list type maps to one API call with the current cursor. The four sub-recommend
        // types differ only in the integer passed as the second argument.
        if (searchType == TYPE_RECOMMEND_ACTIV) {
            activityApi.listRecommended(paginationOrder, responseCallback);
        } else if (searchType == TYPE_NEARBY_ACTIV) {
            activityApi.listSubRecommend(paginationOrder, 2, responseCallback);
        } else if (searchType == TYPE_HOT_ACTIV) {
            activityApi.listSubRecommend(paginationOrder, 5, responseCallback);
        } else if (searchType == TYPE_ACTIV_CATEGORY) {
            activityApi.listSubRecommend(paginationOrder, 6, responseCallback);
        } else if (searchType == TYPE_ACTIV_TAG) {
            activityApi.listSubRecommend(paginationOrder, 7, responseCallback);
        } else if (searchType == TYPE_SEARCH_THEME) {
            activityApi.searchTextActivitiesByTheme(content, java.util.Collections.singletonList(themeId), new ArrayList<String>(), 0, paginationOrder, responseCallback);
        } else if (searchType == TYPE_SEARCH_ACTIV) {
            activityApi.searchThemeActivities(1, themeId,
                    null,
                    -1,
                    paginationOrder, responseCallback);
        } else if (searchType == TYPE_HIS_JOINED) {
            planApi.getActivJoinList(uuid, paginationOrder, responseCallback);
        } else if (searchType == TYPE_HIS_INTEREST) {
            planApi.getActivInterestListByUuid(paginationOrder, uuid, responseCallback);
        } else if (searchType == TYPE_FAVORED) {
            // This needs TalvivanApp's current user to be set, since its uuid is read without a
            // check.
            planApi.getFavorList(TalvivanApp.getInstance().getCurrentUser().getUuid(), paginationOrder, responseCallback);
        } else {
            // Types with no request here end both spinners right away, so the refresh and footer
            // indicators do not stay on.
            listView.onRefreshComplete();
            wrapperAdapter.stopLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app-wide flag triggers one refresh and is then cleared, so later resumes do not
        // refresh again until something sets it.
        if (TalvivanApp.updateFlags.get("plan_list")) { //refresh current
            restoreState();
            TalvivanApp.updateFlags.put("plan_list", false);
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The saved string is the last raw server reply, re-parsed through save() so the rows
            // come back without a request.
            dataKey = savedInstanceState.getString(stateKey);
            if (dataKey != null) {
                try {
                    save(new JSONObject(dataKey));
                } catch (JSONException e) {
                    LogUtil.e(e.toString());
                }
            }
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Only the raw reply is saved; the list, the seen auids and the cursor are all rebuilt
        // from it by save().
        outState.putString(stateKey, dataKey);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A dataKey that already exists, from restored state or the prefs cache, is shown
        // directly. Only when there is none does this start a refresh.
        if (dataKey != null) {
            try {
                save(new JSONObject(dataKey));
            } catch (JSONException e) {
                LogUtil.e(e.toString());
            }
        } else {
            restoreState();
        }
    }

    @Override
    protected void loadData() {
        // The joined and favored lists first show their cached copy. The refresh below then runs
        // either way.
        if (searchType == TYPE_JOINED || searchType == TYPE_FAVORED) {
            try {
                JSONObject temp = load();
                if (temp != null) {
                    dataKey = temp.toString();
                    save(temp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e(e.toString());
            }
        }
        restoreState();
    }

    public void onComplete() {
        // listView is null until onCreateView() has run, so this call before that does nothing.
        if (listView != null) {
            ((RecyclerView) listView.getRefreshableView()).smoothScrollToPosition(0);
        }
    }
}
