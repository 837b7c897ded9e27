package cn.talvivan.android.chat;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;

/**
 * The kick mark on a member's cell: removes the member from the plan group and, once the server
 * agrees, from the grid.
 */
class KickClickListener implements View.OnClickListener {

    private final ChatPlanInfoActivity.UserGridAdapter adapter;
    private final User user;

    KickClickListener(ChatPlanInfoActivity.UserGridAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        final ChatPlanInfoActivity host = adapter.host();
        host.chatGroupApi.kickMember(host.plan.getPlanId(), user.getUuid(), new ResponseCallback() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) throws JSONException {
                if (status == 0) {
                    host.plan.getMembers().remove(user);
                    host.updateViews();
                } else if (msg != null) {
                    CommonUtils.showToast(host, msg);
                }
            }
        });
    }
}
