/*
 * Shows recommended users to follow under a header with two entry rows, one to phone contacts and
 * one to nearby users, with a search button in the title bar. The list is a single page: pull-down
 * calls loadUsers, whose successful reply replaces users through showUsers, and load-more does
 * nothing. finishRefreshDelayed puts the list into its refreshing state after creation. A local
 * broadcast about a changed follow re-binds the matching rows so they are drawn again.
 */
package cn.talvivan.android.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.HomeUserAdapter;
import cn.talvivan.android.chat.PhoneContactActivity;
import cn.talvivan.android.home.NearbyTalvivanActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFollowActivity extends LoadingSubpageActivity {
    private UserApi userService;

    private HomeUserAdapter followListAdapter;
    protected HeaderFooterAdapter userAdapter;
    protected PullToRefreshRecyclerView refreshList;
    private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver followReceiver;
    /**
     * Backing list given to HomeUserAdapter; showUsers refills it in place and the broadcast
     * receiver scans it by index.
     */
    private List<RecommendedUser> users = new ArrayList<RecommendedUser>();
    /**
     * Sent with every recommendation request; nothing in this class changes it from empty.
     */
    private String keyword = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, AddFollowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup, including receiver registration, sits inside this check, so without an intent
        // there is no list and no receiver, which the null check in onDestroy allows for.
        if (getIntent() != null) {
            setTitleText("添加关注");
            setContent(R.layout.fragment_home_base);
            showMenuImage(R.drawable.ic_tourpic_search, new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SearchUserActivity.start(context, 0);
                }
			});

            initList();
            initHeader();
            userService = new UserApi(context);
            broadcastManager = LocalBroadcastManager.getInstance(context);
            followReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("intent_user_followed_changed".equals(action)) {
                        String uuid = intent.getStringExtra("extra_user_id");
                        if (uuid != null) {
                            // Each matching row is notified at its outer position, which allows
                            // for the header added in initHeader; a uuid that matches several rows
                            // updates each of them.
                            for (int i = 0; i < users.size(); i++) {
                                User user = users.get(i).getUser();
                                if (user != null && user != null && user.getUuid() != null) {
                                    if (user.getUuid().equals(uuid)) {
                                        userAdapter.notifyItemChanged(userAdapter.toOuterPosition(i));
                                    }
                                }
                            }
                        }
                    }
                }
            };
            BroadcastHelper.registerReceiver(broadcastManager, followReceiver, new String[]{"intent_user_followed_changed"});
            finishRefreshDelayed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (followReceiver != null) {
            broadcastManager.unregisterReceiver(followReceiver);
        }
    }

    private void initList() {
        refreshList = (PullToRefreshRecyclerView) findViewById(R.id.fragment_common_list);
        followListAdapter = new HomeUserAdapter(this, users);

        final RecyclerView list = refreshList.getRefreshableView();
        list.setLayoutManager(new LinearLayoutManager(this));

        userAdapter = new HeaderFooterAdapter(this, followListAdapter);
        list.setAdapter(userAdapter);

        final DividerDecoration divider = new DividerDecoration(this);
        divider.setDividerColor(getResources().getColor(R.color.divider_line));
        divider.setPaddingStartDp(86);
        divider.setPaddingEndDp(12);
        list.addItemDecoration(divider);

        list.setItemAnimator(null);
        refreshList.setScrollingWhileRefreshingEnabled(true);
        refreshList.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {

			@Override
			public void onRefresh() {
				loadUsers();
            }

            // Empty because recommendations come as one page, so there is nothing to append.
            @Override
            public void onLoadMore() {
            }
        });
    }

    protected void initHeader() {
        // Inflated with a null root, so no parent's layout params are applied to the header here.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_add_follow, null, false);
        View contactBook = headerView.findViewById(R.id.lay_contact_book);
        View nearbyTalvivan = headerView.findViewById(R.id.lay_nearby_talvivan);
        contactBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneContactActivity.start(context);
            }
        });
        nearbyTalvivan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NearbyTalvivanActivity.start(context);
            }
        });

        // Adding the header to the wrapper shifts item positions, which is why the receiver maps
        // indexes through toOuterPosition.
        userAdapter.addHeader(headerView);
    }

    private void loadUsers() {
        userService.getRcmdTalvivanList(keyword, new ResponseListener() {
			@Override
			public void onResponse(int error, JSONObject response, String message) throws JSONException {
				// Every response ends the refresh; only a successful one replaces the list.
				refreshList.onRefreshComplete();
				if (error == 0) {
                    showUsers(response);
				}
			}
		});
    }

    private void showUsers(JSONObject response) {
        // The list is cleared first, so a null or empty parse result leaves it empty rather than
        // stale.
        users.clear();
        List<RecommendedUser> resultList = CommonUtils.parseList(response.optString("UserWrapperList"), RecommendedUser.class);
        if (resultList != null) {
            for (RecommendedUser user : resultList) {
                users.add(user);
            }
        }
        // One full-data notification covers both the cleared rows and the refilled ones.
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Calls setRefreshing() on the list 550 ms later.
     */
    private void finishRefreshDelayed() {
        // Scheduled from onCreate after initList has assigned refreshList, which the runnable
        // reads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshList.setRefreshing();
            }
        }, 550);
    }
}
