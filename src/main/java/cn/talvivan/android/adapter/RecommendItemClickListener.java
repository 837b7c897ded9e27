package cn.talvivan.android.adapter;

import android.view.View;

/**
 * A tap on a district cell: chooses that district, marks the cell and closes the district dialog.
 */
class RecommendItemClickListener implements View.OnClickListener {

    private final DistrictGridViewAdapter adapter;
    private final DistrictGridViewAdapter.ViewHolder holder;

    RecommendItemClickListener(DistrictGridViewAdapter adapter,
                               DistrictGridViewAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.clicked = true;
        adapter.select(holder.districtText.getText().toString());
    }
}
