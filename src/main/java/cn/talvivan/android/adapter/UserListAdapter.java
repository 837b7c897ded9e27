/*
 * Shows recommended users in a RecyclerView and redraws a user's row when a follow-state broadcast
 * names that user. The receiver is registered on attach and unregistered on detach. The mode given
 * at construction picks the row layout and is passed to each UserItemController; setListener lets
 * a wrapping HeaderFooterAdapter receive the redraw calls at its translated positions, and setData
 * swaps the whole list.
 */
package cn.talvivan.android.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.UserItemController;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class UserListAdapter extends BaseRecyclerAdapter<RecommendedUser> {
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver followReceiver;
	private WeakReference<HeaderFooterAdapter> listenerRef;

	/**
	 * Fixed at construction; read again each time a view holder is created.
	 */
	private int mode;

	public UserListAdapter(Context context, List<RecommendedUser> dataList, int mode) {
		super(context, dataList);

		this.mode = mode;

		broadcastManager = LocalBroadcastManager.getInstance(this.context);
		followReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("intent_user_followed_changed".equals(action)) {
					String guid = intent.getStringExtra("extra_user_id");

					if (guid != null) {
						// Reads the items field on each broadcast rather than a captured list, so
						// a list set later through setData is the one scanned.
						for (int i = 0; i < items.size(); i++) {
							RecommendedUser remote = items.get(i);
							// Rows match on user uuid against the id extra. Every matching row is
							// notified, not only the first.
							if (remote == null || remote.getUuid() == null || !remote.getUuid().equals(guid)) {
								continue;
							}

							// If the weakly held wrapper was never set or has been collected, the
							// change is raised on this adapter at index i.
							if (listenerRef != null && listenerRef.get() != null) {
								listenerRef.get().notifyItemChanged(listenerRef.get().toOuterPosition(i));
							} else {
								notifyItemChanged(i);
							}
						}
					}
				}
			}
		};
	}

	public void setListener(HeaderFooterAdapter filterAdapter) {
		listenerRef = new WeakReference<HeaderFooterAdapter>(filterAdapter);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layoutId = R.layout.item_home_user;
		// Mode 9 uses item_local_user; any other value keeps item_home_user.
		if (mode == 9) {
			layoutId = R.layout.item_local_user;
		}

		View contentView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		UserViewHolder userViewHolder = new UserViewHolder(contentView);
		userViewHolder.controller = new UserItemController(contentView, context, mode);
		return userViewHolder;
	}

	public void setData(List<RecommendedUser> dataList) {
		// Replaces the list reference outright and requests a full refresh, so no per-item change
		// notifications are sent.
		this.items = dataList;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final UserViewHolder userViewHolder = (UserViewHolder) holder;

		final RecommendedUser user = getItem(position);
		// The controller receives the position as well as the user.
		userViewHolder.controller.bindUser(user, position);
		onItemBound(holder);
	}

	class UserViewHolder extends RecyclerView.ViewHolder {
		UserItemController controller;

		public UserViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		BroadcastHelper.registerReceiver(broadcastManager, followReceiver, new String[]{"intent_user_followed_changed"});
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		if (followReceiver != null) {
			broadcastManager.unregisterReceiver(followReceiver);
		}
	}
}
