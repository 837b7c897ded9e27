package cn.talvivan.android.plan;

import android.view.View;
import android.widget.PopupWindow;

import cn.talvivan.android.controller.ShareController;

/** The share button of the free plan's detail screen: the share board, once the plan is loaded. */
class HeaderShareClickListener implements View.OnClickListener {
    private final PlanDetailFreeActivity host;

    HeaderShareClickListener(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.plan != null) {
            ShareController controller = new ShareController(host, host.plan, null);
            controller.setPopupWindow(new PopupWindow(host));
            controller.showBoard();
        }
    }
}
