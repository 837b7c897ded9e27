/*
 * Lists places by name and address, colouring the first occurrence of the search keyword in each
 * name. A tapped place's name is returned to the calling activity as its result. Only the
 * constructor that takes an Activity sets the keyword and the activity. With the Context
 * constructor no name is coloured, and a tap does nothing beyond the availability check.
 */
package cn.talvivan.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.PoiData;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

public class PoiListAdapter extends BaseRecyclerAdapter<PoiData> {
	/**
	 * Null when built through the Context constructor, and selectPlace then returns without a
	 * result.
	 */
	private Activity activity;
	private String keyword;

	public PoiListAdapter(Context context, List<PoiData> dataset) {
		super(context, dataset);
	}

	public PoiListAdapter(Activity activity, List<PoiData> dataset,
			String keyword) {
		super(activity, dataset);
		this.activity = activity;
		this.keyword = keyword;
	}

	private class PoiViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public TextView addressView;

		public PoiViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.poi_place_name);
			addressView = (TextView) itemView.findViewById(R.id.poi_place);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(context)
				.inflate(R.layout.item_poi_list, viewGroup, false);
		return new PoiViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			int position) {
		PoiViewHolder holder = (PoiViewHolder) viewHolder;
		final PoiData poi = items.get(position);
		holder.nameView.setText(poi.name);
		// An empty or null address hides the address line instead of leaving a blank gap.
		holder.addressView.setVisibility(TextUtils.isEmpty(poi.address) ? View.GONE
				: View.VISIBLE);
		holder.addressView.setText(poi.address);

		// Only the first match is coloured. Example: the keyword "park" in "North park park"
		// colours characters 6 to 10 only. A name without the keyword keeps the plain text set
		// above.
		if (!TextUtils.isEmpty(keyword)) {
			int start = poi.name.indexOf(keyword);
			if (start >= 0) {
				int end = start + keyword.length();
				SpannableStringBuilder style = new SpannableStringBuilder(
						poi.name);
				style.setSpan(new ForegroundColorSpan(context.getResources()
						.getColor(R.color.talvivan_blue_text2)), start, end,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.nameView.setText(style);
			}
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPlace(poi.name);
			}
		});
	}

	/**
	 * Puts the place into the activity's own launching intent under the "POIPlace" extra, sets
	 * RESULT_OK and finishes, so the caller receives it in onActivityResult.
	 */
	private void selectPlace(String place) {
		// If TalvivanUtil.isAvailable is false, showUnavailable is called and the screen stays
		// open.
		if (!TalvivanUtil.isAvailable()) {
			TalvivanUtil.showUnavailable(context);
			return;
		}
		if (activity == null) {
			return;
		}
		Intent intent = activity.getIntent();
		intent.putExtra("POIPlace", place);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
