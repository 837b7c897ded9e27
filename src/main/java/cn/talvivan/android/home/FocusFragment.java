/*
 * Shows a pull-to-refresh list of focus groups with a floating header that names the group of the
 * first visible row. loadData first renders any response saved in RuntimeStore, then triggers a
 * pull refresh after a delay; the refresh listener asks HomeApi for fresh data, saves it and
 * passes it to showFocusData, which refills focusList and notifies the adapter. Scroll callbacks
 * keep currentPosition and headerHeight up to date, slide the header up as the next row reaches
 * it, and call updateHeader whenever the first visible row changes.
 */
package cn.talvivan.android.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.FocusAdapter;
import cn.talvivan.api.HomeApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.Refreshable;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.FocusGroup;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusFragment extends BaseFragment implements Refreshable {

    /**
     * Returns a fragment with an empty argument Bundle; nothing in this class reads arguments.
     */
    public static FocusFragment newInstance() {
        FocusFragment f = new FocusFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    private FragmentActivity activity;
    private RuntimeStore prefs;

    private HomeApi cache;

    @BindView(R.id.fragment_common_list) PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.header) View header;

    private View rootView;
    private LoadMoreAdapter headerAdapter;

    private FocusAdapter focusAdapter;
    private TextView dateText;
    private TextView weatherText;

    private String orderStr;
    /**
     * headerHeight starts at 0 and is refreshed from the header's measured height on each
     * scroll-state change; currentPosition is the adapter position of the first visible row, the
     * row the header describes.
     */
    private int headerHeight = 0;
    private int currentPosition = 0;

    /**
     * This is the list handed to FocusAdapter; showFocusData clears and refills this same object
     * rather than replacing it.
     */
    private List<FocusGroup> focusList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        cache = new HomeApi(activity);

        prefs = RuntimeStore.getInstance(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calendar_week, container, false);
        // Binding must come before the lookups below, because the date and weather TextViews are
        // found inside the bound header view.
        ButterKnife.bind(this, rootView);

        dateText = (TextView) header.findViewById(R.id.calendar_date);
        weatherText = (TextView) header.findViewById(R.id.calendar_weather);

        setupRecycler();

        return rootView;
    }

    private void setupRecycler() {
        focusAdapter = new FocusAdapter(getActivity(), focusList);
        // Only pulling from the start is enabled, so a pull leads to onRefresh.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        // The RecyclerView holds the LoadMoreAdapter wrapper, not FocusAdapter, which is why
        // notifyDataSetChanged and stopLoading are sent to headerAdapter; FocusAdapter gets the
        // wrapper as its listener.
        headerAdapter = new LoadMoreAdapter(getActivity(), focusAdapter);
        focusAdapter.setListener(headerAdapter);
        recyclerView.setAdapter(headerAdapter);
        pullToRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull resets the wrapper and requests the whole list again; showFocusData
                // then replaces the list rather than appending to it.
                headerAdapter.reset();
                loadFocusList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        pullToRefreshRecyclerView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<RecyclerView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state,
                    PullToRefreshBase.Mode direction) {
                // The header is hidden in every pull state other than RESET. On RESET it reappears
                // 500 ms later, and only if the list has rows, so an empty list keeps it hidden.
                switch (state) {
                    case RESET:
                        header.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (focusList.size() > 0) {
                                    header.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 500);
                        break;
                    default:
                        header.setVisibility(View.GONE);
                        break;
                }
            }
        });


        pullToRefreshRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                    int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                headerHeight = header.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) pullToRefreshRecyclerView
                        .getRefreshableView().getLayoutManager();

                // Example: with headerHeight 60 and currentPosition 3, when row 4's top is at 45
                // the header moves to y = -(60 - 45) = -15, as if pushed up by the next row. At a
                // top above 60 it returns to 0. If row 4 is not laid out, the header is left where
                // it is.
                View nextView = layoutManager
                        .findViewByPosition(currentPosition + 1);
                // 往上推的情况
                if (nextView != null) {
                    if (nextView.getTop() <= headerHeight) {
                        header.setY(-(headerHeight - nextView.getTop()));
                    } else {
                        header.setY(0);
                    }
                }

                // 移动headerBar位置
                if (currentPosition != layoutManager
                        .findFirstVisibleItemPosition()) {
                    currentPosition = layoutManager
                            .findFirstVisibleItemPosition();
                    header.setY(0);
                    updateHeader();
                }
            }
        });
    }

    private void loadFocusList() {

        cache.listLocalFocus(new JsonCallback() {

            @Override
            public void onResult(int ret, JSONObject jMsg, String errMsg)
                    throws JSONException {
                // Completion and stopLoading run before the ret check, so the spinner also stops
                // on failure; a nonzero ret leaves the list already shown.
                pullToRefreshRecyclerView.onRefreshComplete();
                headerAdapter.stopLoading();

                if (ret == 0) {

                    LogUtil.json("focus list", jMsg);
                    // Stored before display so that loadData can show this response first next
                    // time.
                    prefs.setFocus(jMsg);
                    showFocusData(jMsg);
                }
            }
        });

    }

    private void showFocusData(JSONObject data) {
        focusList.clear();
        // The groups arrive as a JSON string under "LocalFocusWrapperList"; optString yields an
        // empty string when the key is missing.
        List<FocusGroup> list = CommonUtils.parseList(
                data.optString("LocalFocusWrapperList"), FocusGroup.class);
        focusList.addAll(list);
        headerAdapter.notifyDataSetChanged();

        orderStr = data.optString("OrderStr");

        // updateHeader runs after the new list is in place, so the header reflects the row at the
        // kept currentPosition, or hides if that position is now past the end.
        updateHeader();
    }

    @Override
    protected void loadData() {
        // A saved response is shown at once, before the network reply; a parse error is only
        // logged, and the delayed refresh runs either way.
        String cachedFocusData = prefs.getFocus();
        if (cachedFocusData != null) {
            try {
                JSONObject jsonObject = new JSONObject(cachedFocusData);
                showFocusData(jsonObject);
                orderStr = "";
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }

        refreshDelayed();
    }

    private void updateHeader() {

        // Guards the get below: the header hides when the list is empty or currentPosition lies
        // outside 0..size-1, e.g. position 5 with 3 groups.
        if (focusList.size() == 0 || currentPosition < 0
                || focusList.size() <= currentPosition) {
            header.setVisibility(View.GONE);
            return;
        }

        String focusTitle = focusList
                .get(currentPosition)
                .getTheme().getTitle();
        // An empty title hides the header. The else branch makes it visible again.
        if (TextUtils.isEmpty(focusTitle)) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            dateText.setText(focusTitle);
            weatherText.setText(activity.getResources().getString(R.string.more_about));
            // The listener reads focusList and currentPosition when tapped, not when it is set, so
            // it opens FocusMoreActivity in type 1 with the theme of the group the header shows at
            // that moment.
            weatherText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FocusMoreActivity.start(activity, 1, focusList.get(currentPosition).getTheme());
                }
            });
        }

    }

    private void refreshDelayed() {
        // The Handler posts to the looper of the thread that calls loadData. setRefreshing runs 550
        // ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                pullToRefreshRecyclerView.setRefreshing();
            }
        }, 550);
    }

    @Override
    public void refresh() {

    }
}
