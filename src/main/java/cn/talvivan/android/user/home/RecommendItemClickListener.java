package cn.talvivan.android.user.home;

import android.content.Intent;
import android.view.View;
import cn.talvivan.android.user.UserEvalListActivity;
import cn.talvivan.util.CommonUtils;

/**
 * The "look all" of UserHomeMeActivity's evaluations: opens all of the user's evaluations.
 */
class RecommendItemClickListener implements View.OnClickListener {
    private final UserHomeMeActivity host;

    RecommendItemClickListener(UserHomeMeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, UserEvalListActivity.class);
        intent.putExtra(UserEvalListActivity.userKey, CommonUtils.toJson(host.user));
        host.startActivity(intent);
    }
}
