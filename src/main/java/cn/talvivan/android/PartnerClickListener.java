package cn.talvivan.android;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.plan.PlanDetailFreeActivity;
import cn.talvivan.model.Plan;

/** A partner plan row of DestinationActivity: opens the plan's detail. */
class PartnerClickListener implements View.OnClickListener {

	private final DestinationActivity host;
	private final Plan plan;

	PartnerClickListener(DestinationActivity.DestinationAdapter adapter, Plan plan) {
		this.host = adapter.host();
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host, PlanDetailFreeActivity.class);
		intent.putExtra(PlanDetailFreeActivity.EXTRA_PARTNER_PLAN, plan.toJson());
		host.startActivity(intent);
	}
}
