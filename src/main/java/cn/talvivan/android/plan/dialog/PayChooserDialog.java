/*
 * Lets the user pick a payment type in a bottom-anchored dialog, creates an order for it, then
 * checks the order status. onCreate binds the views and attaches the click listeners. startPayment
 * shows a spinner and asks wechatApi or alipayApi to create the order, with a callback that
 * receives this dialog. checkOrderStatus sends a status query. onStatusAnswer handles each answer:
 * it closes the dialog and finishes the activity when the order is paid, or calls checkOrderStatus
 * again until three answers have been counted. The spinner is a separate ProgressDialog shared by
 * showLoading and hideLoading.
 */
package cn.talvivan.android.plan.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseDialog;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.api.ContactApi;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.TicketOrder;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.pay.PayHelper;

public class PayChooserDialog extends BaseDialog {

    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_ALIPAY = 1;
    /**
     * paymentType is static, so all instances share it; the value set by the most recently
     * constructed dialog is the one startPayment and checkOrderStatus read.
     */
    public static int paymentType = TYPE_WECHAT;

    @InjectView(R.id.payment_choose_alipay)
    public View alipayView;
    @InjectView(R.id.payment_choose_wechat)
    public View wechatView;

    @InjectView(R.id.payment_return)
    View returnArea;

    /**
     * The views are bound only in onCreate, so both setters must be called after the dialog is
     * created. Each replaces the listener that onCreate attached.
     */
    public void setOnWechatClickListener(View.OnClickListener listener) {
        wechatView.setOnClickListener(listener);
    }

    public void setOnAlipayClickListener(View.OnClickListener listener) {
        alipayView.setOnClickListener(listener);
    }

    private ProgressDialog progressDialog;

    /**
     * Counts the status answers handled by onStatusAnswer; checkOrderStatus sends no query once it
     * reaches 3.
     */
    int checkCount = 0;
    boolean isNewOrder = false;
    private int rangeStart = 0;
    private int rangeEnd = 0;
    private String startDate = "";
    private String endDate = "";
    private double amount = -1;

    /**
     * Must be non-empty for a TYPE_ALIPAY status query to be sent.
     */
    String tradeNo = null;

    Handler handler = new PayHandler(this);

    Activity activity;
    View anchorView;

    private PlanService wechatApi;

    private ContactApi alipayApi;

    Plan plan;
    TicketOrder alternateOrder;
    TicketOrder order;

    PayHelper payHelper;

    public PayChooserDialog(Activity activity, int paymentType, double amount, View anchorView) {
        super(activity);
        this.activity = activity;
        this.paymentType = paymentType;
        this.amount = amount;
        this.anchorView = anchorView;

        wechatApi = new PlanService(this.context);
        alipayApi = new ContactApi(this.context);
        initProgressDialog();
    }

    /**
     * Stores the plan, range and dates that the TYPE_WECHAT branch of startPayment sends to
     * createOrder, and resets the shared paymentType to TYPE_WECHAT.
     */
    public PayChooserDialog(Activity activity, Plan plan, int start, int end, View anchorView, String startDate, String endDate) {
        super(activity);
        this.activity = activity;
        this.plan = plan;
        this.alternateOrder = null;
        this.anchorView = anchorView;
        this.rangeStart = start;
        this.rangeEnd = end;
        this.isNewOrder = false;

        wechatApi = new PlanService(this.context);
        alipayApi = new ContactApi(this.context);
        this.startDate = startDate;
        this.endDate = endDate;
        paymentType = TYPE_WECHAT;
        initProgressDialog();
    }

    public PayChooserDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_choose_payment);
        ButterKnife.inject(this);

        //set dialog width
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        //set background transparent
        ColorDrawable drawable = new ColorDrawable(0);
        getWindow().setBackgroundDrawable(drawable);
        getWindow().setGravity(Gravity.BOTTOM);

        wechatView.setEnabled(true);

        payHelper = new PayHelper(activity);

        // Cleared each time the dialog is created; onStatusAnswer sets it once an answer reports
        // the order paid.
        TalvivanApp.payFinished = false;

        wechatView.setOnClickListener(new WechatClickListener(this));

        alipayView.setOnClickListener(new AlipayClickListener(this));

        returnArea.setOnClickListener(new ReturnClickListener(this));
    }

    /**
     * Does nothing unless the dialog is showing. The parameter is sent as 1 or 0 and handed to the
     * callback, and it is separate from the isNewOrder field that checkOrderStatus reads.
     */
    public void startPayment(final boolean isNewOrder) {
        if (isShowing()) {
            // A disabled wechatView takes no further taps while the order is created;
            // onStatusAnswer enables it again after the third unpaid answer.
            wechatView.setEnabled(false);
            showLoading(activity.getResources().getString(R.string.creating_order), "");
            switch (paymentType) {
                case TYPE_WECHAT:
                    wechatApi.createOrder(plan.getPlanId(), rangeStart, rangeEnd, isNewOrder ? 1 : 0, startDate, endDate,
                            new WechatOrderCallback(this, isNewOrder));
                    break;
                case TYPE_ALIPAY:
                    alipayApi.createOrder(String.valueOf(amount), isNewOrder ? 1 : 0,
                            new AlipayOrderCallback(this, isNewOrder));
                    break;
                default:
                    break;
            }
        }
    }

    public void checkOrderStatus() {
        if (paymentType == TYPE_WECHAT) {
            // The isNewOrder field chooses which order to query, order when true and
            // alternateOrder otherwise. If the chosen order is null, only a toast is shown and no
            // query is sent.
            if ((isNewOrder && order == null) || (!isNewOrder && alternateOrder == null)) {
                CommonUtils.showToast(context, R.string.order_error);
            } else if (checkCount < 3) {
                CommonUtils.sleep(500);
                showLoading(activity.getResources().getString(R.string.checking_order_status), "");
                wechatApi.queryOrderStatus(isNewOrder ? order.getOuid() : alternateOrder.getOuid(), new OrderStatusCallback(this));
            }
        } else if (paymentType == TYPE_ALIPAY) {
            if (checkCount < 3) {
                CommonUtils.sleep(500);
                showLoading(activity.getResources().getString(R.string.checking_order_status), "");

                // With no trade number no query is sent, so the spinner is hidden again.
                if (!TextUtils.isEmpty(tradeNo)) {
                    alipayApi.queryOrderStatus(tradeNo, new AlipayStatusCallback(this));
                } else {
                    hideLoading();
                    CommonUtils.showToast(context, R.string.order_error);
                }

            }
        }
    }

    protected void initProgressDialog() {
        TypedValue value = new TypedValue();
        // The alertDialogTheme attribute is resolved with references followed, and its resource id
        // becomes the progress dialog's theme.
        activity.getApplicationContext().getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        progressDialog = new ProgressDialog(activity, value.resourceId);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(activity.getResources().getString(R.string.loading));
    }

    /**
     * An empty title or message keeps the earlier text, so showLoading(t, "") keeps the loading
     * message set in initProgressDialog. show runs only when the dialog is not already visible, so
     * repeated calls just update the title.
     */
    final void showLoading(String title, String message) {
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void hideLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * One answer of the status check. Paid: the payment is finished, the chooser closes and the
     * paying screen ends with RESULT_OK. Not paid: asked again, three times in all, then the user
     * is told the payment is not finished and may choose again.
     */
    final void onStatusAnswer(boolean paid) {
        // For three unpaid answers checkCount goes 1, 2, 3. The first two answers call
        // checkOrderStatus again; the third enables wechatView again and shows the not-finished
        // toast.
        hideLoading();
        checkCount++;
        if (paid) {
            TalvivanApp.payFinished = true;
            CommonUtils.showToast(context, R.string.pay_success);
            dismiss();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else if (checkCount < 3) {
            checkOrderStatus();
        } else {
            wechatView.setEnabled(true);
            CommonUtils.showToast(context, R.string.pay_not_finished);
        }
    }
}
