package cn.talvivan.android.adapter;

import android.view.View;

import cn.talvivan.model.PlanTheme;

/**
 * A theme label of LabelGridCommercialAdapter was tapped: the theme is chosen or let go, the
 * adapter's count of chosen themes follows, and the grid redraws the label's colour.
 */
class VerifyPicListener implements View.OnClickListener {
    private final LabelGridCommercialAdapter adapter;
    private final PlanTheme label;

    VerifyPicListener(LabelGridCommercialAdapter adapter, PlanTheme label) {
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        label.selected = !label.selected;
        adapter.selectedCount += label.selected ? 1 : -1;
        adapter.notifyDataSetChanged();
    }
}
