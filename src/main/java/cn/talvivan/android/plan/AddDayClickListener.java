package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;

/** "Add a day" under the route: the first place of a new day, after the last one. */
class AddDayClickListener implements View.OnClickListener {
    private final CreatePlanRouteActivity host;

    AddDayClickListener(CreatePlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, CreatePlanRouteItemActivity.class);
        intent.putExtra("Day", host.days.size() + 1);
        host.startActivityForResult(intent, 1);
    }
}
