package cn.talvivan.android.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.model.Plan;

/**
 * A tap on a plan group opens the group's information page with the plan.
 */
class PlanItemClickListener implements AdapterView.OnItemClickListener {

    private final MyChatPlanActivity host;

    PlanItemClickListener(MyChatPlanActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Plan) {
            Intent intent = new Intent(host, ChatPlanInfoActivity.class);
            intent.putExtra(ChatPlanInfoActivity.EXTRA_PLAN_INFO, ((Plan) item).toJson());
            host.startActivity(intent);
        }
    }
}
