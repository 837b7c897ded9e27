/*
 * Shows phone contacts to invite, each bound by an InviteCardController. A receiver registered
 * while attached handles two broadcasts. A followed-state change refreshes rows whose user uuid
 * matches. A phone-follow change writes the new invite type into every contact with the matching
 * phone number and refreshes those rows. The notified position is the list index plus one, mapped
 * through the weakly held HeaderFooterAdapter's toOuterPosition when it is reachable, or used
 * directly on this adapter otherwise.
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
import cn.talvivan.android.controller.InviteCardController;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.InviteContactWrapper;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.BroadcastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 邀请通讯录
 *
 */
public class PhoneContactAdapter extends BaseRecyclerAdapter<InviteContactWrapper> {
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;
	private WeakReference<HeaderFooterAdapter> listener;

	public PhoneContactAdapter(Context c, List<InviteContactWrapper> i) {
		super(c, i);
        // The receiver works on this list instance as it was passed to the constructor.
        final List<InviteContactWrapper> items = i;

		broadcastManager = LocalBroadcastManager.getInstance(context);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
                if ("intent_user_followed_changed".equals(action)) {
                    String userId = intent.getStringExtra("extra_user_id");
                    if (userId != null) {
                        for (int i = 0; i < items.size(); i++) {
                            // items.get(i) is dereferenced here without a null check, unlike the
                            // phone branch below.
                            RecommendedUser uw = items.get(i).getUserWrapper();

                            if (uw != null && uw.getUser() != null && uw.getUser().getUuid() != null && uw.getUser().getUuid().equals(userId)) {
                                if (listener != null && listener.get() != null) {
                                    // The notified position is one past the list index: index 0
                                    // becomes 1 before toOuterPosition maps it.
                                    listener.get().notifyItemChanged(listener.get().toOuterPosition(i+1));
                                } else {
                                    // When no observer is reachable, the same one-past offset is
                                    // applied on this adapter.
                                    notifyItemChanged(i + 1);
                                }
                            }
                        }
                    }
                } else if ("intent_phone_follow".equals(action)) {
                    String phone = intent.getStringExtra("extra_phone");
                    // If the extra is absent, the invite type is 0.
                    int invit = intent.getIntExtra("extra_invit", 0);

                    if (phone != null) {
                        for (int i = 0; i < items.size(); i++) {
                            InviteContactWrapper contactInvite = items.get(i);
                            // Every contact with this phone is matched, not just the first. For a
                            // non-null entry, getPhoneContact and its telephone must be non-null.
                            if (contactInvite != null && contactInvite.getPhoneContact().getFriendTelephone().equals(phone)) {
                                // The model is changed in place before the notify, so the rebind
                                // shows the new invite type.
                                contactInvite.getPhoneContact().setInviteType(invit);

                                if (listener != null && listener.get() != null) {
                                    listener.get().notifyItemChanged(listener.get().toOuterPosition(i + 1));
                                } else {
                                    notifyItemChanged(i + 1);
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
		View view = LayoutInflater.from(context).inflate(R.layout.item_phone_contact, parent, false);
		PhoneContactViewHolder holder = new PhoneContactViewHolder(view);
		// Each holder gets its own controller on its inflated view, and bind hands it the contact
		// at that position.
		holder.controller = new InviteCardController(view, context);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PhoneContactViewHolder phoneHolder = (PhoneContactViewHolder) holder;
		InviteContactWrapper ci = getItem(position);
		phoneHolder.controller.bind(ci);
		onItemBound(holder);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Both actions are registered through BroadcastHelper on attach, and detach removes the
		// receiver.
		BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[] {
				"intent_user_followed_changed",
				"intent_phone_follow"
        });
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}

	class PhoneContactViewHolder extends RecyclerView.ViewHolder {
		InviteCardController controller;

		public PhoneContactViewHolder(View view) {
			super(view);

		}
	}
}
