/*
 * Shows a pull-to-refresh list of users, and the userType argument chooses which request fills it.
 * onCreate reads the arguments, and onCreateView builds the list, the filter button and, for some
 * types, a search header. loadFirstPage and loadNextPage send requests with the shared
 * responseCallback, and onUsersLoaded passes each reply to handleResponse. Three fields carry
 * state between these steps: isLoadingMore decides whether a reply replaces or extends items,
 * orderString holds the paging cursor from the last reply, and loadedIds drops repeated users. The
 * first-page reply is kept in savedState, written to the bundle, and replayed in onActivityCreated
 * instead of a new request.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.talvivan.api.ContactApi;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.CommentListCallback;
import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ContactAdapter;
import cn.talvivan.customui.dialog.UserFilterDialog;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.ItemList;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListFragment extends BaseFragment implements CommentListCallback {



    /**
     * Values for userType. Each one picks the request in loadFirstPage and loadNextPage, the JSON
     * array key in handleResponse and the text in showEmptyView.
     */
    public static final int TYPE_TOURISTS = 1;
    public static final int TYPE_LOCAL_DUCKRS = 2;
    public static final int TYPE_FAVOR_DUCKRS = 3;
    public static final int TYPE_FANS = 4;
    public static final int TYPE_LOCAL_PLANS = 5;
    public static final int TYPE_NEARBY_DUCKRS = 6;
    public static final int TYPE_NEARBY_PLANS = 7;
    public static final int TYPE_HIS_FAVOR_DUCKRS = 8;
    public static final int TYPE_HIS_FANS = 9;

    private View rootView;
    private EditText searchEditText;

    /**
     * Bound by the view injector. onCreateView shows it for types 1, 2, 6 and 7 and hides it for
     * types 3 and 4.
     */
    @InjectView(R.id.filter_order)
    View filterView;

    PullToRefreshListView listView;

    /**
     * Backs the adapter. handleResponse changes it and then calls notifyDataSetChanged once.
     */
    ItemList<User> items;
    ContactAdapter adapter;



    private ContactApi requester;
    private UserApi userApi;

    /**
     * Set in onAttach. onCreateView needs it for the adapter, the search header and both API
     * objects.
     */
    Context context;

    /** The last first-page reply, kept across a view rebuild and replayed instead of reloading. */
    String savedState;
    static final String STATE_KEY = "user_list_state";

    /**
     * Only set, and only sent, for TYPE_HIS_FAVOR_DUCKRS and TYPE_HIS_FANS.
     */
    private String userUuid;

    /**
     * Holds the uuids already in items; only the keys matter, and each value is 1. It is cleared
     * together with items on a first-page reply.
     */
    private HashMap<String, Integer> loadedIds = new HashMap<String, Integer>();
    /**
     * Sent with several requests but never changed in this class, so it stays 0.
     */
    int pageIndex = 0;

    /**
     * Stays 0 when no arguments are given, and then no branch in loadFirstPage or loadNextPage
     * sends a request.
     */
    int userType = 0;

    private String userTypeName = "";
    /**
     * Cursor taken from the last reply's "OrderStr" and sent by loadNextPage for most types.
     * First-page requests send "" instead, and loadFirstPage does not reset this field.
     */
    private String orderString = "";

    public static final String USER_TYPE_KEY = "user_type";
    public static final String USER_TYPE_NAME_KEY = "user_type_name";
    public static final String USER_UUID_KEY = "user_uuid";

    String lastKeyword;

    /**
     * Set just before each request and read when its reply arrives. Because it is a single flag,
     * it always describes the most recent request.
     */
    private boolean isLoadingMore = false;

    /**
     * One callback object is shared by every request this fragment sends.
     */
    private ResponseCallback responseCallback = new UserListResponseCallback(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    	if(args != null){
    		// getInt gives 0 when the key is missing.
    		userType = args.getInt(USER_TYPE_KEY);
            userTypeName = args.getString(USER_TYPE_NAME_KEY, "");
            if(userType == TYPE_HIS_FAVOR_DUCKRS || userType == TYPE_HIS_FANS){
                userUuid = args.getString(USER_UUID_KEY);
            }
    	}
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params come from container.
        View layout = inflater.inflate(R.layout.fragment_user_list, null);
        // Must run before filterView is used just below.
        ButterKnife.inject(this, layout);
        rootView = layout;
        // Other types keep whatever visibility the layout gives filterView.
        if(userType == TYPE_TOURISTS || userType == TYPE_LOCAL_DUCKRS
                || userType == TYPE_NEARBY_DUCKRS || userType == TYPE_NEARBY_PLANS){

            filterView.setVisibility(View.VISIBLE);
        }

        listView = (PullToRefreshListView) layout.findViewById(R.id.fragment_common_list);
        // Followers and fans get a search box as a list header and no filter button.
        if(userType == TYPE_FAVOR_DUCKRS || userType == TYPE_FANS){
            addSearchHeader();
            hideFilter();

        }
        // A new list on every view build, so a rebuilt view stays empty until savedState is
        // replayed or a load arrives.
        items = new ItemList<User>();
        adapter = new ContactAdapter(context, -1, items, userType);
        listView.setAdapter(adapter);
        // TYPE_FAVOR_DUCKRS can only be pulled from the top and has no pull-up for more; every
        // other type allows both.
        if(userType == TYPE_FAVOR_DUCKRS) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        listView.setOnRefreshListener(new RefreshListener(this));

        listView.setOnItemClickListener(new ItemClickListener(this));

        // Created here, so every load must come after onCreateView. The delayed loads from
        // onActivityCreated and onResume do.
        requester = new ContactApi(context);
        userApi = new UserApi(context);

        return layout;
    }


    private void scheduleRefresh(){
        // Posts DelayedRefreshTask on this thread's looper after 550 ms.
        new Handler().postDelayed(new DelayedRefreshTask(this), 550L);
    }

    private void addSearchHeader(){
        // Inflated without attaching to a parent, because addHeaderView adds it to the list.
        View headerLayout = LayoutInflater.from(context).inflate(R.layout.include_search_text, null, false);

        ((ListView)listView.getRefreshableView()).addHeaderView(headerLayout);

        searchEditText = (EditText) headerLayout.findViewById(R.id.search_edittext);

        SearchWatcherHolder searchWatcherHolder = new SearchWatcherHolder(this);

        searchEditText.addTextChangedListener(
                new SearchTextWatcher(this, searchWatcherHolder));
    }


    @OnClick(R.id.filter_order)
    protected void onFilterOrderClick(View v){
        // FilterResultCallback receives the choice made in the dialog.
        UserFilterDialog dialog = new UserFilterDialog(getActivity(), new FilterResultCallback(this));
        TalvivanUtil.setBottomDialog(dialog);
        dialog.show();
    }





    public void hideFilter(){
        filterView.setVisibility(View.GONE);
    }

    /**
     * Picks the array key by userType; four types share "TalvivanList". On a first load the list and
     * seen ids are replaced, and an empty page shows the empty view. On a later load, users are
     * appended, and an empty page shows a "no more" toast instead.
     */
    private void handleResponse(JSONObject response)throws JSONException{
        JSONArray userList = null;
        if(userType == TYPE_TOURISTS){
            userList = response.getJSONArray("TouristsList");
        }else if(userType == TYPE_LOCAL_DUCKRS){
            userList = response.getJSONArray("TalvivanList");
        }else if(userType == TYPE_FAVOR_DUCKRS || userType == TYPE_HIS_FAVOR_DUCKRS) {
            userList = response.getJSONArray("UserList");
        }else if(userType == TYPE_FANS || userType == TYPE_HIS_FANS){
            userList = response.getJSONArray("FansList");
        }else if(userType == TYPE_LOCAL_PLANS){
            userList = response.getJSONArray("TalvivanList");
        }else if(userType == TYPE_NEARBY_DUCKRS){
            userList = response.getJSONArray("TalvivanList");
        }else if(userType == TYPE_NEARBY_PLANS){
            userList = response.getJSONArray("TalvivanList");
        }
        // A first-page reply replaces items. For example, a first page with no users shows the
        // empty view, while an empty later page only shows a toast.
        if(!isLoadingMore) {
            items.clear();
            loadedIds.clear();
            if(userList.length() == 0){
                showEmptyView();
            }else{
                hideEmptyView();
            }
        }else if(userList.length() == 0){
            CommonUtils.showToast(context, R.string.no_more);
        }
        List<User> list = User.parseList(userList);
        // skip users that are already in the list
        for(User user : list){
            // This also drops repeats within one page. For example, page one has a and b, page two
            // returns b and c, and only c is added.
            if(!loadedIds.containsKey(user.getUuid())) {
                loadedIds.put(user.getUuid(), 1);
                items.add(user);
            }
        }
        adapter.notifyDataSetChanged();
        // When a reply has no "OrderStr", the previous cursor is kept.
        if(response.has("OrderStr")){
            orderString = response.getString("OrderStr");
        }
    }

    final void loadFirstPage(){

        // Set before the request so the reply replaces items instead of extending them.
        this.isLoadingMore = false;
        if(userType == TYPE_TOURISTS || userType == TYPE_LOCAL_DUCKRS){
            // The first argument is 0 here and items.size() in loadNextPage.
            requester.requestUsersByType(0, pageIndex, userType, responseCallback);
        }else if(userType == TYPE_FAVOR_DUCKRS){
            userApi.getFavorListLegacy("", responseCallback);
        }else if(userType == TYPE_FANS){
            userApi.getFansList("", responseCallback);
        }else if(userType == TYPE_LOCAL_PLANS){
            requester.requestUsersByTypeName(this.userTypeName, "", responseCallback);
        }else if(userType == TYPE_NEARBY_DUCKRS){
            // Stays -1 for both values when TalvivanApp.location is null.
            double lat = -1;
            double lng = -1;
            if(TalvivanApp.location != null){
                lat = TalvivanApp.location.getLatitude();
                lng = TalvivanApp.location.getLongitude();
            }
            // Longitude is passed before latitude.
            requester.requestNearbyDuckrs(lng, lat, 1, TalvivanApp.nearbyFilter, pageIndex, "", responseCallback);
        }else if(userType == TYPE_NEARBY_PLANS){
            double lat = -1;
            double lng = -1;
            if(TalvivanApp.location != null){
                lat = TalvivanApp.location.getLatitude();
                lng = TalvivanApp.location.getLongitude();
            }
            // The fourth argument is 0 here and items.size() in loadNextPage.
            requester.requestNearbyPlanUsers(lng, lat, 1, 0, pageIndex, TalvivanApp.nearbyFilter, responseCallback);
        }else if(userType == TYPE_HIS_FAVOR_DUCKRS){
            userApi.getFavorList(userUuid, "", responseCallback);
        }else if(userType == TYPE_HIS_FANS){
            userApi.getFansListLegacy(userUuid, "", responseCallback);
        }
    }

    final void loadNextPage(){
    	
        this.isLoadingMore = true;
        if(userType == TYPE_TOURISTS || userType == TYPE_LOCAL_DUCKRS){
            // items.size() counts users after duplicates are dropped. For example, 20 rows shown
            // sends 20.
            requester.requestUsersByType(items.size(), pageIndex, userType, responseCallback);
        }else if(userType == TYPE_FAVOR_DUCKRS){
            // Sends the cursor from the last reply, where loadFirstPage sent "".
            userApi.getFavorListLegacy(orderString, responseCallback);
        }else if(userType == TYPE_FANS){
            userApi.getFansList(orderString, responseCallback);
        }else if(userType == TYPE_LOCAL_PLANS){
            requester.requestUsersByTypeName(this.userTypeName, orderString, responseCallback);
        }else if(userType == TYPE_NEARBY_DUCKRS){
            double lat = -1;
            double lng = -1;
            if(TalvivanApp.location != null){
                lat = TalvivanApp.location.getLatitude();
                lng = TalvivanApp.location.getLongitude();
            }
            requester.requestNearbyDuckrs(lng, lat, 1, TalvivanApp.nearbyFilter, pageIndex, orderString, responseCallback);
        }else if(userType == TYPE_NEARBY_PLANS){
            double lat = -1;
            double lng = -1;
            if(TalvivanApp.location != null){
                lat = TalvivanApp.location.getLatitude();
                lng = TalvivanApp.location.getLongitude();
            }
            requester.requestNearbyPlanUsers(lng, lat, 1, items.size(), pageIndex, TalvivanApp.nearbyFilter, responseCallback);
        }else if(userType == TYPE_HIS_FAVOR_DUCKRS){
            userApi.getFavorList(userUuid, orderString, responseCallback);
        }else if(userType == TYPE_HIS_FANS){
            userApi.getFansListLegacy(userUuid, orderString, responseCallback);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // The flag is set to false right after scheduling, so it triggers only one reload.
        if(TalvivanApp.updateFlags.get("user_list")){
            scheduleRefresh();
            TalvivanApp.updateFlags.put("user_list", false);
        }
    }




    @Override
    public void showEmptyView(){
        // Looked up in rootView, so this needs onCreateView to have run.
        View view = this.rootView.findViewById(R.id.empty_view);
        view.setVisibility(View.VISIBLE);

        ImageView iv = (ImageView) view.findViewById(R.id.empty_image);
        TextView tv = (TextView) view.findViewById(R.id.empty_text);
        // Every type gets the same image. Types 6 and 7 keep the layout's own text, because none
        // of the branches below sets text for them.
        iv.setImageResource(R.drawable.plan_empty);
        if(userType == TYPE_LOCAL_DUCKRS || userType == TYPE_LOCAL_PLANS) {
            tv.setText(R.string.empty_view_local_talvivan);
        }else if(userType == TYPE_TOURISTS){
            tv.setText(R.string.empty_view_tourist);
        }else if(userType == TYPE_FAVOR_DUCKRS){
            tv.setText(R.string.empty_view_favor_talvivan);
        }else if(userType == TYPE_FANS){
            tv.setText(R.string.empty_view_fans_talvivan);
        }else if(userType == TYPE_HIS_FAVOR_DUCKRS){
            tv.setText(R.string.empty_view_his_favor_talvivan);
        }else if(userType == TYPE_HIS_FANS){
            tv.setText(R.string.empty_view_his_fans_talvivan);
        }
    }

    @Override
    public void hideEmptyView(){
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        this.rootView
                .findViewById(R.id.empty_view).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState){
        if (savedInstanceState != null) {
            // If parsing fails the error is only logged, and savedState keeps the string.
            savedState = savedInstanceState.getString(STATE_KEY);
            if(savedState != null){
                try{
                    JSONObject jsonObject = new JSONObject(savedState);
                    handleResponse(jsonObject);
                }catch(JSONException e){
                    LogUtil.e(e.toString() + ": onrestore state data: " + savedState);
                }
            }
        }
    }

    @Override
    protected void onSaveState(Bundle outState){
        // Saves only the first-page JSON. This is null if no first page has arrived yet.
        outState.putString(STATE_KEY, savedState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A savedState from an earlier view of this fragment or from the bundle is rendered
        // directly. Without one, a delayed load is scheduled.
        if(savedState != null){
            try{
                JSONObject jsonObject = new JSONObject(savedState);
                handleResponse(jsonObject);
            }catch(JSONException e){
                LogUtil.e(e.toString() + ": onactivity created data: " + savedState);
            }
        }else {
            scheduleRefresh();
        }
    }

    @Override
    protected void onRefreshRequested() {
        // Uses the same 550 ms delayed refresh as the first load.
        scheduleRefresh();
    }

    public void scrollToTop() {

        // listView is null until onCreateView has run.
        if(listView != null) {

            ((ListView) listView.getRefreshableView()).smoothScrollToPosition(0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** A page arrived: a first page is also kept as the state to replay. */
    void onUsersLoaded(JSONObject response) throws JSONException {
        // Only first pages are stored, so a replay shows page one, and later pages come back only
        // when the user loads more again.
        if (!isLoadingMore) {
            savedState = response.toString();
        }
        handleResponse(response);
    }
}
