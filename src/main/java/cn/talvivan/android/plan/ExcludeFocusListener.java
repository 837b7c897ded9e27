package cn.talvivan.android.plan;

import android.view.View;

/** Leaving the "fee leaves out" input of the third step of the paid-plan wizard writes the form into the plan. */
class ExcludeFocusListener implements View.OnFocusChangeListener {
    private final CreateCommercialThirdActivity host;

    ExcludeFocusListener(CreateCommercialThirdActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            host.saveDraft();
        }
    }
}
