package cn.talvivan.android.controller;

import android.content.Intent;
import android.view.View;

import cn.talvivan.android.user.MyRouteActivity;

/** The routes footer: opens the route list. */
class RoutesMoreClickListener implements View.OnClickListener {
    private final FooterController host;

    RoutesMoreClickListener(FooterController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.context.startActivity(new Intent(host.context, MyRouteActivity.class));
    }
}
