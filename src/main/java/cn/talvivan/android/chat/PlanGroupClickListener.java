package cn.talvivan.android.chat;

import android.content.Intent;
import android.view.View;

/**
 * The plan group entry of the contact book opens the list of the user's plan groups.
 */
class PlanGroupClickListener implements View.OnClickListener {

    private final ContactBookFragment host;

    PlanGroupClickListener(ContactBookFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host.context, MyChatPlanActivity.class));
    }
}
