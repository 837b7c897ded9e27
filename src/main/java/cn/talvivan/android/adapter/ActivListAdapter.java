/*
 * Shows a list of activities as cards and lets the user mark at most one of them with a heart
 * icon. The selection is kept as an inner position (selectedPosition). It can be preset by id
 * (selectedId), which binding turns into a position. A heart tap toggles the selection, asks the
 * wrapping LoadMoreAdapter to redraw the old and new cards, and reports the change to an
 * ActivSelectListener. setRecyclerView must be called with that wrapper before any heart is
 * tapped, because the click handler goes through it without a check. A tap elsewhere on the card
 * opens the activity's detail screen.
 */
package cn.talvivan.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.ActivityItemController;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.ActivityDetail;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivListAdapter extends BaseRecyclerAdapter<ActivityDetail> {

	/**
	 * Weak link to the outer adapter that wraps this one. Redraws go through it, with inner
	 * positions mapped by toOuterPosition.
	 */
	private WeakReference<LoadMoreAdapter> recyclerRef;
	/**
	 * -1 means nothing is selected, and getSelectedItem then returns null.
	 */
	private int selectedPosition = -1;
	/**
	 * Auid of an activity to preselect: when a bound item matches it, that item's position becomes
	 * selectedPosition. The first heart tap sets it to null, so later binds no longer override the
	 * user's choice.
	 */
	private String selectedId = "";

	private ActivSelectListener listener;

	/**
	 * Only stores the value and redraws no rows, so callers must refresh the list themselves.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	public ActivListAdapter(Context context, List<ActivityDetail> dataset) {
		super(context, dataset);
	}

	public void setSelectListener(ActivSelectListener listener) {
		this.listener = listener;
	}

	private class ActivViewHolder extends RecyclerView.ViewHolder {
		private ActivityItemController controller;

		public ActivViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_home_commercial_plan, viewGroup, false);
		ActivViewHolder holder = new ActivViewHolder(v);
		// The controller is created once per inflated view and reused on every bind of this
		// holder.
		holder.controller = new ActivityItemController(context, v);
		return holder;
	}

	@SuppressLint("RecyclerView")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ActivViewHolder viewHolder = (ActivViewHolder) holder;
		viewHolder.controller.bindActivity(getItem(position));
		// The preselection takes effect only when the matching row is bound, which happens before
		// its heart icon is chosen below.
		if (getItem(position).getAuid().equals(selectedId)) {
			setSelectedPosition(position);
		}
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ActivityDetail plan = getItem(position);
				ActivDetailActivity.startByActiv(context, plan);
			}
		});

		// Hides the recommendation part of the shared card layout, which this list does not use.
		viewHolder.itemView.findViewById(R.id.rcmd_layout).setVisibility(View.GONE);

		ImageView heart = (ImageView) viewHolder.itemView.findViewById(R.id.heart);
		heart.setImageResource(position == selectedPosition ?
				R.drawable.ic_activ_selected :
				R.drawable.ic_activ_unselected);
		heart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with row 2 selected, tapping row 5 sets 5, redraws rows 2 and 5 and
				// reports (5, true). Tapping row 5 again sets -1, redraws only row 5 and reports
				// (5, false).
				int oldSelectedPosition = selectedPosition;
				selectedId = null;
				if (position == oldSelectedPosition) {
					setSelectedPosition(-1);
					recyclerRef.get().notifyItemChanged(
							recyclerRef.get().toOuterPosition(position));
				} else {
					setSelectedPosition(position);
					if (oldSelectedPosition != -1) {
						recyclerRef.get().notifyItemChanged(
								recyclerRef.get().toOuterPosition(oldSelectedPosition));
					}
					recyclerRef.get().notifyItemChanged(recyclerRef.get()
							.toOuterPosition(position));
				}
				if (listener != null) {
					listener.onSelectChanged(position,
							selectedPosition == position);
				}
			}
		});

	}

	/**
	 * 获取当前选中的活动
	 */
	public ActivityDetail getSelectedItem() {
		// selectedPosition is an inner index into the dataset, so it is read with getItem
		// directly.
		return selectedPosition == -1 ? null : getItem(selectedPosition);
	}

	public void setRecyclerView(LoadMoreAdapter recyclerRef) {
		this.recyclerRef = new WeakReference<LoadMoreAdapter>(recyclerRef);
	}

	/**
	 * Called after each heart tap, once the selection and the redraw requests have been updated.
	 */
	public interface ActivSelectListener {
		/**
		 * 选择不同的item回调
		 * 
		 * @param position
		 *            被点击的位置
		 * @param isSelected
		 *            被点击的活动当前是否被选中
		 */
		public void onSelectChanged(int position, boolean isSelected);
	}
}
