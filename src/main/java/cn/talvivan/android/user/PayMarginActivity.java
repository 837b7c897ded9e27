package cn.talvivan.android.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.dialog.PayChooserDialog;

public class PayMarginActivity extends BaseActivity2 {

    @InjectView(R.id.tv_margin_value)
    TextView tvMarginValue;
    @InjectView(R.id.btn_pay_margin)
    Button btnPayMargin;
    @InjectView(R.id.tv_detail_agreement)
    TextView tvDetailAgreement;

    PayChooserDialog chooserDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pay_margin);
        ButterKnife.inject(this);
        setTitleText("交纳保证金");

        // The margin is read here and again on resume. The displayed value and the amount given
        // to the pay listener match.
        int margin = TalvivanApp.getInstance().getCurrentUser().getMargin();
        // Yuan sign plus the integer, e.g. 500 shows "￥500".
        tvMarginValue.setText("￥" + margin);

        btnPayMargin.setOnClickListener(new PayClickListener(this, margin));

        tvDetailAgreement.setOnClickListener(new DetailAgreementClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMargin();
        if (TalvivanApp.needRefresh) {
            // chooserDialog must have been assigned before TalvivanApp.needRefresh is set, or this
            // dereference throws.
            chooserDialog.checkOrderStatus();
            TalvivanApp.needRefresh = false;
        }
    }

    /** Shows the margin the current user owes as it stands now and charges that amount on pay. */
    final void refreshMargin() {
        int margin = TalvivanApp.getInstance().getCurrentUser().getMargin();
        tvMarginValue.setText("￥" + margin);
        btnPayMargin.setOnClickListener(new PayClickListener(this, margin));
    }
}
