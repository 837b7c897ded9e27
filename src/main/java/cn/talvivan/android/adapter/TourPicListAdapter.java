/*
 * Shows FeedItem photo entries in a RecyclerView and keeps rows current by listening for local
 * broadcasts about follow, like and comment changes. The receiver is registered when the adapter
 * attaches to a RecyclerView and unregistered on detach, so updates arrive only while attached. On
 * a broadcast it finds the matching data indices, edits those items in place where new values are
 * given, and calls refreshItem. refreshItem translates each index through the HeaderFooterAdapter
 * given to setListener and notifies that wrapper, so setListener must be called before a matching
 * broadcast arrives, since listenerRef is dereferenced without a null check.
 */
package cn.talvivan.android.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.TourPicItemController;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TourPicListAdapter extends BaseRecyclerAdapter<FeedItem> {

    private Activity activity;
    private WeakReference<HeaderFooterAdapter> listenerRef;
    /**
     * Handed to every TourPicItemController at holder creation; this adapter does not read it
     * otherwise.
     */
    private int viewType;

    class TourPicViewHolder extends RecyclerView.ViewHolder {

        TourPicItemController controller;

        public TourPicViewHolder(View itemView) {
            super(itemView);
        }
    }

    public TourPicListAdapter(Activity activity, List<FeedItem> data, int viewType) {
        super(activity, data);
        this.activity = activity;
        this.viewType = viewType;
        broadcastManager = LocalBroadcastManager.getInstance(this.activity);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();
                LogUtil.e(action);

                // Matching indices are collected first and refreshed afterwards, and a missing
                // user id collects none, so nothing is refreshed.
                if ("intent_user_followed_changed".equals(action)) {
                    String userId = intent.getStringExtra("extra_user_id");
                    ArrayList<Integer> positions = new ArrayList<Integer>();
                    if (userId != null) {
                        for (int i = 0; i < getItemCount(); i++) {
                            RecommendedUser user = getItem(i).getCreateUserWrapper();
                            // Each link of the chain is null-checked, so items without a creator
                            // wrapper, user or uuid are skipped instead of throwing.
                            if (user != null && user.getUser() != null && user.getUser().getUuid() != null && user.getUser().getUuid().equals(userId)) {
                                positions.add(i);
                            }
                        }
                    }
                    for (Integer i : positions) {
                        refreshItem(i);
                    }
                }
                else if ("intent_tourpic_praise_changed".equals(action)) {
                    String guid = intent.getStringExtra("extra_guid");
                    if (guid != null) {
                        // -1 is the default when an extra is absent and means leave that field
                        // unchanged; for example, a broadcast carrying only extra_like_num of 12
                        // sets the like count to 12 and keeps the current like type.
                        int praise = intent.getIntExtra("extra_is_like", -1);
                        int praiseCount = intent.getIntExtra("extra_like_num", -1);
                        // The scan and the edits run while holding the data list's monitor, so
                        // they exclude any other code that synchronizes on the same list.
                        synchronized (data) {
                            for (int i = 0; i < data.size(); i++) {
                                FeedItem item = data.get(i);
                                // Items are matched by photo uuid against the guid extra, and every
                                // match is updated.
                                if (guid.equals(item.getPhotoUuid())) {
                                    if (praise != -1) {
                                        item.setLikeType(praise);
                                    }
                                    if (praiseCount != -1) {
                                        item.getPhoto().setLikeNum(praiseCount);
                                    }
                                    // The row is refreshed even when neither extra was sent, and
                                    // every item with the same photo uuid is handled, not only the
                                    // first.
                                    refreshItem(i);
                                }
                            }
                        }
                    }
                }
                else if ("intent_tourpic_comment_changed".equals(action)) {
                    String guid = intent.getStringExtra("extra_guid");
                    if (guid != null) {
                        int commentCount = intent.getIntExtra("extra_comment_count", -1);
                        synchronized (data) {
                            for (int i = 0; i < data.size(); i++) {
                                FeedItem item = data.get(i);
                                if (guid.equals(item.getPhotoUuid())) {
                                    // As with likes, -1 means the count extra was absent and the
                                    // stored comment count is kept.
                                    if (commentCount != -1) {
                                        item.getPhoto().setCommentNum(commentCount);
                                    }
                                    refreshItem(i);
                                }
                            }
                        }
                    }
                }

            }
        };
    }

    public void setListener(HeaderFooterAdapter listener) {
        listenerRef = new WeakReference<HeaderFooterAdapter>(listener);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The receiver subscribes to exactly the three actions that onReceive handles.
        BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[]{"intent_tourpic_praise_changed",
                "intent_user_followed_changed", "intent_tourpic_comment_changed"});
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregistering on detach pairs with the registration on attach, so a detached adapter no
        // longer updates rows.
        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(activity).inflate(R.layout.item_tour_pic_list, viewGroup, false);
        TourPicViewHolder holder = new TourPicViewHolder(v);
        holder.controller = new TourPicItemController(v, activity, viewType);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        TourPicViewHolder holder = (TourPicViewHolder) viewHolder;
        final FeedItem item = getItem(i);
        holder.controller.bind(item);
        onItemBound(holder);

    }

    // Data index is mapped to the position in the wrapping adapter before notifying
    private void refreshItem(int dataIndex) {
        // A cleared reference, because the wrapper has been collected, makes the refresh a no-op.
        HeaderFooterAdapter adapter = listenerRef.get();
        if (adapter != null) {
            // The data index must go through toOuterPosition, because the wrapper's positions are
            // the ones RecyclerView sees.
            final int outer = adapter.toOuterPosition(dataIndex);
            adapter.notifyItemChanged(outer);
        }
    }

    /**
     * Declared here but assigned in the constructor, so they are set before any attach or detach
     * call.
     */
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
}
