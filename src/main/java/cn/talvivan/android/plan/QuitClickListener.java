package cn.talvivan.android.plan;

import android.content.DialogInterface;
import android.view.View;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.plan.dialog.QuitPlanTipDialog;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import org.json.JSONObject;

/**
 * The quit button of the free plan's detail screen. A member quits through the quit dialog; the
 * creator deletes the plan after confirming, and the screen closes with the plan marked deleted
 * for the lists.
 */
class QuitClickListener implements View.OnClickListener {
    private final PlanDetailFreeActivity host;

    QuitClickListener(PlanDetailFreeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.plan == null) {
            return;
        }
        if (!host.plan.getCreator().isSameUser(TalvivanUtil.getUserUuid(host))) {
            new QuitPlanTipDialog(host, host.plan).show();
            return;
        }
        CommonUtils.showConfirmDialog(host, "确定删除这个同行吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                host.planApi.deletePlan(host.planGuid, new JsonCallback() {
                    @Override
                    public void onResponse(int status, JSONObject data, String msg) {
                        if (status == 0) {
                            TalvivanApp.deletedPlanGuid = host.planGuid;
                            host.finish();
                        } else {
                            CommonUtils.showToast(host, msg);
                        }
                    }
                });
            }
        });
    }
}
