/*
 * Shows the current user's bill: this month's income total, a list of plan income records and, for
 * tour guides, the record and refund-rule areas. onCreate sets the layout, injects the views,
 * starts the bill request, then builds the record adapter on planList and fills the month texts
 * from the current time. Bill data enters through onBillLoaded and applyBillData, which empties
 * and refills planList, sets the profit fields and notifies the adapter.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ServiceRecordAdapter;
import cn.talvivan.api.ContactApi;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的导游计划帐单
 */
public class MyBillActivity extends BaseActivity2 {

    @InjectView(R.id.my_service_record_list)
    ListView serviceRecordList;

    @InjectView(R.id.my_service_current_date_text)
    TextView currentDateText;

    @InjectView(R.id.my_service_total_earnest_text)
    TextView totalEarnestText;

    @InjectView(R.id.my_service_end_date_text)
    TextView endDateText;

    @InjectView(R.id.my_service_record_month_text)
    TextView recordMonthText;

    @InjectView(R.id.income_description_text)
    TextView incomeDescription;

    @InjectView(R.id.my_service_record_area)
    View recordArea;

    @InjectView(R.id.my_service_record_header_layout)
    View recordHeaderArea;

    @InjectView(R.id.refund_rule_area)
    View refundRuleArea;

    @InjectView(R.id.please_contact)
    View pleaseContactView;

    private List<Plan> planList = new ArrayList<Plan>();

    private ServiceRecordAdapter recordAdapter;

    private ContactApi requestManager = new ContactApi(context);

    private PlanService billRequest;

    /**
     * The profit fields keep their previous value (0 at first) when a response lacks the key; only
     * profitIn is shown on screen.
     */
    private double profitIn;

    private double profitOut;

    private int profitClear;

    private int pendingCount;

    /**
     * 供请求回调写入帐单数据
     */
    static void onBillLoaded(MyBillActivity activity, JSONObject res) throws JSONException {
        activity.applyBillData(res);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_bill);
        setTitle(R.string.my_bill);
        ButterKnife.inject(this);

        billRequest = new PlanService(context);
        // The request starts before recordAdapter is assigned below, and applyBillData calls
        // recordAdapter, so it must not run before that assignment.
        loadBillData();
        recordAdapter = new ServiceRecordAdapter(context, planList);
        serviceRecordList.setAdapter(recordAdapter);
        incomeDescription.setText(TalvivanApp.getInstance().getConfig().getIncomeDescription());

        Time t = new Time();
        t.setToNow();
        // Time.month is zero-based, hence the +1; in March month is 2 and the text shows 3月.
        currentDateText.setText(t.year + "年" + (t.month + 1) + "月您已入账：");
        endDateText.setText("星程会在" + (t.month + 1) +"月底给您转账");

        recordMonthText.setText((t.month + 1) +"月收入记录");

        pleaseContactView.setOnClickListener(new ContactClickListener(this));
    }

    private void loadBillData() {
        showLoading();
        User user = TalvivanApp.getInstance().getCurrentUser();
        // With no current user no request is sent, and planList stays empty.
        if(user != null){
            billRequest.loadBill(user.getUuid(), 0, new BillCallback(this));
        }

    }

    private void applyBillData(JSONObject res) throws JSONException{
        // Clearing first makes a repeated response replace the list instead of appending to it.
        planList.clear();
        if (res.has("ProfitIn"))
            profitIn = res.getDouble("ProfitIn");
        if (res.has("ProfitOut"))
            profitOut = res.getDouble("ProfitOut");
        if (res.has("ProfitClear"))
            profitClear = res.getInt("ProfitClear");
        if (res.has("PlanList")) {
            JSONArray jsonArray = res.getJSONArray("PlanList");
            for (int i = 0; i < jsonArray.length(); i++) {
                Plan plan = new Plan(jsonArray.getJSONObject(i));
                planList.add(plan);
            }
        }

        /**
         * 背景修改
         */
        if(TalvivanApp.getInstance().getCurrentUser().isTourGuide()){
            recordHeaderArea.setVisibility(View.VISIBLE);
            recordArea.setVisibility(View.VISIBLE);
            refundRuleArea.setVisibility(View.VISIBLE);

            // A non-empty list is sorted by PlanDateComparator; an empty one hides the record area
            // and gives the header a different background.
            if(!planList.isEmpty()) {
                Collections.sort(planList, new PlanDateComparator(this));
            }else{
                recordArea.setVisibility(View.GONE);
                recordHeaderArea.setBackgroundResource(R.drawable.bg_rectangle_2);
            }
        }

        recordAdapter.notifyDataSetChanged();

        // Runs after the adapter is notified, so it works from the refilled rows.
        CommonUtils.setListViewHeight(serviceRecordList);

        // The total shows profitIn alone, prefixed with the yuan sign.
        totalEarnestText.setText("￥" + CommonUtils.formatDecimal(profitIn));
    }

}
