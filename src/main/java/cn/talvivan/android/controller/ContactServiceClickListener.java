package cn.talvivan.android.controller;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.user.AboutUsActivity;

/**
 * "Contact service" on a plan row: opens the about page with the ways to reach the team.
 */
class ContactServiceClickListener implements View.OnClickListener {
    private final SimplePlanController controller;

    ContactServiceClickListener(SimplePlanController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.context.startActivity(new Intent(controller.context, AboutUsActivity.class));
    }
}
