/*
 * Shows recommended users in rows, each bound through a UserFollowController. While the adapter is
 * attached to a RecyclerView, it listens on the local broadcast manager for follow-state changes.
 * It then redraws every row whose user uuid equals the id in the broadcast. The receiver is
 * registered on attach and unregistered on detach, so it only runs while the adapter is in use by
 * a list.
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
import cn.talvivan.android.controller.UserFollowController;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.User;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;

import java.util.List;

public class HomeUserAdapter extends BaseRecyclerAdapter<RecommendedUser> {
	/**
	 * Holds the controller so it is built once per inflated view and reused on every bind.
	 */
	class UserViewHolder extends RecyclerView.ViewHolder {
		UserFollowController userController;

		public UserViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Created once in the constructor, so the same instance is registered on attach and
	 * unregistered on detach.
	 */
	private BroadcastReceiver receiver;
	private LocalBroadcastManager broadcastManager;

	public HomeUserAdapter(Context context, final List<RecommendedUser> dataset) {
		super(context, dataset);
		broadcastManager = LocalBroadcastManager.getInstance(context);
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without an id causes no refresh, and neither does a row whose user
				// or uuid is missing.
				if ("intent_user_followed_changed".equals(intent.getAction())) {
					String uid = intent.getStringExtra("extra_user_id");
					if (uid != null) {
						// Scans every row without stopping, so each row showing the same user is
						// redrawn. The redraw goes to this adapter with its own positions.
						for (int i = 0; i < getItemCount(); i++) {
							User userInfo = dataset.get(i).getUser();
							if (userInfo != null && userInfo.getUuid() != null && userInfo.getUuid().equals(uid)) {
								notifyItemChanged(i);
							}
						}
					}

				}
			}
		};

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_home_user, viewGroup, false);
		UserViewHolder vh = new UserViewHolder(v);
		vh.userController = new UserFollowController(context, v);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		UserViewHolder viewHolder = (UserViewHolder) holder;
		RecommendedUser user = getItem(position);
		viewHolder.userController.bind(user);
		onItemBound(viewHolder);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[] { "intent_user_followed_changed" });
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView view) {
		super.onDetachedFromRecyclerView(view);
		if (receiver != null)
			broadcastManager.unregisterReceiver(receiver);
	}

}
