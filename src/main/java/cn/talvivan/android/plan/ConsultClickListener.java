package cn.talvivan.android.plan;

import android.view.View;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.model.User;

/** "Consult": a chat with the route's author. */
class ConsultClickListener implements View.OnClickListener {
    private final PlanRouteActivity host;

    ConsultClickListener(PlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        User me = TalvivanApp.getInstance().getCurrentUser();
        if (me != null) {
            host.openChat(me.getChatAccount(), host.user.getChatAccount());
        }
    }
}
