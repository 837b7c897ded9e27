/*
 * Shows activity cards through ActivCardController and keeps their interest state in step with
 * "intent_activ_praise_changed" local broadcasts. The receiver is registered when the adapter is
 * attached to a RecyclerView and unregistered when it is detached, so updates arrive only while it
 * is attached. On a broadcast it edits the matching ActivityDetail in the list given to the
 * constructor. It then redraws that row through the HeaderFooterAdapter set with setNotifier if
 * that adapter is still reachable, or through this adapter if it is not.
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

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.ActivCardController;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class CommercialPlanAdapter extends BaseRecyclerAdapter<ActivityDetail> {
    private WeakReference<HeaderFooterAdapter> notifierRef;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;

    public CommercialPlanAdapter(Context context, final List<ActivityDetail> data) {
        super(context, data);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // The loop index is passed to refreshItem as an inner position, which assumes that the
        // constructor's list is the one this adapter displays.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_activ_praise_changed".equals(action)) {
                    String guid = intent.getStringExtra("extra_guid");
                    // Matches the guid against the activity id. Only the first match is updated,
                    // because the loop breaks after it.
                    for (int i = 0; i < data.size(); i++) {
                        ActivityDetail activ = data.get(i);
                        // Null entries are skipped, and each checked item needs a non-null auid so
                        // that equals can be called on it.
                        if (null != activ && activ.getAuid().equals(guid)) {
                            // Missing extras fall back to the item's current values, so a
                            // broadcast that carries only the count leaves the type unchanged.
                            int likeType = intent.getIntExtra("extra_is_favored", activ.getInterestType());
                            int likeCount = intent.getIntExtra("extra_like_num", activ.getActivity().getInterestNum());


                            //Update Activity like num info
                            activ.setInterestType(likeType);
                            activ.getActivity().setInterestNum(likeCount);
                            // Example: a count of 3 gives the text "3人感兴趣", while a count of 0
                            // gives the fixed label instead.
                            if (likeCount == 0) {
                                activ.setDisplayText("新品上架");
                            } else {
                                activ.setDisplayText(likeCount + "人感兴趣");
                            }

                            //Update display avatar info
                            List<User> displayUsers = activ.getDisplayUserList();
                            // Type 1 puts the current user at the front of the avatar list. Any
                            // other type removes only the first entry equal to the current user,
                            // and the break ends the scan as soon as that entry is gone.
                            if (likeType != 1) {
                                for (int k = 0; k < displayUsers.size(); k++) {
                                    if (displayUsers.get(k).equals(TalvivanApp.getInstance().getCurrentUser())) {
                                        displayUsers.remove(k);
                                        break;
                                    }
                                }
                            } else {
                                activ.getDisplayUserList().add(0, TalvivanApp.getInstance().getCurrentUser());
                            }
                            refreshItem(i);
                            break;
                        }
                    }
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_commercial_plan, parent, false);
        PlanHolder holder = new PlanHolder(itemView);
        holder.controller = new ActivCardController(context, itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanHolder pHolder = (PlanHolder) holder;
        ActivityDetail item = getItem(position);
        pHolder.controller.bindActiv(item);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[]{"intent_activ_praise_changed"});
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (null != receiver) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    public void setNotifier(HeaderFooterAdapter adapter) {
        this.notifierRef = new WeakReference<>(adapter);
    }

    private void refreshItem(int position) {
        // Sends the notification to the wrapper, converted to its outer position, when the wrapper
        // is set and still alive. Otherwise it notifies this adapter directly with the inner
        // position.
        if (null != notifierRef && null != notifierRef.get()) {
            notifierRef.get().notifyItemChanged(notifierRef.get().toOuterPosition(position));
        } else {
            notifyItemChanged(position);
        }
    }

    private void notifyItemRemovedAt(int position) {
        // Uses the same fallback as refreshItem, but for removals.
        if (null != notifierRef && null != notifierRef.get()) {
            notifierRef.get().notifyItemRemoved(notifierRef.get().toOuterPosition(position));
        } else {
            notifyItemRemoved(position);
        }
    }

    class PlanHolder extends RecyclerView.ViewHolder {
        ActivCardController controller;

        public PlanHolder(View itemView) {
            super(itemView);
        }
    }
}
