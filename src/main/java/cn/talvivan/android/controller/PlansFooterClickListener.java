package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.android.user.UserSingleFragmentActivity;

/** The footer of a type-4 section: opens the plans the user follows. */
class PlansFooterClickListener implements View.OnClickListener {
    private final FooterController host;

    PlansFooterClickListener(FooterController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        UserSingleFragmentActivity.start(host.context, UserSingleFragmentActivity.TYPE_CONCERNED_PLAN, host.title);
    }
}
