/*
 * Shows the results of a text search in two nested lists. onCreate reads the query from the
 * arguments. onCreateView inflates the layout, builds the extra header and footer views, and
 * starts the search. When the search callback succeeds, the JSON is parsed into two lists. The
 * invitation list fills the main RecyclerView, and the plan list sits inside a header row above
 * it. Taps on either footer post a ResultHolder on the default EventBus instead of navigating
 * here.
 */
package cn.talvivan.android.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.api.HomeApi;
import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ActivityPraiseAdapter;
import cn.talvivan.android.adapter.InvitationListAdapter;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.ResultHolder;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.RuntimePrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeNewSearchResultFragment extends BaseFragment {

    @InjectView(R.id.home_new_search_result)
    RecyclerView homeNewSearchResult;
    @InjectView(R.id.new_search_linear)
    LinearLayout newSearchLinear;
    /**
     * Views inflated by hand in initViews rather than bound by Butter Knife, so ButterKnife.reset
     * never clears them.
     */
    private View rootView;
    private View headerView;
    private String searchText;
    private ActivityPraiseAdapter planAdapter;
    private InvitationListAdapter invitationAdapter;
    private RuntimePrefs searchHelper;
    private HomeApi searchApi;
    /**
     * Start empty and are replaced wholesale by parseResults; their emptiness is what lets parsing
     * run.
     */
    private List<ActivityDetail> activities = new ArrayList<ActivityDetail>();
    private List<ActivityInfo> invitations = new ArrayList<ActivityInfo>();
    private TextView inviteNumText;
    private TextView activNumText;
    private RecyclerView headerRecycler;
    private View activityResultView;
    private View commercialPlanView;
    private View invitationView;

    /**
     * The bundle starts empty, but onCreate reads "search_text" from it. A search therefore runs
     * only once that key is present in the arguments.
     */
    public static HomeNewSearchResultFragment onComplete() {
        Bundle bundle = new Bundle();
        HomeNewSearchResultFragment fragment = new HomeNewSearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchHelper = RuntimePrefs.getInstance(getActivity());
        searchApi = new HomeApi(getActivity());

        Bundle args = getArguments();
        // Null arguments or a missing key both leave searchText null, which makes restoreState
        // skip the request.
        searchText = args != null ? args.getString("search_text") : null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_home_new_search_result, container, false);
        ButterKnife.inject(this, rootView);

        // initViews must come first: the listeners below are set on commercialPlanView and
        // invitationView, which only exist after it runs.
        initViews(container);
        restoreState();

        // The two footer listeners build the same ResultHolder and differ only in the code set on
        // it. Whatever subscribes on EventBus decides what happens next.
        commercialPlanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultHolder holder = new ResultHolder();
                holder.setCode(2438);
                holder.setPayload("jump_to_fg");
                EventBus.getDefault().post(holder);
            }
        });

        invitationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultHolder holder = new ResultHolder();
                holder.setCode(30292);
                holder.setPayload("jump_to_fg");
                EventBus.getDefault().post(holder);
            }
        });

        return rootView;
    }

    private void initViews(ViewGroup container) {
        // container only supplies layout parameters; none of these views is attached, because
        // showResults later adds them to adapters as headers and footers.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.new_search_recyclerview_header, container, false);
        activityResultView = LayoutInflater.from(getActivity()).inflate(R.layout.new_search_result_type1, container, false);
        commercialPlanView = LayoutInflater.from(getActivity()).inflate(R.layout.new_search_result_type2, container, false);
        invitationView = LayoutInflater.from(getActivity()).inflate(R.layout.new_search_result_type5, container, false);
        inviteNumText = (TextView) headerView.findViewById(R.id.new_search_inviteList_num);
        headerRecycler = (RecyclerView) headerView.findViewById(R.id.new_search_recyclerview_header);
        activNumText = (TextView) activityResultView.findViewById(R.id.new_search_activList_num);
    }


    /**
     * Non-zero state codes are dropped silently, leaving the lists unset.
     */
    private void restoreState() {
        if (searchText != null) {
            searchApi.searchText(searchText, new ResponseListener() {
                @Override
                public void onResponse(int stateCode, JSONObject jsonObject, String apiName) throws JSONException {
                    if (stateCode == 0) {
                        showResults(jsonObject);
                    }
                }
            });
        }
    }

    /**
     * The getActivity check guards a callback that arrives after the fragment has detached.
     * Without it, getString and the layout managers would have no context.
     */
    private void showResults(JSONObject result) {
        if (getActivity() != null) {
            parseResults(result);
            planAdapter = new ActivityPraiseAdapter(R.layout.item_home_commercial_plan, activities);
            invitationAdapter = new InvitationListAdapter(R.layout.item_invitation, invitations);

            // The bound RecyclerView is nulled by ButterKnife.reset in onDestroyView, so a late
            // response after the view is gone skips it.
            if (homeNewSearchResult != null) {
                homeNewSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
                homeNewSearchResult.setAdapter(invitationAdapter);
            }

            if (headerRecycler != null) {
                headerRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                headerRecycler.setAdapter(planAdapter);
            }

            // getInt throws if either count is missing or not numeric. In that case the catch
            // leaves both adapters without headers or footers. For example, ActivResultNum 3 shows
            // "3" followed by the act_num string.
            try {
                int activResultNum = result.getInt("ActivResultNum");
                int inviteResultNum = result.getInt("InviteResultNum");
                activNumText.setText(activResultNum + getString(R.string.act_num));
                inviteNumText.setText(inviteResultNum + getString(R.string.act_num));
                planAdapter.addHeaderView(activityResultView);
                // A footer is added only for a non-zero count. With InviteResultNum 0,
                // invitationView is not shown, although headerView still is.
                if (activResultNum != 0)
                    planAdapter.addFooterView(commercialPlanView);
                invitationAdapter.addHeaderView(headerView);
                if (inviteResultNum != 0)
                    invitationAdapter.addFooterView(invitationView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parsing only happens while both lists are empty, so a repeated response keeps the first
     * results. A key absent from the JSON leaves its list empty.
     */
    private void parseResults(JSONObject mJsonObject) {
        if (invitations.size() == 0 && activities.size() == 0) {
            if (mJsonObject.has("ActivWrapperList")) {
                activities = CommonUtils.parseList(mJsonObject.optString("ActivWrapperList"), ActivityDetail.class);
            }
            if (mJsonObject.has("InviteWrapperList")) {
                invitations = CommonUtils.parseList(mJsonObject.optString("InviteWrapperList"), ActivityInfo.class);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the two bound fields, which is why showResults checks homeNewSearchResult for
        // null.
        ButterKnife.reset(this);
    }
}
