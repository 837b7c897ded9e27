package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.user.UserSingleFragmentActivity;

/** The plans footer: opens the plans of the user whose id the footer holds. */
class PlansMoreClickListener implements View.OnClickListener {
    private final FooterController host;

    PlansMoreClickListener(FooterController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserSingleFragmentActivity.start(host.context, UserSingleFragmentActivity.TYPE_HIS_PLAN, host.title);
    }
}
