package cn.talvivan.android.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.CreatePlanRouteActivity;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.UserRoute;
import cn.talvivan.util.CommonUtils;

/**
 * The options of a route (edit_delete_array): 0 opens it in the route editor, 1 deletes it once
 * confirmed and loads the list again.
 */
class OptionsClickListener implements DialogInterface.OnClickListener {
    private final MyRouteActivity host;
    private final UserRoute route;

    OptionsClickListener(MyRouteActivity host, UserRoute route) {
        this.host = host;
        this.route = route;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            Intent intent = new Intent(host, CreatePlanRouteActivity.class);
            intent.putExtra(CreatePlanRouteActivity.EXTRA_ROUTE_TYPE, CreatePlanRouteActivity.TYPE_MODIFY);
            intent.putExtra(CreatePlanRouteActivity.EXTRA_USER_ROUTE, CommonUtils.toJson(route));
            host.startActivity(intent);
            return;
        }
        CommonUtils.showAlertDialog(host, R.string.confirm, R.string.delete_route_warn, R.string.confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        host.routeService.deleteRoute(route.getRouteId(), new JsonCallback() {
                            @Override
                            public void onResponse(int status, JSONObject data, String msg) throws JSONException {
                                if (status == 0) {
                                    host.loadRoutes();
                                } else {
                                    CommonUtils.showToast(host, msg == null ? "删除失败" : msg);
                                }
                            }
                        });
                    }
                }, R.string.cancel, null);
    }
}
