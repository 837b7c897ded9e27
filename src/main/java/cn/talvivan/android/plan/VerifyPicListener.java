package cn.talvivan.android.plan;

import android.view.View;

/** Leaving the destinations input of the first step of the paid-plan wizard writes the form into the plan. */
class VerifyPicListener implements View.OnFocusChangeListener {
    private final CreateCommercialFirstActivity host;

    VerifyPicListener(CreateCommercialFirstActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            host.saveDraft();
        }
    }
}
