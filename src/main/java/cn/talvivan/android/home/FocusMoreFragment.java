package cn.talvivan.android.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.CalendarAdapter;
import cn.talvivan.android.adapter.UserAdapter;
import cn.talvivan.api.CalendarApi;
import cn.talvivan.api.HomeApi;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.Article;
import cn.talvivan.model.CalendarItem;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.ScheduleItem;
import cn.talvivan.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list FocusMoreActivity shows. Type 1 lists the people who follow a theme, type 2 the people
 * recommended to follow, type 3 the followed schedule of one day and type 4 what the followed
 * people have published. Pulling down reloads from the first page, reaching the end loads the
 * next page with the OrderStr cursor.
 */
public class FocusMoreFragment extends BaseFragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_THEME = "theme";
    private static final String ARG_DATE = "date";

    private int type;
    private Article theme;
    private String date;
    private String orderStr = "";

    private PullToRefreshRecyclerView refreshLayout;
    private LoadMoreAdapter wrapperAdapter;
    /** Rows of types 1 and 2. */
    private final List<RecommendedUser> users = new ArrayList<>();
    /** Rows of types 3 and 4. */
    private final List<CalendarItem> items = new ArrayList<>();

    public static FocusMoreFragment newInstance(int type) {
        return newInstance(type, null, null);
    }

    public static FocusMoreFragment newInstance(int type, Article theme) {
        return newInstance(type, theme, null);
    }

    public static FocusMoreFragment newInstance(int type, String date) {
        return newInstance(type, null, date);
    }

    private static FocusMoreFragment newInstance(int type, Article theme, String date) {
        FocusMoreFragment fragment = new FocusMoreFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_THEME, theme != null ? CommonUtils.toJson(theme) : null);
        args.putString(ARG_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        type = args.getInt(ARG_TYPE);
        date = args.getString(ARG_DATE);
        if (args.getString(ARG_THEME) != null) {
            theme = CommonUtils.fromJson(args.getString(ARG_THEME), Article.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        refreshLayout = (PullToRefreshRecyclerView) view.findViewById(R.id.fragment_common_list);
        RecyclerView listView = refreshLayout.getRefreshableView();
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setItemAnimator(null);
        if (isUserList()) {
            UserAdapter userAdapter = new UserAdapter(getActivity(), users, type);
            wrapperAdapter = new LoadMoreAdapter(getActivity(), userAdapter);
            userAdapter.setListener(wrapperAdapter);
        } else {
            CalendarAdapter calendarAdapter = new CalendarAdapter(getActivity(), items);
            wrapperAdapter = new LoadMoreAdapter(getActivity(), calendarAdapter);
            calendarAdapter.setListener(wrapperAdapter);
        }
        listView.setAdapter(wrapperAdapter);
        refreshLayout.setScrollingWhileRefreshingEnabled(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                orderStr = "";
                wrapperAdapter.reset();
                requestPage();
            }

            @Override
            public void onLoadMore() {
                if (wrapperAdapter.canLoadMore()) {
                    requestPage();
                    wrapperAdapter.startLoading();
                }
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        completeRefreshLater();
    }

    /**
     * Starts a pull-down refresh 550 ms later, which reloads the list from its first page (for the
     * recommendations, a new set of people).
     */
    public void completeRefreshLater() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing();
                }
            }
        }, 550);
    }

    private boolean isUserList() {
        return type == 1 || type == 2;
    }

    private void requestPage() {
        final String requestOrder = orderStr;
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onResult(int code, JSONObject data, String message) throws JSONException {
                refreshLayout.onRefreshComplete();
                wrapperAdapter.stopLoading();
                // A page asked for before a refresh is dropped.
                if (code == 0 && data != null && isAdded() && requestOrder.equals(orderStr)) {
                    showPage(data);
                }
            }
        };
        switch (type) {
            case 1:
                new HomeApi(getActivity()).listThemeFocus(theme.getId(), orderStr, callback);
                break;
            case 2:
                new HomeApi(getActivity()).listLocalFocusRecommend(orderStr, callback);
                break;
            case 3:
                new CalendarApi(getActivity()).listDayFocus(date, orderStr, callback);
                break;
            case 4:
                new TalvivanApi(getActivity()).getFocusList(orderStr, callback);
                break;
            default:
                refreshLayout.onRefreshComplete();
                break;
        }
    }

    /**
     * A page with an empty cursor replaces the list, a later one is appended; a page that adds no
     * row ends paging.
     */
    private void showPage(JSONObject data) {
        boolean firstPage = orderStr.isEmpty();
        int added;
        if (isUserList()) {
            if (firstPage) {
                users.clear();
            }
            List<RecommendedUser> page = CommonUtils.parseList(data.optString("UserWrapperList"), RecommendedUser.class);
            users.addAll(page);
            added = page.size();
        } else {
            if (firstPage) {
                items.clear();
            }
            int before = items.size();
            if (type == 3) {
                for (ScheduleItem item : CommonUtils.parseList(data.optString("CalendarWrapperList"), ScheduleItem.class)) {
                    items.add(new CalendarItem(item, CalendarAdapter.TYPE_CALENDAR));
                }
            } else {
                // A followed person's news carries a plan or an invitation; the calendar row
                // shows type 1 as a plan and type 2 as an invitation.
                for (ScheduleItem item : CommonUtils.parseList(data.optString("FocusLiveWrapperList"), ScheduleItem.class)) {
                    if (item.getActivWrapper() != null) {
                        item.setType(1);
                    } else if (item.getInviteWrapper() != null) {
                        item.setType(2);
                    } else {
                        continue;
                    }
                    items.add(new CalendarItem(item, CalendarAdapter.TYPE_CALENDAR));
                }
            }
            added = items.size() - before;
        }
        if (added == 0) {
            wrapperAdapter.showNoMore();
        }
        wrapperAdapter.notifyDataSetChanged();
        orderStr = data.optString("OrderStr");
    }
}
