/*
 * Shows a screen of notifications in a pull-to-refresh list, either general or photo ones
 * depending on the "flag" extra, and pages through the server's results. onCreate binds views,
 * builds the list and the shared response callback in initList, then schedules an automatic
 * refresh. Pulling down reloads from the start, and pulling up asks for the next page using the
 * OrderStr cursor from an earlier response. The callback fills the notifications list that the
 * adapter also renders, toggles the empty view, and stores the cursor and the red-dot stats.
 * Tapping a row or an avatar opens a detail or profile screen chosen by notification type.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.android.tourpic.PhotoDetailActivity;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.LoadListener;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.Notification2;
import cn.talvivan.model.User;
import cn.talvivan.model.UserStats;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingNotifyListActivity extends LoadingSubpageActivity implements LoadListener {
    /**
     * Values of the "flag" intent extra; any value other than FLAG_NOTIFICATION takes the photo
     * title and request branch.
     */
    public static final int FLAG_NOTIFICATION = 0;
    public static final int FLAG_TOURPIC_NOTIFICATION = 1;
    @InjectView(R.id.fragment_common_list)
    PullToRefreshRecyclerView mList;
    /**
     * True for a pull-down load, whose response replaces the list; false for a pull-up load, whose
     * response is appended.
     */
    protected boolean isRefreshing;
    /**
     * Paging cursor copied from the OrderStr of the latest response that carried one; it stays
     * null until then and is sent with pull-up requests.
     */
    String orderStr;
    private UserApi apiClient;
    private PhotoApi tourpicApiClient;
    private NotifyAdapter adapter;
    private List<Notification2> notifications;
    /**
     * Read once in onCreate, so the request kind and responseKey stay the same for the activity's
     * life.
     */
    private int flag;
    /**
     * Name of the JSON array the callback reads; loadNotifications sets it before each request so
     * it matches that request's kind.
     */
    private String responseKey;
    /**
     * Shared by both request kinds and created at the end of initList, which must run before any
     * refresh fires.
     */
    private ResponseListener listCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.fragment_common_list);
        ButterKnife.inject(this);

        apiClient = new UserApi(this);
        tourpicApiClient = new PhotoApi(this);

        flag = getIntent().getIntExtra("flag", FLAG_NOTIFICATION);
        setTitle(flag == FLAG_NOTIFICATION ? R.string.notification : R.string.tourpic_notification);

        // initList must come before scheduleRefresh, because the delayed refresh relies on the
        // listener and callback that initList creates.
        initList();
        scheduleRefresh();
    }

    /**
     * Pull-down passes null here and pull-up passes the stored cursor, so the same request serves
     * both the reload and the next page.
     */
    private void loadNotifications(String orderStr) {
        if (flag == FLAG_NOTIFICATION) {
            responseKey = "UserNotification";
            apiClient.getNotifyList(orderStr, listCallback);
        } else {
            responseKey = "UserNotifications";
            apiClient.getPhotoNotifyList(orderStr, listCallback);
        }
    }

    private void initList() {
        notifications = new ArrayList<>();
        adapter = new NotifyAdapter(this, notifications);

        mList.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mList.getRefreshableView().setAdapter(adapter);

        // BOTH turns on pull-down for a reload and pull-up for the next page.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                String label = DateUtils.formatDateTime(context,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Passing null rather than the stored cursor reloads from the start, and the set
                // flag makes the response replace the list.
                isRefreshing = true;
                loadNotifications(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                String label = DateUtils.formatDateTime(context,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                isRefreshing = false;
                loadNotifications(orderStr);
            }
        });

        listCallback = new ResponseListener() {
            @Override
            public void onResponse(int status, JSONObject response, String errorMsg) throws JSONException {
                // The spinner stops for every response; a non-zero status leaves the list, the
                // cursor and the red-dot state unchanged.
                mList.onRefreshComplete();
                if (status == 0) {
                    if (response.has(responseKey)) {
                        try {
                            List<Notification2> transitionFs = Notification2.fromJsonArray(response.getJSONArray(responseKey));
                            // This reads the field, which changes only further down, so it holds
                            // while no response has yet supplied OrderStr; on a first load with 0
                            // items the list is cleared and the empty view shown, otherwise the
                            // empty view is hidden. Later loads skip this block and rely on
                            // isRefreshing.
                            if (orderStr == null) {
                                notifications.clear();
                                if (transitionFs.size() == 0) {
                                    onEmpty();
                                } else {
                                    onFinish();
                                }
                            }
                            // A pull-down clears the old rows before adding the new page; a
                            // pull-up keeps them and appends.
                            if (isRefreshing) {
                                notifications.clear();
                            }
                            for (int i = 0; i < transitionFs.size(); i++) {
                                if (isRefreshing) {
                                    notifications.add(transitionFs.get(i));
                                } else {
                                    notifications.add(transitionFs.get(i));
                                }
                            }

                            // The adapter renders this same list object, so this call is what
                            // makes the changed rows appear.
                            adapter.notifyDataSetChanged();
                        } catch (ParseException e) {
                            CommonUtils.showToast(context, e.toString());
                        } finally {
                            mList.onRefreshComplete();
                        }
                    }
                    // The cursor is stored after the list is handled, so the orderStr check above
                    // sees the previous cursor and not this one.
                    if (response.has("OrderStr")) {
                        orderStr = response.getString("OrderStr");
                    }

                    if (response.has("RedDot")) {
                        // RedDot arrives as a JSON string and is parsed into UserStats, which is
                        // handed to TalvivanApp as app-wide red-dot state.
                        TalvivanApp.setRedDotInfo(CommonUtils.fromJson(response.optString("RedDot"), UserStats.class));
                    }
                }
            }
        };
    }

    private void scheduleRefresh() {
        // Runs 550 ms later on this thread's looper; setRefreshing then fires the pull-down
        // listener, which makes the screen's first request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mList.setRefreshing();
            }
        }, 550L);
    }

    @Override
    public void onEmpty() {
        // Fills the shared empty_view layout with the notification icon and text.
        View view = findViewById(R.id.empty_view);
        view.setVisibility(View.VISIBLE);
        ImageView icon = (ImageView) view.findViewById(R.id.empty_image);
        TextView text = (TextView) view.findViewById(R.id.empty_text);
        icon.setImageResource(R.drawable.empty_notify);
        text.setText(R.string.empty_view_notif);
    }

    @Override
    public void onFinish() {
        // INVISIBLE hides the empty view but keeps its space in the layout.
        findViewById(R.id.empty_view).setVisibility(View.INVISIBLE);
    }

    private void handleNotificationClick(Notification2 notification) throws JSONException {
        // Types 1 and 8 open an invite by guid, 6 opens the notification user's profile, and 7, 15
        // and 16 open a photo by guid; any type not listed does nothing.
        switch (notification.getType()) {
            case 1:
            case 8:
                InviteDetailActivity.start(context, notification.getGuid());
                break;
            case 6:
                UserHomeActivity.startWithUuidAndUser(context, notification.getUserUuid(), null);
                break;
            case 7:
            case 15:
            case 16:
                PhotoDetailActivity.startWithId(context, notification.getGuid());
                break;
            case 9:
                // When logged in, the current user's own profile opens; otherwise the profile of
                // the notification's user uuid opens.
                if (TalvivanUtil.isLoggedIn()) {
                    UserHomeActivity.startWithUuidAndUser(context, null, getCurrentUser());
                } else {
                    UserHomeActivity.startWithUuidAndUser(context, notification.getUserUuid(), null);
                }
                break;
            case 100:
                // The guid takes priority over the event URL, and when both are empty the tap does
                // nothing.
                if (!TextUtils.isEmpty(notification.getGuid())) {
                    InviteDetailActivity.start(context, notification.getGuid());
                } else if (!TextUtils.isEmpty(notification.getEventUrl())) {
                    TalvivanUtil.openWebPage(context, "", notification.getEventUrl());
                }
                break;
        }
    }

    /**
     * Renders rows from the activity's notifications list, the same object passed to the
     * constructor, so changes the callback makes show up after notifyDataSetChanged.
     */
    class NotifyAdapter extends BaseRecyclerAdapter<Notification2> {

        public NotifyAdapter(Context context, List<Notification2> data) {
            super(context, data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_notify, viewGroup, false);
            return new NotifyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            NotifyViewHolder viewHolder = (NotifyViewHolder) holder;

            final Notification2 notification = notifications.get(i);
            TalvivanUtil.loadImage(viewHolder.avatarView, notification.getAvatarUrl());

            if (!TextUtils.isEmpty(notification.getUserName())) {
                viewHolder.userNameView.setVisibility(View.VISIBLE);
                viewHolder.userNameView.setText(notification.getUserName());
            } else {
                viewHolder.userNameView.setVisibility(View.GONE);
            }
            // The creation time text is passed to the relative-time formatter rather than shown
            // raw.
            viewHolder.timeView.setText(CommonUtils.formatRelativeTime(notification.getCreatedTimeText()));
            viewHolder.contentView.setText(notification.getContent());

            // Only a null URL hides the picture; an empty string still leaves the view visible.
            if (notification.getPicUrl() == null) {
                viewHolder.picView.setVisibility(View.GONE);
            } else {
                viewHolder.picView.setVisibility(View.VISIBLE);
                TalvivanUtil.loadImage(viewHolder.picView, notification.getPicUrl());
            }

            // With a user uuid the avatar opens that user's profile; without one, tapping the
            // avatar acts like tapping the row.
            if (!TextUtils.isEmpty(notification.getUserUuid())) {
                viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserHomeActivity.startWithUuidAndUser(NotifyAdapter.this.context, notification.getUserUuid(), null);
                    }
                });
            } else {
                viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            handleNotificationClick(notification);
                        } catch (JSONException e) {
                            LogUtil.e(e.toString());
                        }
                    }
                });
            }
            // Listeners are set again on every bind because holders are recycled; each listener
            // captures the notification for this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        handleNotificationClick(notification);
                    } catch (JSONException e) {
                        LogUtil.e(e.toString());
                    }
                }
            });
        }
    }

    /**
     * Looks up the row's child views once per inflated item, so later binds reuse them without
     * further findViewById calls.
     */
    private class NotifyViewHolder extends RecyclerView.ViewHolder {
        public CircularImage avatarView;
        public TextView userNameView;
        public TextView timeView;
        public TextView contentView;
        public ImageView picView;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircularImage) itemView.findViewById(R.id.setting_notify_avatar);
            userNameView = (TextView) itemView.findViewById(R.id.setting_notify_user_name);
            timeView = (TextView) itemView.findViewById(R.id.setting_notify_time_text);
            contentView = (TextView) itemView.findViewById(R.id.setting_notify_content);
            picView = (ImageView) itemView.findViewById(R.id.setting_notify_pic);
        }
    }
}
