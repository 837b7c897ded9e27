/*
 * Provides two media helpers: one grabs a frame from a local video as a Bitmap, and the other
 * downloads a URL to a file on an AsyncTask. getVideoThumbnail runs on the calling thread and
 * returns null when the retriever throws, instead of passing the exception on. downloadFile writes
 * to toPath plus ".tmp" and renames that file to toPath only after the whole body is copied. It
 * reports the start and the outcome through the optional DownloadCallback on the main thread.
 */
package cn.talvivan.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MediaUtils {

    /**
     * @param filePath 本地视频文件的路径
     */
    public static Bitmap getVideoThumbnail(String filePath) {
        LogUtil.e("get video thumbnail : " + filePath);
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // With no time argument the retriever chooses the frame. A null from it is returned as
            // is.
            bitmap = retriever.getFrameAtTime();
            retriever.release();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static void downloadFile(String url, String toPath, DownloadCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {

            File tempFile;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // For toPath "/x/v.mp4" the temporary file is "/x/v.mp4.tmp". It is created on the
                // main thread before doInBackground starts, and a failure here is only logged.
                tempFile = new File(toPath + ".tmp");
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    URLConnection conn = new URL(url).openConnection();
                    conn.connect();
                    try (InputStream is = conn.getInputStream();
                         FileOutputStream fos = new FileOutputStream(tempFile)) {
                        byte[] buffer = new byte[1024];
                        int readed = 0;
                        // Copies in 1024-byte chunks until read returns -1 at end of stream. The
                        // try-with-resources closes both streams even when a read or write throws.
                        while ((readed = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, readed);
                        }
                        fos.flush();
                        fos.close();
                        is.close();
                    }
                    return true;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Only a complete copy is renamed onto toPath. On false the .tmp file remains and
                // toPath is left as it was.
                if (result) {
                    tempFile.renameTo(new File(toPath));
                }
                if (callback != null) {
                    callback.onFinish(result);
                }
            }

        }.execute();
    }

    /**
     * Both methods run on the main thread: onStart before the download begins, and onFinish with
     * the copy outcome after any rename.
     */
    public interface DownloadCallback {

        void onStart();

        void onFinish(boolean success);

    }

}
