package cn.talvivan.android.controller;

import android.view.View;

import cn.talvivan.customui.PlaceClickListener;
import cn.talvivan.model.Destination;

/** A hot place's avatar: opens that destination's page. */
class DestinationClickListener implements View.OnClickListener {
    private final HotPlaceController host;
    private final Destination destination;

    DestinationClickListener(HotPlaceController host, Destination destination) {
        this.host = host;
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {
        PlaceClickListener.openDestination(host.context, destination);
    }
}
