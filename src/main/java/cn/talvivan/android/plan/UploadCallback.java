package cn.talvivan.android.plan;

import android.view.View;

/** Leaving the departure input of the first step of the paid-plan wizard writes the form into the plan. */
class UploadCallback implements View.OnFocusChangeListener {
    private final CreateCommercialFirstActivity host;

    UploadCallback(CreateCommercialFirstActivity host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            host.saveDraft();
        }
    }
}
