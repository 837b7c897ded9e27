/*
 * Shows a dialog the user cannot cancel, with three tappable texts: a refund note, cancel and
 * confirm quit. onCreate inflates the layout, binds the three views through ButterKnife and gives
 * each its own listener, which holds this dialog. The Plan passed to the first constructor is kept
 * in a package-visible field.
 */
package cn.talvivan.android.plan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.model.Plan;

public class QuitPlanTipDialog extends Dialog {

    @InjectView(R.id.tv_refund_declare)
    TextView tvRefundDeclare;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.tv_confirm_quit)
    TextView tvConfirmQuit;

    Context context;
    Plan plan;

    public QuitPlanTipDialog(Context context, Plan plan) {
        super(context, R.style.my_dialog);

        this.context = context;
        this.plan = plan;
        // With setCancelable(false) the back key no longer closes the dialog.
        setCancelable(false);
    }

    public QuitPlanTipDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        setCancelable(false);
    }

    protected QuitPlanTipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_quit_plan_tip);
        ButterKnife.inject(this);

        tvRefundDeclare.setOnClickListener(new RefundDeclareClickListener(this));

        tvCancel.setOnClickListener(new CancelQuitClickListener(this));

        tvConfirmQuit.setOnClickListener(new ConfirmQuitClickListener(this));

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
