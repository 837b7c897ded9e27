package cn.talvivan.android.plan;

import android.net.Uri;
import android.view.View;

import java.io.File;

import cn.talvivan.util.TalvivanUtil;

/**
 * The place's picture: take one with the camera (into a file of its own) or pick one from the
 * gallery; the answer comes back to the route item screen.
 */
class ItemImageClickListener implements View.OnClickListener {
    private final CreatePlanRouteItemActivity host;

    ItemImageClickListener(CreatePlanRouteItemActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        File dir = host.getExternalCacheDir() != null ? host.getExternalCacheDir() : host.getCacheDir();
        host.photoUri = Uri.fromFile(new File(dir, "route_place_" + System.currentTimeMillis() + ".jpg"));
        TalvivanUtil.showPicturePicker(host, host.photoUri);
    }
}
