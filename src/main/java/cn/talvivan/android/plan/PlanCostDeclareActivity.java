package cn.talvivan.android.plan;

import android.os.Bundle;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;

/** The rules for sharing a plan's cost per seat, opened from the wizard's cost field. */
public class PlanCostDeclareActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_plan_cost_declare);
        setTitle(R.string.plan_cost_declare_title);
    }
}
