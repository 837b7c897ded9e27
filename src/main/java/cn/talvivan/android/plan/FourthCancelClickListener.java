package cn.talvivan.android.plan;

import android.view.View;

/**
 * "Cancel" in the header of the paid-plan wizard's fourth step: asks whether to keep what is written
 * as a draft, then leaves the wizard.
 */
class FourthCancelClickListener implements View.OnClickListener {
    private final CreateCommercialFourthActivity host;

    FourthCancelClickListener(CreateCommercialFourthActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.saveDraft();
        host.confirmCancel();
    }
}
