package cn.talvivan.android.plan;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the fee inputs of the paid-plan wizard's third step marks the form changed, and the
 * next button works only while both are filled.
 */
class CommercialInputWatcher implements TextWatcher {
    private final CreateCommercialThirdActivity host;

    CommercialInputWatcher(CreateCommercialThirdActivity host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        host.changed = true;
        if (host.nextButton != null && host.excludeInput != null) {
            host.nextButton.setEnabled(host.isComplete());
        }
    }
}
