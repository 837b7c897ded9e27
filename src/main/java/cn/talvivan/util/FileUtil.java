package cn.talvivan.util;

import android.net.Uri;
import android.os.Environment;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.util.wxpay.HashUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the app keeps its files: photos taken and saved, videos recorded and fetched, the cache.
 */
public class FileUtil {

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The folder for the app's pictures, with a trailing slash; created when missing. */
	public static String getImageDir() {
		File dir = TalvivanApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(TalvivanApp.getInstance().getFilesDir(), "images");
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}

	/** A new file in the picture folder for the camera to write a photo into. */
	public static Uri createPhotoUri() {
		return Uri.fromFile(new File(getImageDir() + "IMG_" + System.currentTimeMillis() + ".jpg"));
	}

	/** A new file in the picture folder to save a photo to. */
	public static String getSavePath() {
		return getImageDir() + "SAVE_" + System.currentTimeMillis() + ".jpg";
	}

	public static String getCacheDirPath() {
		return TalvivanApp.getInstance().getCacheDir().getAbsolutePath();
	}

	/** The folder recorded videos go to, with a trailing slash; created when missing. */
	public static String getVideoDir() {
		File dir = new File(TalvivanApp.getInstance().getCacheDir(), "video");
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}

	/** Where the video at url is kept once fetched or uploaded. */
	public static String getVideoCachePath(String url) {
		return getVideoDir() + HashUtil.encode(url, "UTF-8") + ".mp4";
	}

	/** Copies src to dst; false when it fails. */
	public static boolean copyFile(File src, File dst) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			LogUtil.e("copyFile", e.toString());
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// already reported or nothing to report
			}
		}
	}

	/** The app's cache folder, with a trailing slash. */
	public static String getCacheDir(android.content.Context context) {
		return context.getCacheDir().getAbsolutePath() + "/";
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/** The whole file as UTF-8 text, or null when it can't be read. */
	public static String readString(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** Writes data as the file's whole content, replacing what was there. */
	public static void writeBytes(String path, byte[] data) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
