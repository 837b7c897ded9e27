package cn.talvivan.android.plan.dialog;

import android.view.View;

/** A stage cell of ChooseStageDialog was tapped: that stage becomes the chosen one. */
class StageClickListener implements View.OnClickListener {
    private final ChooseStageDialog.StageAdapter adapter;
    private final int position;

    StageClickListener(ChooseStageDialog.StageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.getDialog().selectStage(position);
    }
}
