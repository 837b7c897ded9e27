package cn.talvivan.android.adapter;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.user.UserEvalListActivity;
import cn.talvivan.util.CommonUtils;

/**
 * The "look all" of the evaluations in UserHomeListAdapter's user info row: opens all the
 * evaluations of the user shown.
 */
class LookAllEvalClickListener implements View.OnClickListener {
    private final UserHomeListAdapter host;

    LookAllEvalClickListener(UserHomeListAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.context, UserEvalListActivity.class);
        intent.putExtra(UserEvalListActivity.userKey, CommonUtils.toJson(host.user));
        host.context.startActivity(intent);
    }
}
