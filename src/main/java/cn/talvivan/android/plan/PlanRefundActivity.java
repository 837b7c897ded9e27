/*
 * Shows the refund state of a plan. onCreate reads the plan from a JSON extra and, only when that
 * extra is present, sets up the submit area and shows the refund rules from the app config. Refund
 * details are drawn only when a separate refund extra also arrives. A status of 0 hides the submit
 * area and shows a contact-service message; any other status shows the refund amount.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.model.RefundInfo;
import cn.talvivan.util.CommonUtils;

public class PlanRefundActivity extends BaseActivity2 {

    PlanService orderService;
    @InjectView(R.id.refund_info_text)
    TextView mInfoText;
    @InjectView(R.id.refund_money_text)
    TextView mMoneyText;
    @InjectView(R.id.refund_submit_layout)
    View mSubmitLayout;
    @InjectView(R.id.refund_rules_text)
    TextView mRulesText;

    private RefundInfo refund;

    public static final String EXTRA_PARTNER_PLAN = "partner_plan";
    public static final String EXTRA_REFUND = "refund";

    Plan plan;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentLayout(R.layout.activity_plan_refund_state);
        ButterKnife.inject(this);
        setTitleText("退款状态");
        // Without the plan extra only the title is set; the rules and refund state stay as the
        // layout defines them.
        if (getIntent().hasExtra(EXTRA_PARTNER_PLAN)) {
            plan = (Plan) CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_PARTNER_PLAN), Plan.class);
            setupSubmit();
            loadRefundState();
        }
    }

    private void setupSubmit() {
        orderService = new PlanService(context);

        mSubmitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void loadRefundState() {
        // The rules come from the app-wide config and are shown even when no refund extra is
        // present.
        mRulesText.setText(TalvivanApp.getInstance().getConfig().getRefundRules());

        if (getIntent().hasExtra(EXTRA_REFUND)) {
            refund = (RefundInfo) CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_REFUND), RefundInfo.class);
            showRefundInfo();
        }
    }

    private void showRefundInfo() {
        if (refund != null) {
            mInfoText.setText(refund.getInfo());

            // Status 0 leaves no amount to show, so the text points the user to customer service
            // instead.
            if (refund.getStatus() == 0) {
                mSubmitLayout.setVisibility(View.GONE);
                mMoneyText.setText(R.string.contact_custom_service);
            } else {
                mSubmitLayout.setVisibility(View.VISIBLE);
                // For example, money 12.5 with 30 points gives "￥" plus formatMoney's rendering of
                // 12.5, then " + 30积分". With 0 points, the points suffix is left off.
                String refundText = "￥" + CommonUtils.formatMoney(Double.valueOf(refund.getMoney()));
                if (refund.getPoints() > 0)
                    refundText += " + " + refund.getPoints() + "积分";
                mMoneyText.setText(refundText);
            }
        }
    }
}
