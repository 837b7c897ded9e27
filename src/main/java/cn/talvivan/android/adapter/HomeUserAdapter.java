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
import cn.talvivan.customui.recycler.BaseRecyclerAdapter;
import cn.talvivan.model.UserInfo;
import cn.talvivan.model.UserWrapper;
import cn.talvivan.util.BroadcastUtil;

import java.util.List;

/**
 * A list of users with follow controls; rows are refreshed when a user's follow state changes.
 */
public class HomeUserAdapter extends BaseRecyclerAdapter<UserWrapper> {
	class UserViewHolder extends RecyclerView.ViewHolder {
		UserFollowController userController;

		public UserViewHolder(View itemView) {
			super(itemView);
		}
	}

	private BroadcastReceiver receiver;
	private LocalBroadcastManager broadcastManager;

	public HomeUserAdapter(Context context, final List<UserWrapper> dataset) {
		super(context, dataset);
		broadcastManager = LocalBroadcastManager.getInstance(context);
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if ("intent_user_followed_changed".equals(intent.getAction())) {
					String uid = intent.getStringExtra("extra_user_id");
					if (uid != null) {
						// Reads the list passed to the constructor, bounded by getItemCount. Every
						// row belonging to that user is notified, not just the first.
						for (int i = 0; i < getItemCount(); i++) {
							UserInfo userInfo = dataset.get(i).getUserInfo();
							if (userInfo != null && userInfo.getUserId() != null && userInfo.getUserId().equals(uid)) {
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
		// One controller per holder, created here and reused on every bind.
		vh.userController = new UserFollowController(context, v);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		UserViewHolder viewHolder = (UserViewHolder) holder;
		UserWrapper user = getItem(position);
		viewHolder.userController.bind(user);
		onHolderBound(viewHolder);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Registered only while attached; onDetachedFromRecyclerView unregisters it.
		BroadcastUtil.registerReceivers(broadcastManager, receiver, new String[] { "intent_user_followed_changed" });
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView view) {
		super.onDetachedFromRecyclerView(view);
		if (receiver != null)
			broadcastManager.unregisterReceiver(receiver);
	}

}
