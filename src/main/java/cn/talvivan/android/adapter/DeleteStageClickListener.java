package cn.talvivan.android.adapter;

import android.view.View;

import cn.talvivan.util.CommonUtils;

/**
 * Removes a stage row of PartnerStageAdapter (every row but the first has the button) and fits
 * the list's height to the rows left.
 */
class DeleteStageClickListener implements View.OnClickListener {
    private final PartnerStageAdapter adapter;
    private final int position;

    DeleteStageClickListener(PartnerStageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position < adapter.stages.size()) {
            adapter.stages.remove(position);
            adapter.notifyDataSetChanged();
            CommonUtils.fixListViewHeight(adapter.listView);
        }
    }
}
