package cn.talvivan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import cn.talvivan.util.wxpay.HashUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture into the cache folder when run (on a thread of the caller's); the callback
 * hears on the main thread of the file and the picture, or of the failure.
 */
public class ImageDownloader implements Runnable {

	public interface Callback {
		void onFileLoaded(File file);

		void onBitmapLoaded(Bitmap bitmap);

		void onError();
	}

	private final Context context;
	private final String url;
	private final Callback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageDownloader(Context context, String url, Callback callback) {
		this.context = context;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		final File file = new File(context.getCacheDir(), "img_" + HashUtil.encode(url, "UTF-8"));
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(8000);
				File part = new File(file.getPath() + ".tmp");
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					conn.disconnect();
				}
				if (!part.renameTo(file)) {
					throw new java.io.IOException("can't keep " + file);
				}
			}
			final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onFileLoaded(file);
					callback.onBitmapLoaded(bitmap);
				}
			});
		} catch (Exception e) {
			LogUtil.e("ImageDownloader", url + " " + e);
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onError();
				}
			});
		}
	}
}
