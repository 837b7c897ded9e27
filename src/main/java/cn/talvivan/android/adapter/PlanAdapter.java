/*
 * Lists activity plans, inflating either a calendar cell or a commercial plan card depending on
 * the type given at construction. While the adapter is attached, it listens for local broadcasts
 * about praise changes. It writes the new favoured flag and like count into the matching plan and
 * redraws that row. Redraws go through the wrapping HeaderFooterAdapter when one was set with
 * setRecyclerView and is still alive, and straight to this adapter otherwise.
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
import cn.talvivan.android.controller.ActivityItemController;
import cn.talvivan.android.controller.CalendarController;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlanAdapter extends BaseRecyclerAdapter<ActivityDetail> {
	class PlanViewHolder extends RecyclerView.ViewHolder {

		ActivityItemController commercialController;
		CalendarController calendarController;

		public PlanViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Weak, so this adapter does not keep the wrapper alive. refreshItem falls back to this
	 * adapter's own notifications once the wrapper has been collected.
	 */
	private WeakReference<HeaderFooterAdapter> recyclerRef;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;
	/**
	 * Chosen once for the whole list, so every row uses the same layout. 6 selects the calendar
	 * cell, and any other value is passed on as the mode for bindActivityWithMode.
	 */
	private int type;

	public PlanAdapter(Context context, final List<ActivityDetail> plans, int index) {
		super(context, plans);
		// The manager and the receiver are created once here, so registration and unregistration
		// work on the same receiver instance.
		broadcastManager = LocalBroadcastManager.getInstance(context);
		this.type = index;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("intent_activ_praise_changed".equals(action)) {
					// The sender puts the activity's auid, the favoured flag and the like count.
					// Only the first plan of that activity is updated in place and refreshed,
					// because of the break.
					String auid = intent.getStringExtra("extra_guid");
					for (int i = 0; i < plans.size(); i++) {
						ActivityDetail plan = plans.get(i);
						// Null entries are skipped.
						if (plan != null && plan.getActivity() != null &&
								plan.getAuid().equals(auid)) {
							// Each extra defaults to the plan's current value, so a missing extra
							// leaves that field unchanged. For example, a broadcast carrying only
							// extra_like_num keeps the interest type as it was.
							plan.setInterestType(intent.getIntExtra("extra_is_favored", plan.getInterestType()));
							plan.getActivity().setInterestNum(intent.getIntExtra("extra_like_num", plan.getActivity().getInterestNum()));
							refreshItem(i);
							break;
						}
					}
				}
			}
		};
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v;
		RecyclerView.ViewHolder holder;
		// 6: calendar page
		if (type == 6) {
			v = LayoutInflater.from(context).inflate(R.layout.item_calendar, viewGroup, false);
			CalendarController calendarController = new CalendarController(context, v);
			// The holder gets exactly one of the two controllers. onBindViewHolder picks which one
			// to use by the same type test, so the two branches must stay in step.
			holder = new PlanAdapter.PlanViewHolder(v);
			((PlanViewHolder) holder).calendarController = calendarController;
		} else {
			v = LayoutInflater.from(context).inflate(R.layout.item_home_commercial_plan, viewGroup, false);
			ActivityItemController commercialPlanController = new ActivityItemController(context, v);
			holder = new PlanAdapter.PlanViewHolder(v);
			((PlanViewHolder) holder).commercialController = commercialPlanController;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PlanViewHolder viewHolder = (PlanViewHolder) holder;
		ActivityDetail plan = getItem(position);
		if (type == 6) {
			// The calendar controller always gets mode 3, whatever the adapter type is.
			viewHolder.calendarController.bindActiv(plan, 3);
		} else {
			// The adapter type doubles as the display mode for commercial cards.
			viewHolder.commercialController.bindActivityWithMode(plan, type);
		}
		onItemBound(holder);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Registered on attach and removed on detach, so updates only arrive while a RecyclerView
		// uses this adapter.
		BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[] { "intent_activ_praise_changed" });
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView view) {
		super.onDetachedFromRecyclerView(view);
		if (receiver != null)
			broadcastManager.unregisterReceiver(receiver);
	}

	public void setRecyclerView(HeaderFooterAdapter recyclerRef) {
		this.recyclerRef = new WeakReference<HeaderFooterAdapter>(recyclerRef);
	}

	/**
	 * With a live observer, the position is converted through toOuterPosition first; otherwise
	 * this adapter is notified with the raw position.
	 */
	private void refreshItem(int position) {
		if (recyclerRef != null && recyclerRef.get() != null)
			recyclerRef.get().notifyItemChanged(recyclerRef.get().toOuterPosition(position));
		else
			notifyItemChanged(position);
	};

	private void removeItem(int position) {
		if (recyclerRef != null && recyclerRef.get() != null)
			recyclerRef.get().notifyItemRemoved(recyclerRef.get().toOuterPosition(position));
		else
			notifyItemRemoved(position);
	};

}
