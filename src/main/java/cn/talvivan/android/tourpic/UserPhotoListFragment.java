/*
 * Shows one user's photo and video posts as a paged pull-to-refresh list with a floating date
 * header. A pull-down refresh clears the cursor orderStr and calls requestPhotos, and load-more
 * calls it with the current cursor. finishRefreshDelayed puts the list into its refreshing state
 * after creation and after login or logout. Each reply passes a guard that drops pages sent with
 * an outdated cursor, then reaches loadCallback, which keeps the raw JSON in dataKey for state
 * saving and hands it to loadPhotos to replace or extend photos. Scroll events move and relabel
 * the date header from the first visible row, and a long-click lets the post's creator delete it.
 */
package cn.talvivan.android.tourpic;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.BaseFragment2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.PhotoAdapter;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.customui.loadmore.OnItemLongClickListener;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.Post;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPhotoListFragment extends BaseFragment2 {
    /**
     * Argument key under which newInstance stores the user uuid that onCreate reads back.
     */
    public static final String KEY_INTENT_UUID = "key_intent_uuid";
    View rootView6;
    private PullToRefreshRecyclerView pullToRefreshList;
    private PhotoAdapter photoListAdapter;
    private LoadMoreAdapter photoRecyclerAdapter;
    /**
     * The same list object is handed to PhotoAdapter in onCreateView and to
     * ViewMyPhotoActivity.start on photo taps; loadPhotos and the delete callback edit it in place
     * and then notify photoRecyclerAdapter.
     */
    private List<FeedItem> photos;
    private PhotoApi photoService;
    /**
     * Height of dateHeader, re-read on every scroll-state change and used to push the header up
     * when the next date section reaches it.
     */
    private int headerHeight = 0;
    /**
     * Adapter position of the first visible row as last seen in onScrolled; 0 before any scroll.
     */
    private int firstVisiblePosition = 0;
    /**
     * Photo uuids already added to photos, so rows repeated across pages are dropped. It is cleared
     * only when a first page arrives.
     */
    private HashSet<String> seenPhotoIds = new HashSet<String>();
    /**
     * Paging cursor sent with each request, where empty means the first page; onRefresh clears it
     * and loadPhotos sets it from the reply's OrderStr.
     */
    private String orderStr = "";
    /**
     * Uuid of the user whose photos are listed, taken from the fragment arguments.
     */
    private String uuid = "";

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver refreshReceiver;
    private TextView dateHeader;

    /**
     * Passing the uuid through setArguments lets onCreate read it back when the framework
     * recreates the fragment.
     */
    public static UserPhotoListFragment newInstance(String uuid) {
        UserPhotoListFragment f = new UserPhotoListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_INTENT_UUID, uuid);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Login or logout schedules the same delayed refresh that onCreateView schedules.
                if ("intent_user_logout".equals(action) || "intent_user_login".equals(action)) {
                    finishRefreshDelayed();
                }
            }
        };
        BroadcastHelper.registerReceiver(localBroadcastManager, refreshReceiver, new String[]{"intent_user_logout", "intent_user_login"});
        uuid = getArguments().getString(KEY_INTENT_UUID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView6 = super.onCreateView(inflater, container, savedInstanceState);
        // setContent must come before the findViewById calls below, which look up views in the
        // layout it adds.
        setContent(R.layout.user_photo_list);
        restoreState();
        ButterKnife.inject(this, rootView6);
        photoService = new PhotoApi(getActivity());
        pendingIds = new HashSet<String>();
        dateHeader = (TextView) rootView.findViewById(R.id.header_date);
        pullToRefreshList = (PullToRefreshRecyclerView) rootView.findViewById(R.id.pic_list);
        photos = new ArrayList<FeedItem>();
        photoListAdapter = new PhotoAdapter(getActivity(), photos);
        // LoadMoreAdapter wraps PhotoAdapter with the load-more state (startLoading, stopLoading,
        // showNoMore), so notifications go to photoRecyclerAdapter with inner indexes mapped
        // through toOuterPosition.
        photoRecyclerAdapter = new LoadMoreAdapter(getActivity(), photoListAdapter);
        photoListAdapter.setNotifier(photoRecyclerAdapter);

        pullToRefreshList.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        pullToRefreshList.getRefreshableView().setAdapter(photoRecyclerAdapter);
        // With no item animator, insert, change and remove notifications are applied without
        // animation.
        pullToRefreshList.getRefreshableView().setItemAnimator(null);
        setupPullToRefresh();
        photoRecyclerAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FeedItem feed = photoListAdapter.getItem(position);
                PhotoDetailActivity.start(getActivity(), feed);
            }
        });
        photoListAdapter.setPhotoClickListener(new PhotoAdapter.PhotoActionListener() {
            @Override
            public void onItemAction(int listPosition, int photoPosition) {
                // listPosition indexes photos directly, and photoPosition selects one URL inside
                // that post.
                Post photo = photos.get(listPosition).getPhoto();
                // type 2 is a video post
                if (photo.getType() == 2) {
                    VideoPlayerActivity.start(getActivity(), photo.getPhotoUrls().get(photoPosition), true);
                } else {
                    String[] photoUrls = new String[photo.getPhotoUrls().size()];
                    for (int i = 0; i < photoUrls.length; i++) {
                        photoUrls[i] = photo.getPhotoUrls().get(i);
                    }
                    ViewMyPhotoActivity.start(getActivity(), uuid, photos, photo.getPuid(), photoPosition, orderStr);
                }
            }
        });
        // Posted only after both views are assigned, because the runnable reads dateHeader and
        // pullToRefreshList.
        finishRefreshDelayed();
        return rootView6;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            // Unregisters from the same manager the receiver was registered with in onCreate.
            localBroadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    private void setupPullToRefresh() {
        // Only pull-down is enabled on the list; paging comes through onLoadMore instead.
        pullToRefreshList.setMode(Mode.PULL_FROM_START);

        pullToRefreshList.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                // Clearing the cursor makes the next reply count as a first page in loadPhotos,
                // which then clears photos and seenPhotoIds.
                orderStr = "";
                photoRecyclerAdapter.reset();
                requestPhotos();
            }

            @Override
            public void onLoadMore() {
                refreshing = false;
                // The guard skips load-more while a request is in flight or after showNoMore;
                // startLoading marks the wrapper busy until stopLoading runs on the reply.
                if (!photoRecyclerAdapter.isLoading() && !photoRecyclerAdapter.isNoMore()) {
                    requestPhotos();
                    photoRecyclerAdapter.startLoading();
                }
            }
        });
        pullToRefreshList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<RecyclerView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<RecyclerView> view, State state, Mode direction) {
                switch (state) {
                    // RESET is the state once a pull has ended; the header comes back 250 ms
                    // later, and only if there are rows to date.
                    case RESET:
                        dateHeader.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (photos.size() > 0) {
                                    dateHeader.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 250);
                        break;

                    default:
                        // Any other pull state, such as pulling or refreshing, hides the header.
                        dateHeader.setVisibility(View.GONE);
                        break;
                }
            }
        });
        pullToRefreshList.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The height is captured only on scroll-state changes; until the first one it
                // stays 0, so the offsets below are 0 too.
                headerHeight = dateHeader.getHeight();
            }

            @SuppressLint("NewApi")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager llm = (LinearLayoutManager) (pullToRefreshList.getRefreshableView().getLayoutManager());
                // view type 0 is a date section, 1 is a photo item
                if (photoListAdapter.getItemViewType(firstVisiblePosition + 1) == 0) {
                    View secondView = llm.findViewByPosition(firstVisiblePosition + 1);
                    if (secondView != null) {
                        // The header is pushed up by the overlap: with headerHeight 40 and the
                        // date row's top at 25, setY(-15); with the top at 50 the header stays at
                        // 0.
                        if (secondView.getTop() <= headerHeight) {
                            dateHeader.setY(-(headerHeight - secondView.getTop()));
                        } else {
                            dateHeader.setY(0f);
                        }
                    }
                }
                // When the first visible row changes, the offset is settled by direction:
                // scrolling down with a photo row next resets it to 0, scrolling up with a date
                // section next parks it a full height above, and the text is refreshed from the
                // new first row.
                if (firstVisiblePosition != llm.findFirstVisibleItemPosition()) {
                    firstVisiblePosition = llm.findFirstVisibleItemPosition();
                    if (dy > 0) {
                        if (photoListAdapter.getItemViewType(firstVisiblePosition + 1) == 1) {
                            dateHeader.setY(0f);
                        }
                    } else if (dy < 0){
                        if (photoListAdapter.getItemViewType(firstVisiblePosition + 1) == 0) {
                            dateHeader.setY(-headerHeight);
                        }
                    }
                    updateDateHeader();
                }
            }
        });
        photoListAdapter.setItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
                // Only the signed-in creator of the post gets the delete dialog; position indexes
                // photos directly.
                if (TalvivanUtil.isLoggedIn() && TalvivanApp.getInstance().getCurrentUser().equals(photos.get(position).getCreateUserWrapper().getUser())) {
                    final FeedItem feed = photoListAdapter.getItem(position);
                    showDeleteDialog(feed);
                }
            }
        });
    }

    private void updateDateHeader() {
        // The date comes from photos at firstVisiblePosition. An empty list or an empty formatted
        // date hides the header, while a non-empty date only sets the text and leaves visibility
        // to the pull-event listener.
        if (photos.size() == 0) {
            dateHeader.setVisibility(View.GONE);
        } else {
            FeedItem feed = photos.get(firstVisiblePosition);
            String str = CommonUtils.formatDateWithWeekday((feed.getPhoto().getCreateTime()));
            if (TextUtils.isEmpty(str)) {
                dateHeader.setVisibility(View.GONE);
            } else {
                dateHeader.setText(str);
            }
        }
    }

    private void requestPhotos() {
        // A reply to a cursor that is no longer current (a page asked for before a pull-down
        // refresh) is not taken as the first page: it only stops the load-more footer.
        final String requestOrder = orderStr;
        ResponseListener loadCallback = new ResponseListener() {
            @Override
            public void onResult(int error, JSONObject response, String message) throws JSONException {
                // Example: sent with cursor abc and orderStr now empty after a pull-down, so there
                // is no match and the page is dropped; sent with an empty cursor and orderStr
                // still empty, it is handled as the first page.
                if (requestOrder.equals(orderStr)) {
                    UserPhotoListFragment.this.loadCallback.onResult(error, response, message);
                } else {
                    photoRecyclerAdapter.stopLoading();
                }
            }
        };
        photoService.getUserPhotoList(uuid, orderStr, loadCallback);
    }

    /**
     * After 550 ms, hides the date header and calls setRefreshing() on the list.
     */
    private void finishRefreshDelayed() {
        // A Handler built with no arguments uses the calling thread's looper, so this must be
        // called on a thread that has one, as the lifecycle and receiver callbacks here are.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dateHeader.setVisibility(View.GONE);
                pullToRefreshList.setRefreshing();
            }

        }, 550);
    }


    private void showDeleteDialog(final FeedItem feed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.option)
                .setItems(R.array.delete_array, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Entry 0 of delete_array is the delete action. The photo is identified to
                        // the server by its uuid.
                        if (which == 0) {
                            photoService.deletePhoto(feed.getPhotoUuid(), new ResponseListener() {
                                @Override
                                public void onResponse(int error, JSONObject response, String message) throws JSONException {
                                    if (error == 0) {
                                        CommonUtils.showToastRes(getActivity(), R.string.operation_success);
                                        // The row is found again by indexOf because the list may
                                        // have changed while the delete was pending; if it is
                                        // gone, nothing is notified. Its uuid stays in
                                        // seenPhotoIds, so a later page that repeats it skips it.
                                        int index = photos.indexOf(feed);
                                        if (index >= 0) {
                                            photos.remove(index);
                                            // toOuterPosition converts the photos index to the
                                            // wrapper's position before notifying.
                                            photoRecyclerAdapter.notifyItemRemoved(photoRecyclerAdapter.toOuterPosition(index));
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
        builder.create().show();
    }

    ResponseListener loadCallback = new ResponseListener() {
        @Override
        public void onResponse(int error, JSONObject response, String message)
                throws JSONException {
            // onRefreshComplete and stopLoading run for errors too, so loading is never left stuck on.
            pullToRefreshList.onRefreshComplete();
            photoRecyclerAdapter.stopLoading();
            if (error == 0) {
                // Only the latest successful page is kept in dataKey, which onSaveState writes out
                // and onRestoreState and onActivityCreated replay.
                dataKey = response.toString();
                loadPhotos(response);
            }
        }
    };

    HashSet<String> pendingIds;
    boolean refreshing;

    /**
     * Merges one page into photos. A first page (empty cursor) replaces everything, and later
     * pages append rows whose photo uuid is new. The cursor is updated last, because the
     * empty-cursor checks above must see the cursor this request was sent with.
     */
    public void loadPhotos(JSONObject response) throws JSONException {
        // A null response leaves photos, the cursor and the adapter untouched.
        if (response == null)
            return;
        LogUtil.json("photo_list", response);
        List<FeedItem> resultList = CommonUtils.parseList(response.optString("PhotoWrapperList"), FeedItem.class);

        // A first page drops old rows and their uuids, so a photo seen before the refresh can come
        // back.
        if (TextUtils.isEmpty(orderStr)) {
            photos.clear();
            seenPhotoIds.clear();
        }
        // start marks where this page's rows begin, for the insert notification and the no-more
        // check.
        int start = photos.size();
        for (int i = 0; i < resultList.size(); i++) {
            FeedItem feed = resultList.get(i);
            // Rows are deduplicated by photo uuid, both against earlier pages and within this
            // page.
            if (!seenPhotoIds.contains(feed.getPhotoUuid())) {
                seenPhotoIds.add(feed.getPhotoUuid());
                photos.add(resultList.get(i));
            }
        }

        updateDateHeader();
        // A first page of 20 rows notifies the whole data set; a following page of 20 with 3
        // repeats appends 17 at toOuterPosition(20).
        if (orderStr.isEmpty()) {
            photoRecyclerAdapter.notifyDataSetChanged();
        } else {
            photoRecyclerAdapter.notifyItemRangeInserted(photoRecyclerAdapter.toOuterPosition(start), photos.size() - start);
        }
        // If nothing new was added, whether the page was empty or all repeats, the wrapper shows
        // no-more; an empty first page does the same.
        if (start == photos.size()) {
            photoRecyclerAdapter.showNoMore();
        }

        // Without an OrderStr key the cursor stays as sent, so the next load-more repeats the same
        // request; from an empty cursor that reply again replaces the list.
        if (response.has("OrderStr")) {
            orderStr = response.optString("OrderStr");
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The saved string is the JSON of the last successful page only, and loadPhotos treats
            // it as a first page while orderStr is still empty.
            dataKey = savedInstanceState.getString(stateKey);
            if (dataKey != null) {
                try {
                    loadPhotos(new JSONObject(dataKey));
                } catch (JSONException e) {
                    // A parse failure is only logged, leaving the list as it was.
                    LogUtil.e(e.toString());
                }
            }
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Only the raw JSON of the last page is saved; photos and the cursor are not saved on
        // their own.
        outState.putString(stateKey, dataKey);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // restore last loaded/cached data
        if (dataKey != null) {
            try {
                loadPhotos(new JSONObject(dataKey));
            } catch (JSONException e) {
                LogUtil.e(e.toString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the shared share-result handler after the base class has
        // seen it.
        TalvivanUtil.onShareResult(requestCode, resultCode, data);
    }

    public void scrollToTop() {
        pullToRefreshList.getRefreshableView().smoothScrollToPosition(0);
    }
}
