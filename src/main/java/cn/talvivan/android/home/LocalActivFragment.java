/*
 * Shows a single-page list of local activities in a pull-to-refresh RecyclerView that sits behind
 * a LoadMoreAdapter. loadData first renders the last successful reply kept in RuntimeStore under
 * the key "LocalActivFragment", then posts setRefreshing on the list 550 ms later. A pull-down
 * resets the cursor and the wrapper and calls requestActivities. A successful first-page reply is
 * cached under that same key and rendered by handleResponse. Each render replaces the whole list
 * and also hands the banner activities to RuntimeStore.
 */
package cn.talvivan.android.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.Refreshable;
import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.LocalActivAdapter;
import cn.talvivan.api.HomeApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.HomeData;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.DialogUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalActivFragment extends BaseFragment implements Refreshable {
    /**
     * HomeApi client, used here only for listLocalActivities.
     */
    private HomeApi cacheStore;

    private LocalActivAdapter adapter;
    private LoadMoreAdapter wrapperAdapter;
    private PullToRefreshRecyclerView refreshLayout;
    private View emptyView;
    /**
     * Shared by reference with LocalActivAdapter, so handleResponse changes it in place and then
     * notifies the wrapper instead of passing a new list.
     */
    private List<HomeData> items;
    /**
     * Paging cursor; an empty string marks a first-page request, which is the only kind whose
     * reply is cached.
     */
    private String orderStr = "";
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
    /**
     * Process-wide store obtained through getInstance; it holds the cached JSON reply and the
     * banner activity list.
     */
    private RuntimeStore cacheUtil;

    public LocalActivFragment() {
        items = new ArrayList<HomeData>();
    }

    public static LocalActivFragment newInstance() {
        LocalActivFragment fragment = new LocalActivFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheStore = new HomeApi(getActivity());
        cacheUtil = RuntimeStore.getInstance(getActivity());
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_invite_praise_changed".equals(action)) {

                } else if ("intent_activ_praise_changed".equals(action)) {

                }
            }
        };
        // Registered here and unregistered in onDestroy, so the receiver lives for the fragment's
        // whole life, not only while its view exists.
        BroadcastHelper.registerReceiver(broadcastManager, receiver,
                new String[]{"intent_invite_praise_changed", "intent_activ_praise_changed"});
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);

        refreshLayout = (PullToRefreshRecyclerView) view.findViewById(R.id.fragment_common_list);
        emptyView = view.findViewById(R.id.empty_view);

        initList();
        return view;
    }

    private void initList() {
        adapter = new LocalActivAdapter(getActivity(), items);
        // Only pull-down refresh is enabled on the layout itself.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView listView = refreshLayout.getRefreshableView();
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration decoration = new DividerDecoration(getActivity());
        decoration.setDividerHeight(12);
        decoration.setPaddingStart(12);
        decoration.setPaddingEnd(12);
        listView.addItemDecoration(decoration);
        // With no item animator, data-set and item changes redraw rows without fade or move
        // animations.
        listView.setItemAnimator(null);
        wrapperAdapter = new LoadMoreAdapter(getActivity(), adapter);
        // The inner adapter is given the wrapper as its listener, so the wrapper must be built
        // before this call.
        adapter.setListener(wrapperAdapter);
        listView.setAdapter(wrapperAdapter);
        refreshLayout.setScrollingWhileRefreshingEnabled(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // The cursor and the wrapper's load-more state are cleared before the request, so
                // the reply is handled, and cached, as a first page.
                orderStr = "";
                wrapperAdapter.reset();
                requestActivities();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(receiver);
    }

    public void refreshIfVisible() {
        // Returns quietly once the fragment is detached; past this point refreshLayout must exist,
        // which means onCreateView has run.
        if (getActivity() == null){
            return;
        }

        // No further setRefreshing is posted while a refresh is already under way.
        if(!refreshLayout.isRefreshing()) {
            stopRefreshDelayed();
        }
    }

    @Override
    protected void loadData() {
        // A cached value is the full JSON of the last successful first-page reply; a parse failure
        // is only logged, and the delayed setRefreshing still follows.
        String cached = cacheUtil.getValue("LocalActivFragment");
        if (cached != null) {
            try {
                handleResponse(new JSONObject(cached));
                orderStr = "";
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
        stopRefreshDelayed();
    }

    private void handleResponse(JSONObject response) {
        // 若当前fragment不在activity中而又收到了数据，则直接返回
        if (getActivity() == null || !isAdded()) return;

        // The list is cleared on every response, because this screen has no append path and each
        // reply replaces the previous content.
        items.clear();

        LogUtil.json("LocalActivFragment", response);
        // parseList turns the JSON array string under HomeRcmdWrapperList into HomeData objects;
        // optString gives an empty string when the key is missing.
        List<HomeData> newItems = CommonUtils.parseList(response.optString("HomeRcmdWrapperList"), HomeData.class);
        items.addAll(newItems);
        // the activities the banners open (LocalActivAdapter's banner type 21 looks them up here)
        cacheUtil.setTopActivities(response.optString("TopActivWrapperList"));
        // The RecyclerView is bound to the wrapper, so the change is announced through it rather
        // than through the inner adapter.
        wrapperAdapter.notifyDataSetChanged();
    }

    private void stopRefreshDelayed() {
        // new Handler() binds to the calling thread's Looper, so the caller must run on a Looper
        // thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing();
            }
        }, 550);
    }

    @Override
    public void onResume() {
        super.onResume();
        DialogUtil.onActivityResume(getActivity());
    }

    @Override
    public void scrollToTop() {
        // scrollToTop can be called before onCreateView has created the list, hence the null
        // check.
        if (refreshLayout != null) {
            RecyclerView mListView = refreshLayout.getRefreshableView();
            mListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Loads the local activity list; the first page is also cached.
     */
    public void requestActivities() {
        // The analytics event is recorded only for requests that carry a cursor, never for a
        // first-page request.
        if (!orderStr.isEmpty()) {
            MobclickAgent.onEvent(getActivity(), "V6_LOCAL_ACTIV");
        }
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onResult(int code, JSONObject response, String message)
                    throws JSONException {
                // The pull spinner and the wrapper's loading state are stopped before the code is
                // checked, so they also stop on failure; a non-zero code leaves the list and the
                // cache unchanged.
                refreshLayout.onRefreshComplete();
                wrapperAdapter.stopLoading();

                if (code == 0) {
                    if (orderStr.isEmpty()) {
                        // Only a first-page response is cached; loadData reads it back under the
                        // same key.
                        cacheUtil.setValue("LocalActivFragment", response.toString());
                    }
                    handleResponse(response);
                }
            }
        };

        // Everything inside the callback takes effect only when listLocalActivities delivers its
        // result.
        cacheStore.listLocalActivities(callback);
    }
}
