package cn.talvivan.android.controller;

import android.view.View;

/**
 * "Show all" under the suggested users: opens the place's or theme's list page with its plans,
 * users, chat groups and pictures.
 */
class SuggestUserClickListener implements View.OnClickListener {

    private final YellowDividerController controller;

    SuggestUserClickListener(YellowDividerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.openPlanList(1);
    }
}
