/*
 * Order form for a plan passed in as JSON: it shows the plan, lets the user change the ticket
 * count, toggle insurance and points, and enter the buyer's name, identity and phone plus extra
 * traveller rows, with the running total on the commit button. userInfos holds the buyer at index
 * 0, filled from the top edits, and one entry per list row after it, which is why the adapter
 * offsets positions by one. updateTotal computes the total and runs on create, on resume and after
 * each count change. payStage opens the payment dialog, and onResume asks that dialog to check the
 * order when TalvivanApp.needRefresh is set.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.dialog.PayChooserDialog;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.RealNameInfo;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanStage;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Order form filled in before payment.
 */
public class PlanConfirmPaymentActivity extends BaseActivity2 {
    /**
     * Extra holding the plan JSON; without it partnerPlan stays null, no total is computed and
     * bindPaymentInfo attaches no listeners.
     */
    public static final String partnerPlanExtra = "mPartnerPlan";

    /**
     * Starts at 1; onTicketCountChanged keeps the minus button clickable only above 1.
     */
    int ticketCount = 1;
    private LayoutInflater inflater;
    @InjectView(R.id.item_stage_title_text)
    TextView titleText;
    @InjectView(R.id.item_stage_time_text)
    TextView timeText;
    @InjectView(R.id.item_stage_ticket_num_text)
    TextView ticketNumText;
    @InjectView(R.id.item_stage_price_text)
    TextView priceText;
    @InjectView(R.id.item_stage_purchase_num_text)
    TextView numText;
    @InjectView(R.id.item_stage_plus_image)
    ImageView addImage;
    @InjectView(R.id.item_stage_minus_image)
    ImageView subImage;
    @InjectView(R.id.item_stage_insurance_button)
    FlatToggleButton insuranceBtn;
    @InjectView(R.id.item_stage_points_text)
    TextView pointText;
    @InjectView(R.id.item_stage_points_button)
    FlatToggleButton pointsBtn;
    @InjectView(R.id.item_stage_name_edit)
    EditText userNameEdit;
    @InjectView(R.id.item_stage_identity_layout)
    View userIdentityView;
    @InjectView(R.id.item_stage_identity_edit)
    EditText userIdentityEdit;
    @InjectView(R.id.item_stage_phone_edit)
    EditText userPhoneEdit;
    @InjectView(R.id.item_stage_commit_btn)
    TextView commitText;
    @InjectView(R.id.item_stage_list)
    ListView userInfoListView;

    @InjectView(R.id.item_stage_show_detail_text)
    TextView showDetailText;
    List<RealNameInfo> userInfos = new ArrayList<RealNameInfo>();
    /**
     * Read by updateTotal: when true, the plan's points value is subtracted from the total.
     */
    boolean usePoints = false;
    /**
     * Controls whether identity is required for the buyer and whether it is shown on each list
     * row.
     */
    boolean identityRequired = true;
    Plan partnerPlan;
    UserInfoAdapter userInfoAdapter;
    double totalPrice = 0;

    private double pointRate = 0;
    PayChooserDialog payChooser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_plan_confirm_payment);
        setTitleRes(R.string.fill_order_info);
        ButterKnife.inject(this);
        // Clearing the flag here stops the first onResume from calling checkOrderStatus while
        // payChooser is still null, since payChooser is only set in payStage.
        TalvivanApp.needRefresh = false;
        pointRate = TalvivanApp.getInstance().getConfig().getPointRate();
        inflater = LayoutInflater.from(context);
        if (getIntent().hasExtra(partnerPlanExtra)) {
            partnerPlan = (Plan) CommonUtils.fromJson(getIntent().getStringExtra(partnerPlanExtra), Plan.class);
            // commitText must already be injected, which the inject call above has done.
            updateTotal();
        }

        bindPaymentInfo();
    }

    final void updateTotal() {
        // Example: price 100, two tickets, 50 points and a rate of 0.1 give 200 - 5 = 195, shown
        // as 支付 ￥195.0 because the double is concatenated directly.
        totalPrice = partnerPlan.getPrice() * ticketCount;
        if (usePoints) {
            totalPrice -= partnerPlan.getPoints() * pointRate;
        }
        commitText.setText("支付 ￥" + totalPrice);
    }


    private void bindPaymentInfo() {
        // The buyer's entry is added first, so the adapter starts with zero rows.
        userInfos.add(new RealNameInfo());
        userInfoAdapter = new UserInfoAdapter();
        userInfoListView.setAdapter(userInfoAdapter);
        showDetailText.setOnClickListener(new DetailClickListener(this));

        if (partnerPlan != null) {
            titleText.setText(partnerPlan.getTitle());
            timeText.setText("出发时间：" + partnerPlan.getStartDate() + "  全程" + partnerPlan.getDays() + "天");
            priceText.setText(String.valueOf(partnerPlan.getPrice()));
            numText.setText(ticketCount + "张");
            // The points label uses the same points times rate product that updateTotal subtracts.
            pointText.setText("可用" + partnerPlan.getPoints() + "积分抵" + partnerPlan.getPoints() * this.pointRate + "元");
            if (TalvivanUtil.isLoggedIn()) {
                userPhoneEdit.setText(TalvivanUtil.getUserPhone());
                userNameEdit.setText(TalvivanApp.getInstance().getCurrentUser().getNick());
            }
            commitText.setText("支付：￥" + String.valueOf(partnerPlan.getPrice()));

            addImage.setOnClickListener(new AddClickListener(this));
            subImage.setClickable(false);
            subImage.setOnClickListener(new SubClickListener(this));

            InsuranceToggleAction insureAction = new InsuranceToggleAction(this);
            PointsToggleAction pointsAction = new PointsToggleAction(this);
            // Set before the listener is attached, so that listener does not see this initial
            // state.
            insuranceBtn.setChecked(true);
            insuranceBtn.setOnCheckedChangeListener(new InsuranceCheckedListener(this, insureAction, pointsAction));
            pointsBtn.setOnCheckedChangeListener(new PointsCheckedListener(this));

            commitText.setOnClickListener(new CommitClickListener(this));
        }
    }

    final void collectUserInfo() {
        // Entry 0 takes the buyer's fields straight from the top edits.
        RealNameInfo user = userInfos.get(0);
        user.setName(userNameEdit.getText().toString().trim());
        user.setIdentity(userIdentityEdit.getText().toString().trim());
        user.setTelephone(userPhoneEdit.getText().toString().trim());
        // Only rows currently on screen have child views; row is the first visible position plus
        // i, and that row's data lives at row + 1. Example: first visible 3, child 0 writes
        // userInfos[4]. Empty fields leave stored values untouched.
        for (int i = 0; i < userInfoListView.getChildCount(); i++) {
            View view = userInfoListView.getChildAt(i);
            // A new holder is bound to the existing row view on each pass.
            ViewHolder holder = new ViewHolder(view);
            int row = userInfoListView.getFirstVisiblePosition() + i;
            String name = holder.nameEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                userInfos.get(row + 1).setName(name);
            }
            String identity = holder.identityEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(identity)) {
                userInfos.get(row + 1).setIdentity(identity);
            }
        }
    }

    /**
     * Main name and phone are always required, and identity only when identityRequired is set.
     * Every list row needs both a name and an identity, as collectUserInfo stored them, and the
     * check returns false at the first incomplete row.
     */
    final boolean isInputValid() {
        boolean valid = false;
        String user = userNameEdit.getText().toString().trim();
        String identity = userIdentityEdit.getText().toString().trim();
        String phone = userPhoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(user) && (!identityRequired || !TextUtils.isEmpty(identity)) && !TextUtils.isEmpty(phone)) {
            // Starts at 1 because the buyer is checked from the edits above; with only the buyer
            // entry the loop is skipped and the form is valid.
            for (int i = 1; i < userInfos.size(); i++) {
                String name = userInfos.get(i).getName();
                String identity2 = userInfos.get(i).getIdentity();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(identity2)) {
                    return valid;
                }
            }
            valid = true;
        }
        return valid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
        if (TalvivanApp.needRefresh) {
            payChooser.checkOrderStatus();
            TalvivanApp.needRefresh = false;
        }
    }

    /**
     * Built in getView and stored as the row tag for reuse, and also built fresh in
     * collectUserInfo over the visible rows.
     */
    class ViewHolder {

        @InjectView(R.id.item_stage_name_edit)
        EditText nameEdit;
        @InjectView(R.id.item_stage_identity_layout)
        View identityView;
        @InjectView(R.id.item_stage_identity_edit)
        EditText identityEdit;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }


    class UserInfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The buyer at index 0 has no row, so 3 entries give 2 rows.
            return userInfos.size() - 1;
        }

        @Override
        public Object getItem(int position) {
            return userInfos.get(position + 1);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.include_stage_user_info_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                // A recycled row reuses the holder saved in its tag instead of searching its views
                // again.
                holder = (ViewHolder) convertView.getTag();
            }
            RealNameInfo user = (RealNameInfo)getItem(position);
            holder.nameEdit.setText(user.getName());
            if (identityRequired) {
                holder.identityView.setVisibility(View.VISIBLE);
            } else {
                holder.identityView.setVisibility(View.GONE);
            }
            // Rebinding writes the stored values back, so text typed into a row survives recycling
            // only if collectUserInfo has stored it.
            holder.identityEdit.setText(user.getIdentity());
            return convertView;
        }
    }

    /** Shows the order again when the screen comes back: the total for the current choices. */
    public void refreshData() {
        // updateTotal reads partnerPlan, so nothing runs without a plan.
        if (partnerPlan != null) {
            updateTotal();
        }
    }

    /** Pays for the stage picked in the stage chooser: the order is for that stage and its dates. */
    public void payStage(PlanStage stage, View anchor) {
        // The dialog is kept so onResume can ask it to check the order status later.
        payChooser = new PayChooserDialog(this, partnerPlan, stage.getStageId(), stage.getStageId(), anchor,
                stage.getStartDate(), stage.getEndDate());
        payChooser.show();
    }

    /** After plus or minus: the count, the traveller rows, the minus state and the total. */
    final void onTicketCountChanged() {
        numText.setText(ticketCount + "张");
        subImage.setClickable(ticketCount > 1);
        // The row count follows the size of userInfos, not ticketCount, so this only redraws rows
        // from that list.
        userInfoAdapter.notifyDataSetChanged();
        updateTotal();
    }
}
