/*
 * Lists photo feed items, each drawn by a TourPicItemController, and keeps them current from three
 * local broadcasts: a followed-user change, a photo like change and a photo comment change. The
 * receiver is registered on attach and unregistered on detach. Each broadcast finds the matching
 * rows, updates the model where the broadcast carries new numbers, and redraws those rows through
 * refreshItem. refreshItem works only through the HeaderFooterAdapter given to setNotifier, so
 * setNotifier has to be called before any broadcast arrives. Consecutive items whose creation
 * times share their first ten characters form a group, and only the first item of each group shows
 * its date.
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
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.BroadcastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseRecyclerAdapter<FeedItem> {
    public static final int VIEW_TYPE_DEFAULT = 0;
    //同一天中，靠后的内容会显示为此视图类型
    public static final int VIEW_TYPE_GROUPED = 1;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager broadcastManager;
    private Activity activity;
    private WeakReference<HeaderFooterAdapter> notifierRef;
    private PhotoActionListener photoClickListener;
    private List<FeedItem> photos;

    public PhotoAdapter(Activity cxt, List<FeedItem> data) {
        super(cxt, data);
        this.activity = cxt;
        photos = data;
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtil.e(action);
                if ("intent_user_followed_changed".equals(action)) {
                    String followUserId = intent.getStringExtra("extra_user_id");
                    // A follow change writes no model field. The rows by that creator are only
                    // rebound so their controllers redraw them. Their positions are collected
                    // first and refreshed after the scan.
                    ArrayList<Integer> specialPositions = new ArrayList<Integer>();
                    if (null != followUserId) {
                        for (int i = 0; i < getItemCount(); i++) {
                            RecommendedUser wrapper = getItem(i).getCreateUserWrapper();
                            // Each link in the chain is checked for null, so items without a
                            // creator, user or uuid are skipped.
                            if (null != wrapper && null != wrapper.getUser() && wrapper.getUser().getUuid() != null && wrapper.getUser().getUuid().equals(followUserId)) {
                                specialPositions.add(i);
                            }
                        }
                    }

                    for (Integer pos : specialPositions) {
                        refreshItem(pos);
                    }
                } else if ("intent_tourpic_praise_changed".equals(action)) {
                    String guid = intent.getStringExtra("extra_guid");
                    if (guid != null) {
                        // -1 marks a missing extra and leaves the current field untouched, so a
                        // broadcast may carry only the like type or only the count.
                        int is_like = intent.getIntExtra("extra_is_like", -1);
                        int likeNum = intent.getIntExtra("extra_like_num", -1);
                        // The scan holds the monitor of the list, so it cannot interleave with
                        // other code that synchronizes on items.
                        synchronized (items) {
                            for (int i = 0; i < items.size(); i++) {
                                FeedItem photo = items.get(i);
                                // The guid is compared with the photo uuid, and every matching item
                                // is updated.
                                if (guid.equals(photo.getPhotoUuid())) {
                                    if (is_like != -1) {
                                        photo.setLikeType(is_like);
                                    }
                                    if (likeNum != -1) {
                                        photo.getPhoto().setLikeNum(likeNum);
                                    }
                                    refreshItem(i);
                                }

                            }
                        }
                    }
                } else if ("intent_tourpic_comment_changed".equals(action)) {
                    String guid = intent.getStringExtra("extra_guid");
                    if (guid != null) {
                        // Follows the same -1 rule: without the extra, the row is still redrawn,
                        // but its comment count stays as it was.
                        int commentCount = intent.getIntExtra("extra_comment_count", -1);

                        synchronized (items) {
                            for (int i = 0; i < items.size(); i++) {
                                FeedItem photo = items.get(i);
                                if (guid.equals(photo.getPhotoUuid())) {
                                    if (commentCount != -1) {
                                        photo.getPhoto().setCommentNum(commentCount);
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

    @Override
    public int getItemViewType(int position) {
        // Position 0 and any position at or past the item count are always the default type.
        // Example: if items 2 and 3 have creation times with the same first ten characters,
        // position 3 is grouped. Position 2 is grouped only if it also matches item 1.
        return position > 0 && position < items.size() && getItem(position).getPhoto().getCreateTime().substring(0, 10).equals(getItem(position - 1).getPhoto().getCreateTime().substring(0, 10)) ? VIEW_TYPE_GROUPED : VIEW_TYPE_DEFAULT;
    }

    public void setNotifier(HeaderFooterAdapter adapter) {
        this.notifierRef = new WeakReference<>(adapter);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[]{"intent_tourpic_praise_changed", "intent_user_followed_changed", "intent_tourpic_comment_changed"});
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (null != receiver) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_photo, parent, false);
        PhotoHolder holder = new PhotoHolder(itemView);
        TourPicItemController controller = new TourPicItemController(itemView, activity, 0);
        holder.controller = controller;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoHolder pHolder = (PhotoHolder) holder;
        FeedItem item = getItem(position);
        // The listener is replaced on each bind, so a click reports the position this holder is
        // currently bound to, together with the index of the picture inside the item.
        pHolder.controller.setPicListener(new TourPicItemController.PicClickListener() {
            @Override
            public void onPicClick(int index) {
                if (photoClickListener != null) {
                    photoClickListener.onItemAction(position, index);
                }
            }
        });
        pHolder.controller.bind(item);
        // Grouped rows hide the date header, so each run of same-day items shows the date once, on
        // its first row.
        if (VIEW_TYPE_GROUPED == getItemViewType(position)) {
            pHolder.itemView.findViewById(R.id.photo_date).setVisibility(View.GONE);
        } else {
            pHolder.itemView.findViewById(R.id.photo_date).setVisibility(View.VISIBLE);
        }
        onItemBound(holder);
    }

    private void refreshItem(int position) {
        // If the wrapper has been collected, no notification is sent, and the row keeps its old
        // look until it is next rebound.
        HeaderFooterAdapter notifier = notifierRef.get();
        if (null != notifier) {
            notifier.notifyItemChanged(notifier.toOuterPosition(position));
        }
    }

    public void setPhotoClickListener(PhotoActionListener listener) {
        this.photoClickListener = listener;
    }

    public interface PhotoActionListener {
        /**
         * Receives the item position and the picture index from onPicClick.
         */
        void onItemAction(int position, int subposition);
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {

        TourPicItemController controller;

        public PhotoHolder(View itemView) {
            super(itemView);
        }
    }
}
