package cn.talvivan.android.adapter;

/**
 * Runs a moment after a district cell is bound: marks the cell selected when it shows the
 * district chosen last, and clears the mark otherwise.
 */
class DistrictDelayTask implements Runnable {

    private final DistrictGridViewAdapter adapter;
    private final int position;
    private final DistrictGridViewAdapter.ViewHolder holder;

    DistrictDelayTask(DistrictGridViewAdapter adapter, int position,
                      DistrictGridViewAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.districtText.setSelected(position == adapter.selectedPosition);
    }
}
