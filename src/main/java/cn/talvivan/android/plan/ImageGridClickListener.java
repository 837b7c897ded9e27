package cn.talvivan.android.plan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;

/**
 * The plan's photo grid: the cell after the photos opens the photo wall for the photos still
 * allowed (three in all); a photo's cell offers to remove it.
 */
class ImageGridClickListener implements AdapterView.OnItemClickListener {
    private static final int MAX_IMAGES = 3;
    private final CreatePlanSecondActivity host;

    ImageGridClickListener(CreatePlanSecondActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (position >= host.selectedImages.size()) {
            host.pickerDialog.show();
            Intent intent = new Intent(host, PhotoWallActivity.class);
            intent.putExtra(PhotoWallActivity.EXTRA_AMOUNT_LIMIT, MAX_IMAGES - host.selectedImages.size());
            intent.putExtra(PhotoWallActivity.EXTRA_ENABLE_TAKE_PHOTO, true);
            host.startActivityForResult(intent, CreatePlanSecondActivity.REQUEST_CODE);
            return;
        }
        new AlertDialog.Builder(host)
                .setItems(new String[]{"删除这张图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.selectedImages.remove(position);
                        host.imageAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }
}
