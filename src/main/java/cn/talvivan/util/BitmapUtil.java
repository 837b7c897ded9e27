package cn.talvivan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures: read from a Uri, shrunk for upload, cut round, blurred, saved.
 */
public class BitmapUtil {

	/** The longest side, in pixels, of a picture read or sent. */
	public static final int MAX_SIDE = 1280;

	private final Context context;

	public BitmapUtil(Context context) {
		this.context = context;
	}

	/** The picture at uri, read at a size near MAX_SIDE; null when it can't be read. */
	public Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			int sample = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException | RuntimeException e) {
			LogUtil.e("decode", e.toString());
			return null;
		}
	}

	/**
	 * A new bitmap, bitmap shrunk so its longest side is at most MAX_SIDE (a copy when it is
	 * smaller): the callers recycle the source once they have it.
	 */
	public static Bitmap compress(Bitmap bitmap) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side <= MAX_SIDE) {
			return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
		}
		float scale = (float) MAX_SIDE / side;
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}

	/** The largest centred circle of bitmap, transparent around it. */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return out;
	}

	/** Writes bitmap as a PNG into dir; the file, null when it can't be written. */
	public static File saveToFile(String dir, Bitmap bitmap) {
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file;
		} catch (IOException e) {
			LogUtil.e("saveToFile", e.toString());
			return null;
		}
	}

	/** Adds bitmap to the phone's pictures. */
	public static void saveImage(Context context, Bitmap bitmap) {
		MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
				"IMG_" + System.currentTimeMillis(), null);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/** bitmap blurred by a box of the given radius in pixels, across then down (a new bitmap). */
	public static Bitmap blur(Bitmap bitmap, int radius) {
		Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = out.getWidth();
		int h = out.getHeight();
		int[] pixels = new int[w * h];
		out.getPixels(pixels, 0, w, 0, 0, w, h);
		boxBlur(pixels, w, h, radius, 1, w);
		boxBlur(pixels, h, w, radius, w, 1);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** Averages each line of n pixels (step apart; lines lineStep apart) over 2*radius+1. */
	private static void boxBlur(int[] pixels, int lines, int n, int radius, int lineStep, int step) {
		int[] line = new int[n];
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < n; i++) {
				line[i] = pixels[base + i * step];
			}
			int a = 0, r = 0, g = 0, b = 0, count = 0;
			for (int k = 0; k < Math.min(n, radius); k++) {
				int c = line[k];
				a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; count++;
			}
			for (int i = 0; i < n; i++) {
				if (i + radius < n) {
					int c = line[i + radius];
					a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; count++;
				}
				if (i - radius - 1 >= 0) {
					int c = line[i - radius - 1];
					a -= c >>> 24; r -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff; count--;
				}
				pixels[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
			}
		}
	}

	/** The picture in the file at path, read as decode(Uri) reads it; null when it can't be read. */
	public Bitmap decodePath(String path) {
		Bitmap bitmap = decode(Uri.fromFile(new File(path)));
		return bitmap;
	}
}
