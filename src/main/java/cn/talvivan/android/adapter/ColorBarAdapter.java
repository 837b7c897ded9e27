/*
 * Supplies one plain View per integer flag, coloured by the flag's value, for a list-style widget.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.talvivan.android.R;

import java.util.List;

public class ColorBarAdapter extends BaseAdapter {
	private Context context;
	private List<Integer> flags;

	public ColorBarAdapter(Context context, List<Integer> flags) {
		this.context = context;
		this.flags = flags;
	}

	@Override
	public void notifyDataSetChanged() {
	}

	@Override
	public int getCount() {
		return flags.size();
	}

	@Override
	public Object getItem(int position) {
		return flags.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh View is made on every call and convertView is never reused; it gets LinearLayout
		// match-parent width and height.
		View rst = new View(context);
		int numOfLightBars = flags.get(position);
		rst.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Only a value of 1 gives white. 0, 2 or any other value gives talvivan_background_2.
		rst.setBackgroundColor(context.getResources().getColor(numOfLightBars == 1 ? R.color.white : R.color.talvivan_background_2));

		return rst;
	}
}
