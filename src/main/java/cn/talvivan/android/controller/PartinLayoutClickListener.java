package cn.talvivan.android.controller;

import android.view.View;

/** The strip of a free plan's participants does what its "more" does: the full list opens. */
class PartinLayoutClickListener implements View.OnClickListener {
    private final PartnerPlanFreeController controller;

    PartinLayoutClickListener(PartnerPlanFreeController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.getViewHolder().partinLookMoreView.performClick();
    }
}
