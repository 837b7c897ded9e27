/*
 * Shows a paged list of recommended users in a pull-to-refresh RecyclerView behind a
 * LoadMoreAdapter. A pull-down resets the cursor, the first-page marker and the wrapper, then
 * calls requestUsers; load-more calls requestUsers again while the wrapper allows it. Only
 * TYPE_USER sends the nearby-recommendation request. Every reply goes to handleResponse, which
 * stops the loading indicators, replaces or extends the list while skipping users already shown,
 * and stores the next cursor. loadData itself only schedules setRefreshing on the list.
 */
package cn.talvivan.android.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.UserAdapter;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.api.HomeApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListFragment extends BaseFragment {
    public static final String ARG_TYPE = "type";
    public static final String ARG_UUID = "uuid";

    /**
     * Only this type value makes requestUsers send a request; the type is also passed to
     * UserAdapter.
     */
    public static final int TYPE_USER = 0x8;

    private int type;
    private HomeApi cacheStore;
    private TalvivanApi apiService;

    private PullToRefreshRecyclerView refreshLayout;

    private LoadMoreAdapter adapter;
    private String uuid;

    /**
     * Shared by reference with UserAdapter, so it is filled in place and changes are announced
     * through the wrapper.
     */
    private List<RecommendedUser> users;
    /**
     * Uuids of every user in users; used to skip repeats across pages and cleared together with
     * the list.
     */
    private HashSet<String> userKeys;
    private String orderStr = "";
    /**
     * Size of users after the last successful reply; zero marks the next reply as a first page
     * that replaces the list.
     */
    private int pageSize = 0;

    public UserListFragment() {
        users = new ArrayList<RecommendedUser>();
        userKeys = new HashSet<String>();
    }

    public static UserListFragment newInstance(int type) {
        return newInstance(type, (String)null);
    }

    public static UserListFragment newInstance(int type, String uuid) {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_UUID, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheStore = new HomeApi(getActivity());
        apiService = new TalvivanApi(getActivity());
        // Defaults to 0 when absent, a value for which no request is sent; the arguments bundle
        // itself must exist, as newInstance provides.
        type = getArguments().getInt(ARG_TYPE, 0);
        uuid = getArguments().getString(ARG_UUID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);

        refreshLayout = (PullToRefreshRecyclerView) view.findViewById(R.id.fragment_common_list);

        initList();
        return view;
    }

    private void initList() {
        UserAdapter recyclerAdapter = new UserAdapter(getActivity(), users, type);
        refreshLayout.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LoadMoreAdapter(getActivity(), recyclerAdapter);
        // The inner adapter receives the wrapper as its listener, so the wrapper is built before
        // this call.
        recyclerAdapter.setListener(adapter);
        refreshLayout.getRefreshableView().setAdapter(adapter);
        refreshLayout.getRefreshableView().setBackgroundColor(getResources().getColor(R.color.white));
        DividerDecoration divider = new DividerDecoration(getActivity());
        divider.setDividerColor(getActivity().getResources().getColor(R.color.divider_line));
        // The divider is 1 high, inset 86 dp from the start and 12 dp from the end, in the
        // divider_line colour.
        divider.setPaddingStartDp(86);
        divider.setPaddingEndDp(12);
        divider.setDividerHeight(1);
        refreshLayout.getRefreshableView().addItemDecoration(divider);
        refreshLayout.getRefreshableView().setItemAnimator(null);
        refreshLayout.setScrollingWhileRefreshingEnabled(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Both the cursor and pageSize are cleared, so the reply replaces the list instead
                // of being appended.
                orderStr = "";
                pageSize = 0;
                adapter.reset();
                requestUsers();
            }

            @Override
            public void onLoadMore() {
                // Nothing is requested while the wrapper reports that it cannot load more, as
                // after showNoMore.
                if (adapter.canLoadMore()) {
                    requestUsers();
                    adapter.startLoading();
                }
            }
        });
    }

    private void requestUsers() {
        JsonCallback callback = new JsonCallback() {

            @Override
            public void onResult(int code, JSONObject response,
                    String message) throws JSONException {
                if (code == 0) {
                    LogUtil.printLong("tag", response.toString());
                }
                // handleResponse is called for every code so that the spinner and loading state
                // always stop; only code 0 changes the list.
                handleResponse(code, response);
            }
        };
        if (type == TYPE_USER) {
            if (TalvivanApp.location != null) {
                TalvivanApp.location.getLatitude();
                TalvivanApp.location.getLongitude();
            }

            // The request carries only the cursor.
            apiService.getNearbyRecommend(orderStr, callback);
        }
    }

    private void handleUserListResponse(int errcode, JSONObject messages,
            String description) throws JSONException {
        refreshLayout.onRefreshComplete();
        adapter.stopLoading();
        if (errcode == 0) {
            LogUtil.json("UserList", messages);

            if (orderStr.isEmpty()) {
                users.clear();
                userKeys.clear();
            }

            int startPos = users.size();

            if (orderStr.isEmpty())
                adapter.notifyDataSetChanged();
            else
                adapter.notifyItemRangeInserted(adapter.toOuterPosition(startPos),
                        users.size() - startPos);

            if (startPos == users.size()) {
                adapter.showNoMore();
            }

            orderStr = messages.optString("OrderStr");
        }
    }

    private void handleResponse(int errcode, JSONObject messages) {
        refreshLayout.onRefreshComplete();
        adapter.stopLoading();

        if (errcode == 0) {
            LogUtil.json("TalvivanList", messages);

            // pageSize, not orderStr, decides whether this reply is a first page.
            if (pageSize == 0) {
                this.users.clear();
                userKeys.clear();
            }

            List<RecommendedUser> items = CommonUtils.parseList(messages.optString("RecommendedUserList"), RecommendedUser.class);
            int startPos = users.size();

            // Users are deduplicated by uuid. For example, with 20 users shown, a page of 15
            // containing 3 already present appends 12, announces 12 insertions at
            // toOuterPosition(20), and sets pageSize to 32.
            for (RecommendedUser item : items) {
                if (!userKeys.contains(item.getUuid())) {
                    users.add(item);
                    userKeys.add(item.getUuid());
                }
            }

            // A reply that adds nobody, whether it is empty or all repeats, ends paging; an empty
            // first page does this too and leaves pageSize at 0.
            if (startPos == users.size()) {
                adapter.showNoMore();
            }

            if (pageSize == 0)
                adapter.notifyDataSetChanged();
            else
                adapter.notifyItemRangeInserted(adapter.toOuterPosition(startPos),
                        users.size() - startPos);

            pageSize = users.size();
            // optString gives an empty string when OrderStr is missing, and that empty string is
            // then sent as the next cursor.
            orderStr = messages.optString("OrderStr");
        }
    }

    private void stopRefreshDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a Looper
        // thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing();
            }
        }, 550);
    }

    @Override
    protected void loadData() {
        // Sends no request itself; it only schedules setRefreshing on the list 550 ms later.
        stopRefreshDelayed();
    }
}
