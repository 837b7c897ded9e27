package cn.talvivan.android.plan;

import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.android.R;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

/** A contact tapped: the plan is shared to them as a card in their chat, and the page closes. */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final PlanChooseUserActivity host;

    ItemClickListener(PlanChooseUserActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof User) || host.partnerPlan == null) {
            return;
        }
        if (!TalvivanUtil.isLoggedIn()) {
            TalvivanUtil.openLogin(host);
            return;
        }
        host.sendPlanCard(TalvivanUtil.getUserUuid(host), ((User) item).getUuid(), host.partnerPlan);
        CommonUtils.showToast(host, R.string.share_success);
        host.finish();
    }
}
