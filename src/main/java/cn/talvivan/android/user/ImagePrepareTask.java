package cn.talvivan.android.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import cn.talvivan.util.BitmapUtil;

import java.io.File;

/**
 * Prepares a picked image for EditUserInfoActivity's crop off the main thread: decodes it at a
 * bounded size and writes it to a file in the cache; hands the file's Uri (null on failure) back.
 */
class ImagePrepareTask extends AsyncTask<Integer, Void, Uri> {
    private final EditUserInfoActivity host;
    private final Uri source;

    ImagePrepareTask(EditUserInfoActivity host, Uri source) {
        this.host = host;
        this.source = source;
    }

    @Override
    protected Uri doInBackground(Integer... params) {
        Bitmap bitmap = new BitmapUtil(host).decode(source);
        if (bitmap == null) {
            return null;
        }
        File file = BitmapUtil.saveToFile(host.getCacheDir().getAbsolutePath(), bitmap);
        bitmap.recycle();
        return file == null ? null : Uri.fromFile(file);
    }

    @Override
    protected void onPostExecute(Uri prepared) {
        if (!host.isFinishing()) {
            host.onImagePrepared(prepared);
        }
    }
}
