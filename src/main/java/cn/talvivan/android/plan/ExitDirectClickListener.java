package cn.talvivan.android.plan;

import android.content.DialogInterface;

/** "Leave" in the route editor's leave dialog: the edits are dropped. */
class ExitDirectClickListener implements DialogInterface.OnClickListener {
    private final CreatePlanRouteActivity host;

    ExitDirectClickListener(CreatePlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.finish();
    }
}
