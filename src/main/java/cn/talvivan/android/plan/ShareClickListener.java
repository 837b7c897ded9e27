package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.android.controller.ShareController;

/** The finish screen's share button: the share board for the published plan. */
class ShareClickListener implements View.OnClickListener {
    private final CreatePlanFinishActivity host;

    ShareClickListener(CreatePlanFinishActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.plan != null) {
            new ShareController(host, host.plan, null).showBoard();
        }
    }
}
