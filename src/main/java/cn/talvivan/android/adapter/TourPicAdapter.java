/*
 * Shows a feed of tour photos, each bound through a TourPicItemController, and hides the date
 * label on a photo from the same day as the one before it. While the adapter is attached, it
 * listens for three local broadcasts. A followed-user change redraws that user's photos. Praise
 * and comment changes write new like or comment values into every photo with the matching guid,
 * then redraw it. Redraws go only through the wrapping HeaderFooterAdapter set by setRecyclerView,
 * with positions mapped by toOuterPosition. Clicks inside a photo are forwarded with the row
 * position to a PhotoActionListener.
 */
package cn.talvivan.android.adapter;

import android.annotation.SuppressLint;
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
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TourPicAdapter extends BaseRecyclerAdapter<FeedItem> {
	public static final int VIEW_TYPE_DEFAULT = 0;
	/**
	 * Returned when a photo's creation date matches the previous photo's, and binding then hides
	 * the photo_date view.
	 */
	public static final int VIEW_TYPE_SAME_DATE = 1;

	/**
	 * The same list passed to the base class, kept here so the receiver can lock on it while
	 * scanning.
	 */
	private List<FeedItem> items;
	private Activity activity;
	private PhotoActionListener actionListener;
	/**
	 * Kept weakly, so refreshItem drops redraws once the wrapper has been collected.
	 */
	private WeakReference<HeaderFooterAdapter> recyclerRef;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;

	public TourPicAdapter(Activity act, List<FeedItem> items) {
		super(act, items);
		this.activity = act;
		this.items = items;
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				LogUtil.e(action);

				if ("intent_user_followed_changed".equals(action)) {
					String uid = intent.getStringExtra("extra_user_id");
					// Matches are collected first and redrawn afterwards. A null id ends the loop
					// at once through its condition, so nothing is refreshed.
					ArrayList<Integer> changed = new ArrayList<Integer>();
					for (int i = 0; uid != null && i < getItemCount(); i++) {
						RecommendedUser userWrapper = getItem(i).getCreateUserWrapper();
						if (userWrapper != null && userWrapper.getUser() != null) {
							String id = userWrapper.getUser().getUuid();
							if (id != null && id.equals(uid)) {
								changed.add(i);
							}
						}
					}

					for (Integer integer : changed) {
						refreshItem(integer);
					}

				} else if ("intent_tourpic_praise_changed"
						.equals(action)) {
					String guid = intent
							.getStringExtra("extra_guid");
					if (guid != null) {
						// -1 marks a missing extra, and that field is then left as is. The
						// matching row is still redrawn either way.
						int isLike = intent.getIntExtra(
								"extra_is_like", -1);
						int likeNum = intent.getIntExtra(
								"extra_like_num", -1);
						// Holds the lock on items for the whole scan. There is no break, so
						// every photo with the same guid gets the update.
						synchronized (items) {
							for (int i = 0; i < items.size(); i++) {
								FeedItem wrapper = items.get(i);
								if (guid.equals(wrapper.getPhoto().getPuid())) {
									if (isLike != -1)
										wrapper.setLikeType(isLike);
									if (likeNum != -1)
										wrapper.getPhoto().setLikeNum(likeNum);
									refreshItem(i);
								}
							}
						}
					}
				} else if ("intent_tourpic_comment_changed"
						.equals(action)) {
					String guid = intent
							.getStringExtra("extra_guid");
					if (guid != null) {
						// Uses the same -1 convention as the praise case. Only the comment count
						// can change here.
						int commentCount = intent.getIntExtra(
								"extra_comment_count", -1);
						synchronized (items) {
							for (int i = 0; i < items.size(); i++) {
								FeedItem wrapper = items.get(i);
								if (guid.equals(wrapper.getPhoto().getPuid())) {
									if (commentCount != -1)
										wrapper.getPhoto().setCommentNum(commentCount);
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
		// Position 0 and positions outside the list always get the default type. Only the first
		// ten characters of each creation time are compared, so times that differ after that
		// prefix count as the same date. A creation time shorter than ten characters makes
		// substring throw.
		if (position > 0 && position < items.size()) {
			String dateStrNow = getItem(position).getPhoto().getCreateTime()
					.substring(0, 10);
			String dateStrOld = getItem(position - 1).getPhoto().getCreateTime()
					.substring(0, 10);
			if (dateStrNow.equals(dateStrOld)) {
				return VIEW_TYPE_SAME_DATE;
			}
		}
		return VIEW_TYPE_DEFAULT;
	}

	private class PhotoViewHolder extends RecyclerView.ViewHolder {
		TourPicItemController controller;

		public PhotoViewHolder(View itemView) {
			super(itemView);
		}
	}

	public void setRecyclerView(HeaderFooterAdapter recyclerRef) {
		this.recyclerRef = new WeakReference<HeaderFooterAdapter>(recyclerRef);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Registered on attach and removed on detach, so the three updates only arrive while a
		// RecyclerView uses this adapter.
		BroadcastHelper.registerReceiver(broadcastManager, receiver,
				new String[] { "intent_tourpic_praise_changed",
						"intent_user_followed_changed",
						"intent_tourpic_comment_changed" });
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView view) {
		super.onDetachedFromRecyclerView(view);
		if (receiver != null)
			broadcastManager.unregisterReceiver(receiver);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int i) {
		View v = LayoutInflater.from(activity).inflate(R.layout.item_photo,
				viewGroup, false);
		PhotoViewHolder holder = new PhotoViewHolder(v);
		// Built once per inflated view and reused across binds.
		holder.controller = new TourPicItemController(v, activity, 0);
		return holder;
	}

	@SuppressLint("RecyclerView")
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder h, final int p) {
		final PhotoViewHolder viewHolder = (PhotoViewHolder) h;
		FeedItem photo = getItem(p);
		// A new listener is set on every bind and captures this bind's position p. A click
		// therefore reports the position the row had when it was last bound.
		viewHolder.controller.setPicListener(new TourPicItemController.PicClickListener() {
			@Override
			public void onPicClick(int type) {
				if (actionListener != null) {
					actionListener.onItemAction(p, type);
				}
			}
		});
		viewHolder.controller.bind(photo);
		// 如果前一张照片的日期与当前照片的日期相同，则当前照片的日期隐藏，否则显示
		int viewType = getItemViewType(p);
		if (viewType == VIEW_TYPE_SAME_DATE) {
			viewHolder.itemView
					.findViewById(R.id.photo_date).setVisibility(View.GONE);
		} else {
			viewHolder.itemView
					.findViewById(R.id.photo_date).setVisibility(View.VISIBLE);
		}
		// Called last, after the date label's visibility has been decided.
		onItemBound(viewHolder);
	}

	private void refreshItem(int position) {
		// setRecyclerView must have been called before any broadcast arrives. The position goes
		// through the observer's toOuterPosition, and nothing is refreshed once the observer is
		// gone.
		HeaderFooterAdapter adapterObserver = recyclerRef.get();
		if (adapterObserver != null) {
			adapterObserver.notifyItemChanged(adapterObserver.toOuterPosition(position));
		}
	}

	/**
	 * 图片操作事件监听接口
	 * 
	 */
	public interface PhotoActionListener {
		/**
		 * what is the click type passed on unchanged from TourPicItemController's onPicClick.
		 */
		public void onItemAction(int position, int what);
	}

	/**
	 * May be null, in which case picture clicks are ignored.
	 */
	public void setActionListener(PhotoActionListener actionListener) {
		this.actionListener = actionListener;
	}

}
