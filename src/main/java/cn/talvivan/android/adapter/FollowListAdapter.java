/*
 * Lists leisure activities as user rows and refreshes rows when a user's follow state is
 * broadcast. The receiver is registered on attach to a RecyclerView and unregistered on detach.
 * Each row gets a UserItemController that binds the LeisureActivity; when a HeaderFooterAdapter is
 * set via setListener, redraw requests go through it with positions translated to its outer
 * positions.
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
import cn.talvivan.model.LeisureActivity;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class FollowListAdapter extends BaseRecyclerAdapter<LeisureActivity> {

	/**
	 * Held weakly so this adapter does not keep the wrapping adapter alive; once it is cleared,
	 * notifications fall back to this adapter's own positions.
	 */
	private WeakReference<HeaderFooterAdapter> listenerRef;
	/**
	 * Field initializers run after the superclass constructor returns, so this uses whatever
	 * context the base class has set.
	 */
	private LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
	private BroadcastReceiver followReceiver;

	public FollowListAdapter(Context context, List<LeisureActivity> dataList, int mode) {
		super(context, dataList);

		followReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("intent_user_followed_changed".equals(action)) {
					String guid = intent.getStringExtra("extra_user_id");

					if (guid != null) {
						// Scans the list passed to the constructor, comparing the uuid of each
						// activity's user wrapper with the id extra; every match is notified, and
						// rows without a wrapper or uuid are skipped.
						for (int i = 0; i < dataList.size(); i++) {
							RecommendedUser remote = dataList.get(i).getLeisureUserWrapper();
							if (remote == null || remote.getUuid() == null || !remote.getUuid().equals(guid)) {
								continue;
							}

							if (listenerRef != null && listenerRef.get() != null) {
								// Index i is passed through toOuterPosition so the notification is
								// raised on the wrapping adapter at its own position.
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

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.item_local_user, parent, false);
		FollowViewHolder followViewHolder = new FollowViewHolder(contentView);
		// Rows always use the item_local_user layout and a controller built with mode 0.
		followViewHolder.controller = new UserItemController(contentView, context, 0);
		return followViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FollowViewHolder followViewHolder = (FollowViewHolder) holder;
		LeisureActivity leisureActivity = getItem(position);
		followViewHolder.controller.bindActivity(leisureActivity);
		onItemBound(holder);
	}

	class FollowViewHolder extends RecyclerView.ViewHolder {
		UserItemController controller;

		public FollowViewHolder(View itemView) {
			super(itemView);
		}
	}

	public void setListener(HeaderFooterAdapter filterAdapter) {
		listenerRef = new WeakReference<HeaderFooterAdapter>(filterAdapter);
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
