package cn.talvivan.android.user;

import android.graphics.Bitmap;
import android.view.View;

import cn.talvivan.customui.album.AlbumImage;
import cn.talvivan.model.CarInfo;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The stored photo of the vehicle licence has loaded: it counts as picked, so the form can be sent again
 * without choosing it anew.
 */
class VehicleLicenceLoadCallback extends SimpleImageLoadingListener {
    private final AuthCarActivity host;
    private final CarInfo carInfo;

    VehicleLicenceLoadCallback(AuthCarActivity host, CarInfo carInfo) {
        this.host = host;
        this.carInfo = carInfo;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            host.vehicleLicenceAlbum = new AlbumImage();
            host.vehicleLicenceAlbum.setBitmap(loadedImage);
        }
    }
}
