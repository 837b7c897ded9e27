package cn.talvivan.android.adapter;

import android.view.View;

/**
 * When a stage row's fee input of PartnerStageAdapter takes the focus, the cursor goes to the end
 * of the fee so it can be corrected at once.
 */
class StageMoneyFocusListener implements View.OnFocusChangeListener {
    private final PartnerStageAdapter adapter;
    private final PartnerStageAdapter.StageViewHolder holder;

    StageMoneyFocusListener(PartnerStageAdapter adapter, PartnerStageAdapter.StageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.mStageMoney.setSelection(holder.mStageMoney.getText().length());
        }
    }
}
