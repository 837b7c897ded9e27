package cn.talvivan.android.chat;

import android.content.DialogInterface;

/**
 * The confirm button of the leave dialog: the owner deletes the plan, anyone else leaves it; the
 * reply goes to the quit listener.
 */
class QuitConfirmListener implements DialogInterface.OnClickListener {

    private final ChatPlanInfoActivity host;
    private final QuitListener quitListener;

    QuitConfirmListener(ChatPlanInfoActivity host, QuitListener quitListener) {
        this.host = host;
        this.quitListener = quitListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String planGuid = host.plan.getPlanId();
        if (host.plan.getCreator() != null && host.getLoginUserId().equals(host.plan.getCreator().getUuid())) {
            host.chatGroupApi.deletePlan(planGuid, quitListener);
        } else {
            host.chatGroupApi.quitPlan(planGuid, quitListener);
        }
    }
}
