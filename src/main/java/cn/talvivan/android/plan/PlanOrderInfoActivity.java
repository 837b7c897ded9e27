/*
 * Shows a paid plan order. onCreate reads a Plan and a TicketOrder from JSON extras, then uses the
 * info type extra to set the header title and the right-hand action. It fills the ticket card
 * through showPlanInfo and, for types 4 and 5, switches to the payment details section through
 * showPaymentDetails, which also loads car info asynchronously. Both fill methods read the plan
 * and order fields set in onCreate, so they must run after the extras are parsed. A static
 * pay-state flag on TalvivanApp is cleared on create and checked on each resume.
 */
package cn.talvivan.android.plan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.dialog.PayChooserDialog;
import cn.talvivan.api.ApiException;
import cn.talvivan.api.ContactApi;
import cn.talvivan.api.IApiCallback;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.CarInfo;
import cn.talvivan.model.TicketOrder;
import cn.talvivan.model.RealNameInfo;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.user.AboutUsActivity;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.pay.PayHelper;
import eu.siacs.conversations.ui.BaseLoginActivity;

import java.util.List;

public class PlanOrderInfoActivity extends BaseLoginActivity {

    public static final String EXTRA_PARTNER_PLAN = "partner_plan";
    public static final String EXTRA_PARTNER_ORDER = "partner_order";
    public static final String EXTRA_TAIL_ORDER = "tail_order";
    public static final String EXTRA_INFO_TYPE = "info_type";
    @InjectView(R.id.item_stage_title_text)
    TextView titleText;
    @InjectView(R.id.item_stage_time_text)
    TextView startTimeText;
    @InjectView(R.id.item_stage_price_text)
    TextView priceText;
    @InjectView(R.id.item_stage_num_text)
    TextView numText;
    @InjectView(R.id.item_stage_code_text)
    TextView codeText;
    @InjectView(R.id.item_stage_name_text)
    TextView nameText;
    @InjectView(R.id.item_stage_point_pay_text)
    TextView pointPayText;
    @InjectView(R.id.item_stage_real_pay_text)
    TextView realPayText;
    @InjectView(R.id.item_stage_pay_time_text)
    TextView payTimeText;
    @InjectView(R.id.item_stage_contact_text)
    TextView contactText;
    @InjectView(R.id.item_stage_enter_chat_text)
    TextView enterChatText;
    @InjectView(R.id.item_stage_bottom_layout)
    View stageBottomView;

    @InjectView(R.id.tv_order_ticket_tip)
    TextView tvOrderTicketTip;

    @InjectView(R.id.lay_car_bar)
    RelativeLayout layCarBar;

    @InjectView(R.id.img_car_photo)
    ImageView imgCarPhoto;

    @InjectView(R.id.tv_car_owner)
    TextView tvCarOwner;

    @InjectView(R.id.tv_car_brand_num)
    TextView tvCarBrandNum;

    @InjectView(R.id.tv_serve_person_count)
    TextView tvServePersonCount;

    @InjectView(R.id.tv_driver_years)
    TextView tvDriverYears;

    @InjectView(R.id.tv_car_years)
    TextView tvCarYears;

    @InjectView(R.id.payment_info_part_layout)
    View paymentInfoView;
    @InjectView(R.id.payment_info_contact_header_text)
    TextView contactHeaderText;
    @InjectView(R.id.payment_info_contact_layout)
    LinearLayout contactLayout;
    @InjectView(R.id.payment_info_contact_name_text)
    TextView contactNameText;
    @InjectView(R.id.payment_info_contact_info_text)
    TextView contactInfoText;
    @InjectView(R.id.payment_info_payment_time_text)
    TextView paymentTimeText;
    @InjectView(R.id.payment_info_point_payment_text)
    TextView pointPaymentText;
    @InjectView(R.id.payment_info_really_payment_text)
    TextView reallyPaymentText;
    @InjectView(R.id.payment_info_plan_view)
    View paymentPlanView;
    @InjectView(R.id.payment_info_plan_text)
    TextView paymentPlanText;

    PlanService orderService;
    private ContactApi carInfoLoader;
    CarInfo carInfo;
    private PayHelper statsHelper;

    private TicketOrder order;
    private TicketOrder pendingOrder;
    private PayChooserDialog payChooserDialog;

    private int infoType;
    private int pendingStage = 0;

    /**
     * REQUEST_PAY and REQUEST_CANCEL both equal 1, so onActivityResult cannot tell them apart and
     * treats either one as a pay result.
     */
    public static final int REQUEST_PAY = 1;
    public static final int REQUEST_CANCEL = 1;

    Plan plan;

    private boolean initialized = true;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentLayout(R.layout.activity_plan_payment_detail);
        orderService = new PlanService(context);
        carInfoLoader = new ContactApi(context);
        // Must follow setContentLayout, since the injector looks up every field's id in the layout
        // and needs all of them to be present.
        ButterKnife.inject(this);
        statsHelper = new PayHelper(this);

        // Cleared here so that a flag raised before this screen opened is not taken by onResume as
        // a change made while the screen was shown.
        TalvivanApp.payStateChanged = false;
        // Both extras must be present. If either is missing, neither is parsed, plan and order
        // stay null, and showPlanInfo then does nothing.
        if (getIntent().hasExtra(EXTRA_PARTNER_ORDER) && getIntent().hasExtra(EXTRA_PARTNER_PLAN)) {
            order = (TicketOrder) CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_PARTNER_ORDER),
                    TicketOrder.class);
            plan = (Plan) CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_PARTNER_PLAN), Plan.class);
        }
        setHeaderLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without the info type extra the screen is left unfilled: no title, no header action, no
        // card and no notification.
        if (getIntent().hasExtra(EXTRA_INFO_TYPE)) {
            // The default of 2 applies only if the extra exists but is not an int, since hasExtra
            // has already been checked.
            infoType = getIntent().getIntExtra(EXTRA_INFO_TYPE, 2);
            LogUtil.log("111", "1 mType : " + infoType);
            // Values outside 1 to 5 set no title here and no right action below, but the card is
            // still filled by showPlanInfo. Types 4 and 5 also call showPaymentDetails, which
            // reads plan and order without a null check, so those types need both extras.
            switch (infoType) {
                case 1:
                    setTitleText("订金支付成功!");
                    break;
                case 2:
                    setTitleText("支付成功!");
                    break;
                case 3:
                    setTitleText("已支付订金");
                    break;
                case 4:
                case 5:
                    setTitleText("已支付全款");
                    showPaymentDetails();
                    break;
            }

            // Types 1 and 2 (payment just succeeded) get a complete action that opens MainActivity
            // and closes this screen; types 3 to 5 (already paid) get a refund action instead.
            if (infoType == 1 || infoType == 2) {
                showRightText(R.string.complete, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(PlanOrderInfoActivity.this, MainActivity.class));
                        finish();
                    }
                });
            } else if (infoType == 3 || infoType == 4 || infoType == 5) {
                showRightText(R.string.refund, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlanOrderInfoActivity.this, PlanRefundActivity.class);
                        // Only the plan is passed, so PlanRefundActivity shows its rules but skips
                        // showRefundInfo, which needs its refund extra.
                        intent.putExtra(PlanRefundActivity.EXTRA_PARTNER_PLAN, CommonUtils.toJson(plan));
                        startActivity(intent);
                    }
                });
            }

            showPlanInfo();

            // The paid-plan notification is sent only for type 5, and only after the card has been
            // filled.
            if (infoType == 5) {
                TalvivanUtil.notifyPlanPaid(context, plan);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 final Intent intent) {

        switch (requestCode) {
            case REQUEST_PAY:
                // Only RESULT_OK closes the screen; a cancelled or other result leaves it open.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Writes the ticket card from plan and order. The null check covers only plan and relies on
     * onCreate setting order in the same step as plan.
     */
    private void showPlanInfo() {
        if (plan != null) {
            titleText.setText(plan.getTitle());
            // For example, a plan of 5 days gives the suffix "全程5天"; the start date is shown
            // exactly as getStartDate returns it.
            startTimeText.setText("出发时间：" + plan.getStartDate() + "  全程" + plan.getDays() + "天");
            priceText.setText(String.valueOf(plan.getCostPerSeat()));
            numText.setText(order.getSumPerson() + "张");
            codeText.setText(order.getTicketCode());
            // The name slot shows only the first passenger, or stays empty when the passenger list
            // is null or empty.
            if (order.getPassengers() != null && order.getPassengers().size() > 0) {
                nameText.setText(order.getPassengers().get(0).getName());
            } else {
                nameText.setText("");
            }
            pointPayText.setText("￥" + order.getCoinsAmount());
            realPayText.setText("￥" + order.getSumAmount());
            payTimeText.setText(order.getPayTime());

            // The default action opens AboutUsActivity; the block below replaces this listener
            // when the plan has ended.
            contactText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlanOrderInfoActivity.this, AboutUsActivity.class);
                    startActivity(intent);
                }
            });

            // A negative getDaysBeforeEnd is treated as the trip having ended. The text becomes
            // the evaluate label, and a click opens EvaluateCreateActivity with the plan and
            // closes this screen.
            if (plan.getDaysBeforeEnd() < 0) {
                contactText.setText(R.string.eval_activity);
                contactText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlanOrderInfoActivity.this, EvaluateCreateActivity.class);
                        intent.putExtra(EvaluateCreateActivity.EXTRA_PARTNER_PLAN, CommonUtils.toJson(plan));
                        startActivity(intent);
                        finish();
                    }
                });
            }

            enterChatText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Fills the payment details section for types 4 and 5. The car bar is filled later from the
     * loadCarInfo callback. The rest of the method fills passengers, amounts and the plan link
     * without depending on the car info.
     */
    private void showPaymentDetails() {
        if ((plan.needsCar())) {
            tvOrderTicketTip.setText("出行当天请出示此活动券给司机，勿将此码透露给他人");
        }

        // Cleared before each load so that carInfo only holds the result of the latest request.
        carInfo = null;
        final ProgressDialog dialog = CommonUtils
                .showProgressDialog(PlanOrderInfoActivity.this, R.string.loading, 0);
        // Both callbacks dismiss the progress dialog. A failure only logs the message and leaves
        // the car bar in its layout state.
        carInfoLoader.loadCarInfo(new IApiCallback<CarInfo>() {
            @Override
            public void onSuccess(CarInfo data) {
                carInfo = data;
                dialog.dismiss();
                // Filled once the car info has come. The car bar needs a car status of 1 and a
                // plan with a driver. The plate is cut at characters 0 to 2 and from 5 on, so
                // "AB12345" shows "AB***45", and a plate shorter than 5 characters throws.
                if (carInfo != null && carInfo.getStatus() == 1 && plan.needsCar()) {
                    layCarBar.setVisibility(View.VISIBLE);
                    TalvivanUtil.loadImage(imgCarPhoto, carInfo.getPhotoUrl());
                    tvCarOwner.setText(plan.getCreator().getNick());
                    // the middle of the plate number is masked
                    tvCarBrandNum.setText(carInfo.getBrand() + "   " + carInfo.getPlateNumber().substring(0, 2) + "***" + carInfo.getPlateNumber().substring(5));
                    tvServePersonCount.setText(String.valueOf(carInfo.getServedCount()));
                    tvDriverYears.setText(String.valueOf(carInfo.getDriveYears()));
                    tvCarYears.setText(String.valueOf(carInfo.getCarYears()));
                }
            }

            @Override
            public void onFail(ApiException error) {
                dialog.dismiss();
                LogUtil.log("111", "错误消息：" + error.getMessage());
            }
        });

        // Removing the old rows first stops a second call from duplicating the passenger list.
        contactLayout.removeAllViews();
        paymentInfoView.setVisibility(View.VISIBLE);
        // The payment section takes the place of the card's bottom bar.
        stageBottomView.setVisibility(View.GONE);

        List<RealNameInfo> contacts = order.getPassengers();
        // With no passengers, the header and fixed contact views keep their layout text and no
        // rows are added. With 3 passengers, the header reads "出行者3人" and three rows are appended.
        if (contacts != null && contacts.size() > 0) {
            contactHeaderText.setText("出行者" + contacts.size() + "人");
            for (int i = 0; i < contacts.size(); i++) {
                RealNameInfo passenger = contacts.get(i);
                // Inflated with attachToRoot set to false, so the row takes contactLayout's layout
                // params without being attached; addView below adds it exactly once.
                View itemView = getLayoutInflater().inflate(
                        R.layout.item_contact_layout, contactLayout, false);
                // The row layout reuses the ids of the fixed contact views, so lookups go through
                // itemView to reach this row's views and not the activity's.
                TextView itemNameText = (TextView) itemView
                        .findViewById(R.id.payment_info_contact_name_text);
                TextView itemInfoText = (TextView) itemView
                        .findViewById(R.id.payment_info_contact_info_text);
                itemNameText.setText(passenger.getName());
                // The identity number is shown when it is non-empty; otherwise the row shows the
                // phone number.
                if (!TextUtils.isEmpty(passenger.getIdentity())) {
                    itemInfoText.setText("身份证号：" + passenger.getIdentity());
                } else {
                    itemInfoText.setText("电话：" + passenger.getTelephone());
                }
                contactLayout.addView(itemView);
            }
            // The fixed contact views show the first passenger with their phone number, whether or
            // not that passenger has an identity number.
            contactNameText.setText(contacts.get(0).getName());
            contactInfoText.setText("电话：" + contacts.get(0).getTelephone());
        }
        paymentTimeText.setText("支付时间: " + order.getPayTime());
        pointPaymentText.setText("￥" + order.getCoinsAmount());
        reallyPaymentText.setText("￥" + order.getSumAmount());
        paymentPlanText.setText(plan.getTitle());
        // A click opens PlanDetailCostActivity with the plan serialized as JSON.
        paymentPlanView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanOrderInfoActivity.this,
                        PlanDetailCostActivity.class);
                intent.putExtra(PlanDetailCostActivity.EXTRA_PARTNER_PLAN, CommonUtils.toJson(plan));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onServiceReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh the pay dialog once the pay state flag has been raised
        if (TalvivanApp.payStateChanged) {
            // checkOrderStatus runs only when a dialog is held. The flag is cleared either way, so
            // each raise is handled once.
            if (payChooserDialog != null) {
                payChooserDialog.checkOrderStatus();
            }
            TalvivanApp.payStateChanged = false;
        }
    }
}
