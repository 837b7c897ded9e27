/*
 * Lists recommended users, with the layout and controller mode picked by the type given at
 * construction: 9 selects the local layout, and any other value the home layout. Each holder gets
 * a UserItemController built with that type, and binding passes it the user and its position.
 * setItems swaps in a whole new list. A receiver active while attached refreshes rows whose user
 * uuid matches a followed-state broadcast.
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
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class UserAdapter extends BaseRecyclerAdapter<RecommendedUser> {
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;
	private WeakReference<HeaderFooterAdapter> listener;
	private int viewType;	// 9 本地列表，其余首页列表

	/**
	 * The receiver scans the adapter's current list and refreshes every row whose user id matches, not
	 * just the first.
	 */
	public UserAdapter(Context c, List<RecommendedUser> i, int type) {
		super(c, i);
		this.viewType = type;
        // The receiver does not use this local; it reads the field instead.
        final List<RecommendedUser> items = i;

		broadcastManager = LocalBroadcastManager.getInstance(context);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("intent_user_followed_changed".equals(action)) {
					String userId = intent.getStringExtra("extra_user_id");
					if (userId != null) {
						// Because the field is read, the list installed by setItems is the one
						// scanned, not the one passed to the constructor.
						for (int i = 0; i < UserAdapter.this.items.size(); i++) {
							RecommendedUser uw = UserAdapter.this.items.get(i);

							if (uw != null && uw.getUser() != null && uw.getUser().getUuid() != null && uw.getUser().getUuid().equals(userId)) {
								// A reachable observer gets the index mapped through
								// toOuterPosition; otherwise this adapter is notified at the raw
								// index.
								if (listener != null && listener.get() != null) {
									listener.get().notifyItemChanged(listener.get().toOuterPosition(i));
								} else {
									notifyItemChanged(i);
								}
							}
						}
					}
				}
			}

		};
	}

	public void setListener(HeaderFooterAdapter l) {
		listener = new WeakReference<HeaderFooterAdapter>(l);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Chooses by the constructor type, not by the viewType parameter, which this method
		// ignores. Type 9 gives item_local_user, and any other value gives item_home_user.
		int layoutId = this.viewType == 9 ? R.layout.item_local_user : R.layout.item_home_user;
		View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
		UserViewHolder holder = new UserViewHolder(view);
		// The this prefix is needed because the parameter of the same name shadows the field.
		holder.controller = new UserItemController(view, context, this.viewType);
		return holder;
	}

	public void setItems(List<RecommendedUser> i) {
		// Replaces the list reference and redraws every row. The receiver scans the new list on
		// its next broadcast.
		items = i;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		UserViewHolder userHolder = (UserViewHolder) holder;
		RecommendedUser uw = getItem(position);
		// The controller receives the position as well as the user.
		userHolder.controller.bindUser(uw, position);
		onItemBound(holder);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Registration goes through BroadcastHelper on attach, for the one followed-state action.
		BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[] {
				"intent_user_followed_changed"
        });
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		// Undoes the registration made on attach.
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}

	class UserViewHolder extends RecyclerView.ViewHolder {
		UserItemController controller;

		public UserViewHolder(View view) {
			super(view);

		}
	}
}
