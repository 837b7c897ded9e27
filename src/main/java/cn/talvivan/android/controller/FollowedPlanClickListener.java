package cn.talvivan.android.controller;

import android.view.View;

/**
 * "Show all" under the followed plans: opens the plan list of the divider's place or theme.
 */
class FollowedPlanClickListener implements View.OnClickListener {

    private final YellowDividerController controller;

    FollowedPlanClickListener(YellowDividerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.openPlanList(2);
    }
}
