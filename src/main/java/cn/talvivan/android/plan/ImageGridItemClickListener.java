package cn.talvivan.android.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;

/**
 * A cell of the photo grid on the paid-plan wizard's last step: the "add" cell after the photos
 * opens the photo wall to pick the photos still missing of three; a photo opens large.
 */
class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
    private final CreateCommercialFourthActivity host;

    ImageGridItemClickListener(CreateCommercialFourthActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= host.imageItems.size()) {
            host.loadingDialog.show();
            Intent intent = new Intent(host, PhotoWallActivity.class);
            intent.putExtra(PhotoWallActivity.EXTRA_AMOUNT_LIMIT, 3 - host.imageItems.size());
            host.startActivityForResult(intent, CreateCommercialFourthActivity.REQUEST_PICK_IMAGE);
            return;
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < host.imageItems.size(); i++) {
            String path = host.imageItems.get(i).getPath();
            paths.add(host.imageItems.get(i).getType() == 1 ? "file://" + path : path);
        }
        TalvivanUtil.showGalleryAt(host, paths, position);
    }
}
