package cn.talvivan.android.plan;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the plan's brief marks the form changed. */
class BriefTextWatcher implements TextWatcher {
    private final CreatePlanSecondActivity host;

    BriefTextWatcher(CreatePlanSecondActivity host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        host.changed = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
