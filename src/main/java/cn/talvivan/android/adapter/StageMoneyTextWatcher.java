package cn.talvivan.android.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import cn.talvivan.model.PlanStage;

/**
 * The fee typed into a stage row of PartnerStageAdapter becomes the stage's price; an empty or
 * unreadable fee is 0.
 */
class StageMoneyTextWatcher implements TextWatcher {
    private final PartnerStageAdapter adapter;
    private final PlanStage stage;

    StageMoneyTextWatcher(PartnerStageAdapter adapter, PlanStage stage) {
        this.adapter = adapter;
        this.stage = stage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        double price = 0;
        try {
            price = Double.parseDouble(s.toString().trim());
        } catch (NumberFormatException e) {
            price = 0;
        }
        stage.setPrice(price);
    }
}
