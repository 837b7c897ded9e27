/*
 * Shows a partner plan's sign-up details by stage, together with the total money received.
 * onCreate decodes the plan from a JSON intent extra, binds the views and asks PlanService for the
 * details. The answer comes back through onSignUpDetails into renderSignUpDetails. The stages list
 * is shared with SignUpDetailAdapter, so rendering refills that list in place and then notifies
 * the adapter.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.SignUpDetailAdapter;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanStage;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanMultiSignUpDetailsActivity extends BaseActivity2 {

	/**
	 * Intent extra that holds the plan as a JSON string; the other two keys name fields in the
	 * sign-up answer.
	 */
	public static final String PARTNER_PLAN_KEY = "PartnerPlan";
	public static final String TOTAL_STAGE_EARNEST_KEY = "TotalStageEarnest";
	public static final String STAGE_KEY = "Stage";

    @InjectView(R.id.sign_up_list_layout) View mSignUpListLayout;
	@InjectView(R.id.sign_up_list) ListView mSignUpList;
	@InjectView(R.id.money_received_text) TextView mMoneyReceivedText;
	@InjectView(R.id.plan_money_received_detail) View mLookUpDetailArea;
	
	View detailView;

	private Plan partnerPlan;
	private List<PlanStage> stages;
	private SignUpDetailAdapter signUpAdapter;
	private PlanService planApi;
	/**
	 * Stays 0 until an answer carries a readable TotalStageEarnest, and keeps its last value when
	 * a later answer lacks the field or it fails to parse.
	 */
	private double totalStageEarnest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_plan_multi_sign_up_detail);
        setTitleText(context.getResources().getString(R.string.sign_up_detail));
        // Has to run after setContentLayout so that the injected ids exist in the inflated layout.
        ButterKnife.inject(this);

        planApi = new PlanService(context);

        if(getIntent().hasExtra(PlanMultiSignUpDetailsActivity.PARTNER_PLAN_KEY)) {
            partnerPlan = (Plan)CommonUtils.fromJson(getIntent().getStringExtra(PlanMultiSignUpDetailsActivity.PARTNER_PLAN_KEY), Plan.class);
        }
        stages = new ArrayList<PlanStage>();

        // The adapter holds this same list object, which renderSignUpDetails refills. partnerPlan
        // is still null here when the extra was absent.
        signUpAdapter = new SignUpDetailAdapter(context, stages, partnerPlan);
        mSignUpList.setAdapter(signUpAdapter);
        mLookUpDetailArea.setVisibility(View.GONE);
        loadSignUpDetails();
	}

    private void loadSignUpDetails() {
        // Without a plan no request is sent, so the list stays empty.
        if (partnerPlan != null) {
            planApi.getSignUpDetails(partnerPlan.getPlanId(), new SignUpDetailsCallback(this));
        }
    }

    private void renderSignUpDetails(JSONObject signUpJson) {
        if (signUpJson ==  null) {
            CommonUtils.showToast(context, R.string.network_error);
        } else {
            // Clearing first makes a repeated answer replace the stages instead of appending
            // duplicates.
            stages.clear();
            if (signUpJson.has(PlanMultiSignUpDetailsActivity.TOTAL_STAGE_EARNEST_KEY)) {
                try {
                    totalStageEarnest = signUpJson.getDouble(PlanMultiSignUpDetailsActivity.TOTAL_STAGE_EARNEST_KEY);
                } catch (JSONException e) {
                    LogUtil.log(e.toString());
                }
            }
            mMoneyReceivedText.setText("已收款￥"+CommonUtils.formatMoney(totalStageEarnest));
            if (signUpJson.has(PlanMultiSignUpDetailsActivity.STAGE_KEY)) {
                try {
                    JSONArray stagesJson = signUpJson.getJSONArray(PlanMultiSignUpDetailsActivity.STAGE_KEY);
                    // A malformed entry throws out of the loop, so stages parsed before it are
                    // kept and the later ones are dropped.
                    for (int i = 0; i < stagesJson.length(); i++) {
                        PlanStage stage = new PlanStage(stagesJson.getJSONObject(i));
                        stages.add(stage);
                    }
                } catch (JSONException e) {
                    LogUtil.log(e.toString());
                }
            }
            // This runs even after a parse failure, so the list shows whatever stages were added.
            signUpAdapter.notifyDataSetChanged();
        }
    }

    /** The sign-up answer (null when the request failed), shown by renderSignUpDetails. */
    final void onSignUpDetails(JSONObject signUpJson) {
        renderSignUpDetails(signUpJson);
    }
}
