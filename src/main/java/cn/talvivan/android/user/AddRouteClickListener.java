package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.plan.CreatePlanRouteActivity;

/** "Add a route" on the user's route list: the route editor on a new route of one's own. */
class AddRouteClickListener implements View.OnClickListener {
    private final MyRouteActivity host;

    AddRouteClickListener(MyRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, CreatePlanRouteActivity.class);
        intent.putExtra(CreatePlanRouteActivity.EXTRA_ROUTE_TYPE, CreatePlanRouteActivity.TYPE_OTHER);
        host.startActivity(intent);
    }
}
