/*
 * A dialog built on the dialog_confirm_arrive layout; both public constructors make it
 * non-cancelable. onCreate sets the layout, lets ButterKnife fill the three TextViews, then
 * setupViews writes the plan's inform count into the subtitle. It also attaches a listener to each
 * of the two action texts, and each listener is given this dialog.
 */
package cn.talvivan.android.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ArrivePlanAdapter;
import cn.talvivan.model.Plan;
import cn.talvivan.callback.ResponseCallback;

public class ConfirmArriveDialog extends Dialog {

    Context context;
    Plan plan;
    ArrivePlanAdapter adapter;
    ResponseCallback callback = new CarPicListener(this);

    @InjectView(R.id.tv_inform_sub_title)
    TextView tvInformSubTitle;

    @InjectView(R.id.tv_unarrive) TextView tvUnarrive;

    @InjectView(R.id.tv_confirm_arrive) TextView tvConfirmArrive;



    public ConfirmArriveDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setCancelable(false);
    }

    public ConfirmArriveDialog(Context context, Plan plan, ArrivePlanAdapter adapter) {
        super(context, R.style.my_dialog);
        this.context = context;
        this.plan = plan;
        this.adapter = adapter;

        setCancelable(false);
    }

    protected ConfirmArriveDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_arrive);

        // Must come before setupViews, because the @InjectView fields stay null until this call.
        ButterKnife.inject(this);

        setupViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setupViews() {

        // Without a plan, as with the theme-only constructor, the subtitle keeps the layout's
        // text. The inform_sub_title1 format string receives plan.getInformCount() as its only
        // argument.
        if (plan != null) {
            String subTitle = String.format(context.getResources().getString(R.string.inform_sub_title1), plan.getInformCount());
            tvInformSubTitle.setText(subTitle);
        }

        tvUnarrive.setOnClickListener(new VehicleLicenceListener(this));

        tvConfirmArrive.setOnClickListener(new VerifyPicLoadCallback(this));

    }




}
