package cn.talvivan.android.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.talvivan.android.plan.PlanRouteActivity;
import cn.talvivan.util.CommonUtils;

/** A route of the list: its days and places (the list's headers come first). */
class RouteItemClickListener implements AdapterView.OnItemClickListener {
    private final MyRouteActivity host;

    RouteItemClickListener(MyRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= host.routes.size()) {
            return;
        }
        Intent intent = new Intent(host, PlanRouteActivity.class);
        intent.putExtra(PlanRouteActivity.EXTRA_USER_ROUTE, CommonUtils.toJson(host.routes.get(index)));
        host.startActivity(intent);
    }
}
