/*
 * Lists invitation activities and keeps them in step with local broadcasts. Each holder owns an
 * InvitationController that renders the ActivityInfo at its position. A receiver registered on
 * attach and unregistered on detach matches the broadcast guid against each item's invite id. On a
 * match it updates the like state and like count, or the comment count, or removes the item on
 * deletion, or on exit when mode is 5. Row notifications go to the weakly held HeaderFooterAdapter
 * when it is reachable, and to this adapter otherwise.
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
import cn.talvivan.android.controller.InvitationController;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.util.BroadcastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 邀约列表
 *
 */
public class InvitationAdapter extends BaseRecyclerAdapter<ActivityInfo> {
	private static final int MODE_FIRST = 0;
	private static final int MODE_SECOND = 1;
	/**
	 * Overwritten by the constructor argument. Of its values, only 5 changes behaviour, by
	 * enabling removal when a plan is exited.
	 */
	private int mode = MODE_FIRST;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;
	private WeakReference<HeaderFooterAdapter> listener;

	public InvitationAdapter(Context c, List<ActivityInfo> i, int mode) {
		super(c, i);
		this.mode = mode;
        // The receiver captures this list, so it reads and edits the same list instance that was
        // passed in.
        final List<ActivityInfo> items = i;

		broadcastManager = LocalBroadcastManager.getInstance(c);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The loop stops at the first item whose invite id equals the guid, so later
                // duplicates are left untouched.
                if ("intent_invite_praise_changed".equals(action)) {
                    String guid = intent.getStringExtra("extra_guid");
                    for (int i = 0; i < items.size(); i++) {
                        ActivityInfo item = items.get(i);
                        if (item != null) {
                            // These defaults are read for every non-null item before the guid
                            // check, so each item needs a plan. A null guid in the
                            // intent never matches.
                            int isFavored = intent.getIntExtra("extra_is_favored", item.getInterestType());
                            // The item's current value is the fallback when an extra is absent. A
                            // broadcast carrying only the favored flag therefore leaves the like
                            // count unchanged.
                            int likeNum = intent.getIntExtra("extra_like_num", item.getInvite().getInterestNum());
                            if (item.getInviteIuid() != null && item.getInviteIuid().equals(guid)) {
                                item.setInterestType(isFavored);
                                item.getInvite().setInterestNum(likeNum);
                                // The model is updated before refreshItem, so the rebind reads the
                                // new values.
                                refreshItem(i);
                                break;
                            }
                        }
                    }
                } else if ("intent_plan_comment_changed".equals(action)) {
                    String guid = intent.getStringExtra("extra_guid");

                    for (int i = 0; i < items.size(); i++) {
                        ActivityInfo item = items.get(i);
                        if (item != null) {
                            // Falls back to the current comment count, so a broadcast without this
                            // extra leaves the count as it is.
                            int commentCount = intent.getIntExtra("extra_comment_count", item.getInvite().getCommentNum());
                            if (item.getInviteIuid() != null && item.getInviteIuid().equals(guid)) {
                                item.getInvite().setCommentNum(commentCount);
                                refreshItem(i);
                                break;
                            }
                        }
                    }
                } else if ("intent_plan_deleted".equals(action) ||
                        ("intent_plan_exited".equals(action) && InvitationAdapter.this.mode == 5)) {
                    // This branch is reached for any deletion, and for exits only when mode is 5.
                    String guid = intent.getStringExtra("extra_guid");
                    // -1 means no match, and in that case nothing is removed.
                    int index = -1;
                    for (int i = 0; i < items.size(); i++) {
                        ActivityInfo item = items.get(i);
                        if (item != null && item.getInviteIuid() != null && item.getInviteIuid().equals(guid)) {
                            index = i;
                            break;
                        }
                    }

                    if (index != -1) {
                        // The entry is removed from the list before removeItem notifies, so the
                        // item count already reflects the removal when the RecyclerView reacts.
                        items.remove(index);
                        removeItem(index);
                    }

                }
			}
		};
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_invitation, parent, false);
		InvitationViewHolder holder = new InvitationViewHolder(view);
		holder.controller = new InvitationController(context, view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		InvitationViewHolder invitationHolder = (InvitationViewHolder)holder;
		ActivityInfo item = getItem(position);
		// onItemBound runs only after the controller has bound the item.
		invitationHolder.controller.bindData(item);
        onItemBound(holder);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Registration goes through BroadcastHelper on attach, for all four actions handled in
		// onReceive.
		BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[] {
				"intent_invite_praise_changed",
				"intent_plan_comment_changed",
				"intent_plan_deleted",
				"intent_plan_exited"
        });
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		// Undoes the registration made on attach, calling the manager directly.
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}

	public void setListener(HeaderFooterAdapter l) {
		listener = new WeakReference<HeaderFooterAdapter>(l);
	}

	/**
	 * A reachable observer gets the position mapped through toOuterPosition; otherwise this
	 * adapter is notified at the raw index.
	 */
	private void refreshItem(int position) {
        if (listener != null && listener.get() != null) {
            listener.get().notifyItemChanged(listener.get().toOuterPosition(position));
        } else {
            notifyItemChanged(position);
        }
	}

    /**
     * Mirrors refreshItem for removals. The observer gets notifyItemRemoved at the outer position,
     * or this adapter is notified at the raw index.
     */
    private void removeItem(int position) {
        if (listener != null && listener.get() != null) {
            listener.get().notifyItemRemoved(listener.get().toOuterPosition(position));
        } else {
            notifyItemRemoved(position);
        }
    }

	class InvitationViewHolder extends RecyclerView.ViewHolder {
		InvitationController controller;

		public InvitationViewHolder(View view) {
			super(view);

		}
	}
}
