package cn.talvivan.android.plan;

import android.view.View;
import android.widget.PopupWindow;

import cn.talvivan.android.controller.ShareController;

/** The share button of the paid plan's publish-success screen: the share board for the plan. */
class FollowAllClickListener implements View.OnClickListener {
    private final CreateCommercialFinishActivity host;

    FollowAllClickListener(CreateCommercialFinishActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.partnerPlan != null) {
            ShareController controller = new ShareController(host, host.partnerPlan, null);
            controller.setPopupWindow(new PopupWindow(host));
            controller.showBoard();
        }
    }
}
