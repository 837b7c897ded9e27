/*
 * Lists dates as selectable day cells that show the formatted day and weekday, and highlights one
 * chosen cell. The mode passed in decides which host screen the context is cast to and which
 * callback gets a tapped date: 1 calls ActivDetailActivity.selectDate and 2 calls
 * PayConfirmActivity.selectTime. A tap stores the position, redraws every row so the old highlight
 * is cleared, then notifies the host.
 */
package cn.talvivan.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.PayConfirmActivity;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.util.CommonUtils;

import java.util.List;

public class ChooseTimeAdapter extends BaseRecyclerAdapter<String> {
	/**
	 * Only 1 and 2 have a host. With any other value, taps still move the highlight but call
	 * nothing.
	 */
	private int mode;
	private ActivDetailActivity detailActivity; // 活动选择时间
	private PayConfirmActivity payConfirmActivity; // 活动支付 选择时间

	/**
	 * Starts at 0, so the first date is highlighted before any tap.
	 */
	private int selectedPosition;

	public ChooseTimeAdapter(Context context, List<String> items, int mode) {
		super(context, items);
		this.mode = mode;
		// The context must be the activity that matches the mode, or the cast throws
		// ClassCastException.
		if (mode == 1) {
			detailActivity = (ActivDetailActivity) this.context;
		} else if (mode == 2) {

			payConfirmActivity = (PayConfirmActivity) this.context;
		}

	}

	private class DayViewHolder extends RecyclerView.ViewHolder {
		private TextView dayView;
		private TextView weekView;
		private LinearLayout container;

		public DayViewHolder(View itemView) {
			super(itemView);
			dayView = (TextView) itemView.findViewById(R.id.item_choose_time_day);
			weekView = (TextView) itemView.findViewById(R.id.item_choose_time_week);
			container = (LinearLayout) itemView.findViewById(R.id.item_choose_LL);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_choose_time, viewGroup, false);
		return new DayViewHolder(v);
	}

	@SuppressLint("RecyclerView")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		DayViewHolder viewHolder = (DayViewHolder) holder;

		// Each item is a raw date string, and both labels are derived from it by CommonUtils.
		viewHolder.dayView.setText(CommonUtils.formatDate(items.get(position), 0, 1, 1, 1));
		viewHolder.weekView.setText(CommonUtils.formatWeek(1, items.get(position)));

		updateSelection(viewHolder);

		viewHolder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				// Only the new position is stored and the old one is not kept, so a full refresh
				// is what repaints the previously highlighted cell.
				notifyDataSetChanged();
				if (mode == 1) {

					detailActivity.selectDate(getItem(position), true);
				} else if (mode == 2) {
					payConfirmActivity.selectTime(getItem(position), true);
				}

			}
		});

	}

	private void updateSelection(DayViewHolder holder) {
		// Compares with getAdapterPosition, the holder's current position in this adapter, rather
		// than a captured bind position.
		if (selectedPosition == holder.getAdapterPosition()) {
			holder.container.setBackgroundColor(context.getResources()
					.getColor(R.color.selected_day_background));
			holder.dayView.setTextColor(context
					.getResources().getColor(R.color.selected_day_text));
			holder.weekView.setTextColor(context
					.getResources().getColor(R.color.selected_day_text));
		} else {
			// Every non-selected cell gets the default colours explicitly, because recycled views
			// may still carry the highlight.
			holder.container.setBackgroundColor(context
					.getResources().getColor(R.color.white));
			holder.dayView.setTextColor(context
					.getResources().getColor(R.color.talvivan_black_text2));
			holder.weekView.setTextColor(context
					.getResources().getColor(R.color.talvivan_black_text2));
		}
	}
}
