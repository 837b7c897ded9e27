/*
 * Shows one scrollable list of tour photos whose source depends on the list type passed to
 * newInstance: hot photos, a text search for a place or city, TYPE_7's list for a named city, or
 * the same-city list. Pages are requested by loadPage with a cursor (orderStr) taken from the
 * previous reply. Every current reply goes through responseCallback into onListLoaded, which
 * clears the list when the cursor is empty, skips photos already seen and then advances the
 * cursor. The last successful reply is kept in dataKey so the list can be rebuilt after a state
 * restore, and the hot, nearby and same-city types also store it in preferences for getCachedJson.
 * A long press lets the photo's creator delete it.
 */
package cn.talvivan.android.tourpic;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.TourPicAdapter;
import cn.talvivan.api.HomeApi;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.callback.ContactCallback;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.ListContentCallback;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.customui.loadmore.OnItemLongClickListener;
import cn.talvivan.model.FeedItem;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TourPicListFragment extends BaseFragment2 implements ListContentCallback, ContactCallback {

    /**
     * Preference key prefix; the list type number is appended, so the same-city list (type 8) is
     * cached under "pref_tourpic8" and each type keeps its own entry.
     */
    public static final String PREF_NAME = "pref_tourpic";
    /**
     * List type values are stored in the arguments under KEY_INTENT_FLAG; onCreate, loadPage,
     * showEmptyView and loadFirstPage branch on them.
     */
    public static final int TYPE_HOT = 0;
    public static final int TYPE_NEARBY = 1;
    public static final int TYPE_PLACE = 2;
    public static final int TYPE_CITY = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_SAME_CITY = 8;
    public static final int TYPE_9 = 9;
    public static final String KEY_INTENT_FLAG = "key_intent_flag";
    public static final String KEY_INTENT_NAME = "key_intent_name";
    public static final String KEY_INTENT_UUID = "key_intent_uuid";
    public static final String KEY_INTENT_TYPE = "key_intent_type";
    private View emptyView;

    private PullToRefreshRecyclerView refreshLayout;
    private TourPicAdapter picAdapter;
    /**
     * Photos in display order. An index here is a position in picAdapter; toOuterPosition maps it
     * to the wrapping headerAdapter before any change is announced.
     */
    private List<FeedItem> pics;
    private PhotoApi api;
    private HomeApi nearbyApi;
    /**
     * Paging cursor sent with each request. An empty string means a first page, and onListLoaded
     * replaces it with the reply's "OrderStr" when one is present.
     */
    private String orderStr;
    private int listType;
    private String placeName;
    private String cityName;
    private LoadMoreAdapter headerAdapter;
    /**
     * Set true at construction, on a login or logout broadcast while the fragment is not resumed,
     * and by the tab fragment when this page is selected; onResume only clears it again.
     */
    private boolean needsRefresh;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
    View rootView;
    HashSet<String> pendingIds;
    /**
     * Puids of the photos already in pics, used to skip duplicates across pages. It is cleared
     * together with pics whenever a first page arrives, and it is created in the constructor, so
     * it outlives a recreated view.
     */
    private HashSet<String> seenIds;
    boolean refreshingTop;

    /**
     * The type goes under KEY_INTENT_FLAG and the name under KEY_INTENT_NAME. onCreate reads the
     * arguments without a null check, so the fragment has to be built through this method.
     */
    public static TourPicListFragment newInstance(int type, String name) {
        TourPicListFragment fragment = new TourPicListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INTENT_FLAG, type);
        args.putString(KEY_INTENT_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults before onCreate reads the arguments: an empty first-page cursor, empty names, the
     * hot list type and a pending refresh.
     */
    public TourPicListFragment() {
        orderStr = "";
        placeName = "";
        cityName = "";
        listType = TYPE_HOT;
        needsRefresh = true;
        seenIds = new HashSet<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // A login or logout only marks the list as needing a refresh while the fragment is not
        // resumed; a resumed list is left as it is.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_user_logout".equals(action)
                        || "intent_user_login".equals(action)) {
                    if (!isResumed()) {
                        needsRefresh = true;
                    }
                }
            }
        };
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives for the
        // whole fragment, not only for its view.
        BroadcastHelper.registerReceiver(broadcastManager, receiver,
                new String[] { "intent_user_logout", "intent_user_login"});

        Bundle b = getArguments();
        listType = b.getInt(KEY_INTENT_FLAG);
        // The name is kept only for the place and city types (as placeName, used as search text)
        // and for TYPE_7 (as cityName); every other type ignores it.
        if(b.containsKey(KEY_INTENT_NAME)) {
            if(listType == TYPE_PLACE || listType == TYPE_CITY) {
                placeName = b.getString(KEY_INTENT_NAME);
            } else if (listType == TYPE_7) {
                cityName = b.getString(KEY_INTENT_NAME);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // setContent has to run before the findViewById calls below, which look up views in the
        // inflated content.
        setContent(R.layout.tour_pic_list);

        restoreState();
        api = new PhotoApi(getActivity());
        nearbyApi = new HomeApi(getActivity());
        pendingIds = new HashSet<>();
        refreshLayout = (PullToRefreshRecyclerView) rootView.findViewById(R.id.pic_list);
        pics = new ArrayList<>();
        picAdapter = new TourPicAdapter(getActivity(), pics);
        // headerAdapter wraps picAdapter to add the load-more footer, so it is the adapter given
        // to the RecyclerView and the one that receives every change notification; setRecyclerView
        // hands the inner adapter that wrapper.
        headerAdapter = new LoadMoreAdapter(getActivity(), picAdapter);
        picAdapter.setRecyclerView(headerAdapter);
        ((RecyclerView)refreshLayout.getRefreshableView()).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView)refreshLayout.getRefreshableView()).setAdapter(headerAdapter);
        ((RecyclerView)refreshLayout.getRefreshableView()).setItemAnimator(null);
        DividerDecoration divider = new DividerDecoration(getActivity());
        divider.setDividerHeight(12);
        divider.setDividerColor(getActivity().getResources().getColor(R.color.talvivan_grey_4));
        ((RecyclerView)refreshLayout.getRefreshableView()).addItemDecoration(divider);

        // Both setup steps attach listeners to picAdapter and headerAdapter, so they can only run
        // after the adapters above exist.
        setupItemClick(rootView);
        setupRefresh();
        return rootView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    public void setNeedsRefresh(boolean refresh){
        needsRefresh = refresh;
    }

    private void setupItemClick(View v) {
        headerAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                FeedItem photoWrapper = (FeedItem) picAdapter.getItem(position);
                PhotoDetailActivity.start(getActivity(), photoWrapper);
            }
        });
    }

    @Override public void onResume() {
        super.onResume();
        // The flag is only cleared here; no request is started.
        if (needsRefresh) {
            needsRefresh = false;
        }
    }

    private void setupRefresh() {
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts paging: the empty cursor makes onListLoaded treat the reply
                // as a first page and clear the list, and headerAdapter.reset clears the footer
                // state so load-more works again.
                refreshingTop = true;
                orderStr = "";
                headerAdapter.reset();
                loadPage();
            }

            @Override
            public void onLoadMore() {
                refreshingTop = false;
                // Returns while a page is already in flight or after a page added nothing, so
                // repeated scrolls to the bottom do not send repeated requests.
                if (headerAdapter.isLoading() || headerAdapter.isNoMore()) {
                    return;
                }
                loadPage();
                headerAdapter.startLoading();
            }
        });

        // only the owner of a photo may delete it
        picAdapter.setItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int position) {
                if (!TalvivanUtil.isLoggedIn()) {
                    return;
                }
                // Compares the logged-in uid with the creator uuid of the photo at that position;
                // the delete dialog opens only when they match.
                if (TalvivanApp.getInstance().getUid().equals(
                        pics.get(position).getCreateUserWrapper().getUser().getUuid())) {
                    final FeedItem photo = (FeedItem) picAdapter.getItem(position);
                    showDeleteDialog(photo);
                }
            }
        });
    }

    JsonCallback responseCallback = new JsonCallback() {
        @Override
        public void onResponse(int statusCode, JSONObject json, String err) throws JSONException {
            // The refresh spinner and the load-more footer are stopped for every reply, successful
            // or not; with a non-zero status the list stays as it was.
            refreshLayout.onRefreshComplete();
            headerAdapter.stopLoading();
            if (statusCode == 0) {
                dataKey = json.toString();
                // Every type keeps its last response in dataKey for saveState. Only these three
                // types are also written to prefs.
                if (listType == TYPE_HOT || listType == TYPE_NEARBY || listType == TYPE_SAME_CITY) {
                    onJsonCached(dataKey);
                }
                onListLoaded(json);
            }
        }
    };

    private void loadPage() {
        // A reply to a cursor that is no longer current (a page asked for before a pull-down
        // refresh) is not taken as the first page: it only stops the load-more footer.
        final String requestOrder = orderStr;
        JsonCallback responseCallback = new JsonCallback() {
            @Override
            public void onResult(int statusCode, JSONObject json, String err) throws JSONException {
                // Example: a load-more is sent with cursor "abc", then a pull-down sets the cursor
                // to "". When the "abc" reply arrives, "abc" differs from "", so only the footer
                // is stopped and the list is not touched.
                if (requestOrder.equals(orderStr)) {
                    TourPicListFragment.this.responseCallback.onResult(statusCode, json, err);
                } else {
                    headerAdapter.stopLoading();
                }
            }
        };
        // One request per call, chosen by listType. The place and city types run the same search
        // by placeName, and types with no branch here, such as TYPE_NEARBY, send nothing.
        if (listType == TYPE_HOT) {
            api.getHotPhotoList(orderStr, responseCallback);
        } else if(listType == TYPE_CITY) {
            api.searchPhotosByText(placeName, orderStr, responseCallback);
        } else if (listType == TYPE_PLACE) {
            api.searchPhotosByText(placeName, orderStr, responseCallback);
        } else if(listType == TYPE_7) {
            api.getActivPhotoList(cityName, orderStr, responseCallback);
        } else if(listType == TYPE_SAME_CITY) {
            api.getLocalPhotoList(orderStr, responseCallback);
        }
    }

    /**
     * After 550 ms, puts the pull-to-refresh view into its refreshing state. The Handler is bound
     * to the looper of the calling thread, so this has to be called on the main thread.
     */
    private void delayStopRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing();
            }
        }, 550);
    }

    private void showDeleteDialog(final FeedItem photo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.option).setItems(R.array.delete_array,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first entry of R.array.delete_array; any other choice
                        // closes the dialog without a request.
                        if (which == 0) {
                            api.deletePhoto(photo.getPhoto().getPuid(),
                                    new JsonCallback() {
                                        @Override
                                        public void onResponse(
                                                int statusCode,
                                                JSONObject json,
                                                String err)
                                                throws JSONException {
                                            if (statusCode == 0) {
                                                CommonUtils
                                                        .showToastRes(getActivity(),
                                                                R.string.operation_success);
                                                // The photo is looked up again when the reply
                                                // arrives because positions may have shifted while
                                                // the request ran. If it is no longer in pics,
                                                // nothing is removed.
                                                int index = pics.indexOf(photo);
                                                if (index >= 0) {
                                                    pics.remove(index);
                                                    // toOuterPosition converts the list index into a
                                                    // position in the wrapping adapter.
                                                    headerAdapter
                                                            .notifyItemRemoved(headerAdapter.toOuterPosition(index));
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showEmptyView() {
        // Every type gets the same image. The text is only set for the nearby and place types; the
        // others keep the layout's own text.
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);

        imageView.setImageResource(R.drawable.empty_nearby_chatroom);
        if(listType == TYPE_NEARBY) {
            textView.setText(R.string.empty_view_tourpic_nearby);
        } else if(listType ==TYPE_PLACE) {
            textView.setText(R.string.empty_view_tourpic_place);
        }
    }

    @Override
    public void hideEmptyView() {
        emptyView = rootView.findViewById(R.id.empty_view);
        // INVISIBLE hides the empty view but keeps its space in the layout.
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public JSONObject getCachedJson() throws JSONException {
        // Returns null when nothing has been stored for this type. The cursor is removed so that
        // showing the cached reply leaves orderStr empty and the next request still asks for the
        // first page.
        String jsonString = PrefsUtil.getSystemString(getActivity(), PREF_NAME + listType);
        if (jsonString == null) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        if (json.has("OrderStr")) {
            json.remove("OrderStr");
        }
        return json;
    }

    @Override
    public void onJsonCached(String json) {
        // A reply can arrive after the fragment is detached; then getActivity() is null and
        // nothing is written.
        if (getActivity() != null) {
            PrefsUtil.putSystemString(getActivity(), PREF_NAME + listType, json);
        }
    }

    @Override
    public void onListLoaded(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        LogUtil.json("photo_list" + listType, json);
        List<FeedItem> morePhotos = CommonUtils.parseList(
                json.optString("PhotoWrapperList"), FeedItem.class);
        // An empty cursor means this reply is a first page, so the old photos and their ids are
        // dropped before the new ones are added.
        if (TextUtils.isEmpty(orderStr)) {
            pics.clear();
            seenIds.clear();
        }
        // An empty response shows the empty view only when no photo is already shown.
        if(morePhotos.size() == 0 && pics.isEmpty()){
            showEmptyView();
        } else {
            hideEmptyView();
        }
        // Example: 10 photos are shown and a reply brings 5, 2 of them already seen. startIndex is
        // 10, 3 photos are added and a range of 3 is inserted at toOuterPosition(10). If all 5 had
        // been seen, nothing is added and the footer shows no more.
        int startIndex = pics.size();
        for (int i = 0; i < morePhotos.size(); i++) {
            FeedItem photo = morePhotos.get(i);
            if (!seenIds.contains(photo.getPhoto().getPuid())) {
                seenIds.add(photo.getPhoto().getPuid());
                pics.add(morePhotos.get(i));
            }
        }

        // A first page uses a full notifyDataSetChanged because the list was cleared; later pages
        // only announce the appended range.
        if (orderStr.isEmpty()) {
            headerAdapter.notifyDataSetChanged();
        } else {
            headerAdapter.notifyItemRangeInserted(headerAdapter.toOuterPosition(startIndex),
                    pics.size() - startIndex);
        }
        if (startIndex == pics.size()) {
            headerAdapter.showNoMore();
        }

        // The cursor advances last, after the checks above have used the old value; a reply
        // without "OrderStr" keeps the current cursor.
        if (json.has("OrderStr")) {
            orderStr = json.getString("OrderStr");
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // dataKey holds only the most recent reply, so the restored list is rebuilt from that one
        // page.
        if (savedInstanceState != null) {
            dataKey = savedInstanceState.getString(stateKey);
            if (dataKey != null) {
                try {
                    onListLoaded(new JSONObject(dataKey));
                } catch (JSONException e) {
                    LogUtil.e(e.toString());
                }
            }
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Saves the raw JSON text of the last reply under stateKey, which onRestoreState reads
        // back.
        outState.putString(stateKey, dataKey);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If dataKey already holds a reply, whether restored or taken from the preference cache,
        // it is shown at once, before any new network reply.
        if (dataKey != null) {
            try {
                onListLoaded(new JSONObject(dataKey));
            } catch (JSONException e) {
                LogUtil.e(e.toString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Activity results are passed to the share handling.
        TalvivanUtil.onShareResult(requestCode, resultCode, intent);
    }

    @Override
    protected void loadData() {
        try {
            // The cached reply is only stored in dataKey here; this method does not display it.
            JSONObject json = getCachedJson();
            if (json != null) {
                dataKey = json.toString();
            }
        } catch (JSONException e) {
            LogUtil.e(e.toString() + "tour pic list on first time launched");
        }
        loadFirstPage();
    }

    private void loadFirstPage() {
        // The cursor is reset so the next reply counts as a first page. The listed types load
        // without a login; the others, such as TYPE_NEARBY, TYPE_6 and TYPE_9, refresh only when
        // the user is logged in and otherwise show the empty view.
        orderStr = "";
        if(listType == TYPE_HOT || listType == TYPE_PLACE || listType == TYPE_7
                || listType == TYPE_CITY || TalvivanUtil.isLoggedIn() || listType == TYPE_SAME_CITY){
            delayStopRefresh();
        } else {
            showEmptyView();
        }
    }

    /**
     * Scrolls smoothly to position 0 of the wrapping adapter.
     */
    public void scrollToTop() {
        ((RecyclerView)refreshLayout.getRefreshableView()).smoothScrollToPosition(0);
    }
}
