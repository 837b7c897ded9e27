package cn.talvivan.android.plan;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the description or gathering place of the paid-plan wizard's last step marks the
 * form changed once something is filled in.
 */
class FourthTextWatcher implements TextWatcher {
    private final CreateCommercialFourthActivity host;

    FourthTextWatcher(CreateCommercialFourthActivity host) {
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
        if (host.placeInput != null && host.timeText != null) {
            host.markChanged();
        }
    }
}
