package cn.talvivan.android.controller;

import android.view.View;

/**
 * "Show all" under the suggested plans: opens the plan list of the divider's place or theme.
 */
class SuggestPlanClickListener implements View.OnClickListener {

    private final YellowDividerController controller;

    SuggestPlanClickListener(YellowDividerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.openPlanList(2);
    }
}
