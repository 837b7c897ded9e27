/*
 * Lists leisure activity cards, each bound through a UserItemController built on the
 * item_local_user layout. A receiver registered on attach and removed on detach listens for
 * followed-state changes. It re-notifies every card whose wrapped user's uuid matches the
 * broadcast user id, so the controller rebinds it. Notifications go to the weakly held
 * HeaderFooterAdapter when it is reachable, and to this adapter otherwise.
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
import cn.talvivan.model.LeisureActivity;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class LocalUserAdapter extends BaseRecyclerAdapter<LeisureActivity> {

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;
	private WeakReference<HeaderFooterAdapter> listener;

	public LocalUserAdapter(Context c, List<LeisureActivity> i) {
		super(c, i);
        // The receiver scans this list instance exactly as it was passed to the constructor.
        final List<LeisureActivity> items = i;

		broadcastManager = LocalBroadcastManager.getInstance(context);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("intent_user_followed_changed".equals(action)) {
					String userId = intent.getStringExtra("extra_user_id");
					// A broadcast with no user id is ignored.
					if (userId != null) {
						for (int i = 0; i < items.size(); i++) {
							// card is dereferenced without a null check, so the list must not hold
							// null entries.
							LeisureActivity card = items.get(i);
							RecommendedUser uw = card.getLeisureUserWrapper();

							// There is no break, so every matching card is refreshed. The model
							// itself is not changed here.
							if (uw != null && uw.getUser() != null && uw.getUser().getUuid() != null && uw.getUser().getUuid().equals(userId)) {
								// A reachable observer gets the index through toOuterPosition;
								// otherwise this adapter is notified directly.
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
		View view = LayoutInflater.from(context).inflate(R.layout.item_local_user, parent, false);
		LocalUserViewHolder holder = new LocalUserViewHolder(view);
		// Each holder gets its own controller, with 0 as the third argument where UserAdapter
		// passes its type.
		holder.controller = new UserItemController(view, context, 0);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		LocalUserViewHolder localHolder = (LocalUserViewHolder) holder;
		LeisureActivity card = getItem(position);
		localHolder.controller.bindActivity(card);
		// onItemBound runs after the controller has bound the card.
		onItemBound(holder);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Registration goes through BroadcastHelper on attach, and detach unregisters with the
		// manager directly.
		BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[] {
				"intent_user_followed_changed"
        });
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}

	class LocalUserViewHolder extends RecyclerView.ViewHolder {
		UserItemController controller;

		public LocalUserViewHolder(View view) {
			super(view);

		}
	}
}
