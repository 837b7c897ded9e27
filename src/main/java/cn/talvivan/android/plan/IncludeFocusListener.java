package cn.talvivan.android.plan;

import android.view.View;

/** Leaving the "fee covers" input of the third step of the paid-plan wizard writes the form into the plan. */
class IncludeFocusListener implements View.OnFocusChangeListener {
    private final CreateCommercialThirdActivity host;

    IncludeFocusListener(CreateCommercialThirdActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            host.saveDraft();
        }
    }
}
