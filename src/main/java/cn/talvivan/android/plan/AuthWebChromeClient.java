package cn.talvivan.android.plan;

import android.view.View;

/**
 * The header's back area on the paid-plan wizard's first step: the form is written into the plan
 * (kept for when the wizard opens again) and the step closes.
 */
class AuthWebChromeClient implements View.OnClickListener {
    private final CreateCommercialFirstActivity host;

    AuthWebChromeClient(CreateCommercialFirstActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.saveDraft();
        host.finish();
    }
}
