package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talvivan.android.R;

import java.util.List;

/**
 * The cells of the free-time grid: three time slots (morning, afternoon, evening) for each day, in
 * day order. A state of 1 marks the slot as free and shows it highlighted.
 */
public class FreeTimeAdapter extends BaseAdapter {
	private Context context;
	private List<Integer> states;

	public FreeTimeAdapter(Context context, List<Integer> states) {
		this.context = context;
		this.states = states;
	}

	@Override
	public int getCount() {
		return states.size();
	}

	@Override
	public Integer getItem(int position) {
		return states.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * AverageGridView builds every cell once and hands itself in as convertView, so each cell is
	 * inflated here.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = LayoutInflater.from(context).inflate(R.layout.item_free_time, parent, false);
		TextView slot = (TextView) cell.findViewById(R.id.free_time_slot);
		slot.setText(context.getResources().getStringArray(R.array.free_time_slots)[position % 3]);
		cell.setSelected(states.get(position) == 1);
		return cell;
	}
}
