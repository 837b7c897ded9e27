package cn.talvivan.android.plan;

import android.view.View;

/** The back area of the free plan's detail screen: the screen closes. */
class HeaderLeftClickListener implements View.OnClickListener {
    private final PlanDetailFreeActivity host;

    HeaderLeftClickListener(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
