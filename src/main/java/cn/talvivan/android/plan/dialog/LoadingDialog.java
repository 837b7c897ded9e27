package cn.talvivan.android.plan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.CreatePlanActivity;

/**
 * The spinner the plan wizard opens on. Shown over the wizard's start, it hands over to the
 * choice of the kind of plan once it is up.
 */
public class LoadingDialog extends Dialog {
    private static final int HANDOVER_DELAY_MS = 300;
    private final Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.my_dialog);
        this.context = context;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plan_loading);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (context instanceof CreatePlanActivity) {
            final CreatePlanActivity host = (CreatePlanActivity) context;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        host.hideLoadingDialog();
                        host.showTipDialog();
                    }
                }
            }, HANDOVER_DELAY_MS);
        }
    }
}
