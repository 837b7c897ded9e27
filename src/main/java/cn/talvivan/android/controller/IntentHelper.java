package cn.talvivan.android.controller;

import android.content.Context;
import android.content.Intent;

import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.android.plan.PlanDetailCostActivity;
import cn.talvivan.android.plan.PlanDetailFreeActivity;
import cn.talvivan.android.plan.PlanSignUpDetailsActivity;
import cn.talvivan.model.Plan;

/**
 * The screens a plan row opens: the plan's detail (the shared-cost or the free one, by the plan's
 * kind), its sales (the paid sign-ups) and a short plan's detail.
 */
public class IntentHelper {

    public static Intent makePlanActivityForPlan(Context context, Plan plan) {
        Intent intent;
        if (plan.hasCost()) {
            intent = new Intent(context, PlanDetailCostActivity.class);
            intent.putExtra(PlanDetailCostActivity.EXTRA_PARTNER_PLAN, plan.toJson());
        } else {
            intent = new Intent(context, PlanDetailFreeActivity.class);
            intent.putExtra(PlanDetailFreeActivity.EXTRA_PARTNER_PLAN, plan.toJson());
        }
        return intent;
    }

    public static void toProviderSalesDetailActivity(Plan plan, Context context) {
        Intent intent = new Intent(context, PlanSignUpDetailsActivity.class);
        intent.putExtra(PlanSignUpDetailsActivity.EXTRA_PARTNER_PLAN, plan.toJson());
        context.startActivity(intent);
    }

    public static void toPublicDetailActivity(Context context, String id) {
        InviteDetailActivity.start(context, id);
    }
}
