package cn.talvivan.customui.album;

import android.graphics.Bitmap;

/**
 * A picture picked for a form: the bitmap to show and to upload.
 */
public class AlbumImage {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
