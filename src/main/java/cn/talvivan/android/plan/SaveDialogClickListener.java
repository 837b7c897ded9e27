package cn.talvivan.android.plan;

import android.content.DialogInterface;

/** "Save" in the route editor's leave dialog. */
class SaveDialogClickListener implements DialogInterface.OnClickListener {
    private final CreatePlanRouteActivity host;

    SaveDialogClickListener(CreatePlanRouteActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.saveRoute();
    }
}
