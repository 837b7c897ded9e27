/*
 * Shown after a commercial plan is published. It rebuilds the plan from the "PartnerPlan" intent
 * extra, offers sharing from the menu and a finish link, and may prompt for car authentication.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.dialog.AuthCarTipFreeDialog;
import cn.talvivan.model.Plan;

import org.json.JSONException;

public class CreateCommercialFinishActivity extends BaseActivity2 {

    Plan partnerPlan;
    private TextView finishTextView;

    protected View.OnClickListener shareListener = new FollowAllClickListener(this);

    @Override
    protected void setBottomListener(View.OnClickListener listener) {
        // The header's left control is hidden but still receives the listener.
        headerLeft.setVisibility(View.GONE);
        headerLeft.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_create_commercial_finish);
        ButterKnife.inject(this);
        setHeaderTitle(R.string.publish_success);
        setBottomListener(new FinishBackClickListener(this));
        showMenuImage(R.drawable.share, shareListener);

        String planString = getIntent().getStringExtra("PartnerPlan");
        // If the extra cannot be parsed, partnerPlan stays null and the activity closes at once.
        try {
            partnerPlan = new Plan(planString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (partnerPlan == null) {
            finish();
        } else {
            finishTextView = (TextView) findViewById(R.id.tv_finish);
            finishTextView.setOnClickListener(new RecommendItemClickListener(this));

            // The dialog appears only when the plan needs a car and the creator's car auth status
            // is 0 or 2; any other status shows nothing.
            if (partnerPlan.needsCar() &&
                    (partnerPlan.getCreator().getCarAuthStatus() == 0 || partnerPlan.getCreator().getCarAuthStatus() == 2)) {
                //需要车辆认证时提示
                AuthCarTipFreeDialog dialog = new AuthCarTipFreeDialog(context, -1, -1);
                dialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }
}
