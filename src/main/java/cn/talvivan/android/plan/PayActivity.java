/*
 * Shows a payment-method chooser as a full-width panel pinned to the bottom of its window, with
 * one view for Alipay and one for WeChat. onCreate sets the layout, injects both views, creates
 * the payment helper and plan service, shapes the window, then attaches click listeners that each
 * receive this activity. choosePayment is the way out: it returns the chosen type to the caller as
 * an OK result under EXTRA_PAYMENT_TYPE and closes the screen.
 */
package cn.talvivan.android.plan;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity;
import cn.talvivan.android.R;
import cn.talvivan.api.PlanService;
import cn.talvivan.util.pay.PayHelper;

public class PayActivity extends BaseActivity {
    PayHelper paymentHelper;

    @InjectView(R.id.payment_choose_alipay)
    View alipayView;

    @InjectView(R.id.payment_choose_wechat)
    View wechatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_choose_payment);
        // Injection must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.inject(this);

        paymentHelper = new PayHelper(this);

        alipayView.setOnClickListener(new AlipayClickListener(this));
        planPayment = new PlanService(context);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        this.getWindow().setAttributes(layoutParams);
        ColorDrawable dw = new ColorDrawable(0x90000000);
        this.getWindow().setBackgroundDrawable(dw);
        this.getWindow().setGravity(Gravity.BOTTOM);
        alipayView.setOnClickListener(new AlipaySelectListener(this));
        wechatView.setOnClickListener(new WechatClickListener(this));
    }

    /**
     * Created with the activity instance itself, before onCreate runs.
     */
    Handler handler = new PayHandler(this);

    private PlanService planPayment;


    /** Result extra: the chosen way to pay (PayChooserDialog.TYPE_WECHAT or TYPE_ALIPAY). */
    public static final String EXTRA_PAYMENT_TYPE = "payment_type";

    /** Ends the screen with the chosen way to pay as its result. */
    final void choosePayment(int paymentType) {
        setResult(RESULT_OK, new android.content.Intent().putExtra(EXTRA_PAYMENT_TYPE, paymentType));
        finish();
    }
}
