package cn.talvivan.android.plan;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in an input of the paid-plan wizard's first step marks the form changed, and the next
 * button works only while departure, destinations and title are all filled.
 */
class HideKeyboardTouchListener implements TextWatcher {
    private final CreateCommercialFirstActivity host;

    HideKeyboardTouchListener(CreateCommercialFirstActivity host) {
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
        if (host.nextButton != null && host.titleInput != null) {
            host.nextButton.setEnabled(host.isFormValid());
        }
    }
}
