package cn.talvivan.android.tourpic;


import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The device the app runs on in the tests: pictures in its media store, results of screens. */
public final class Device {

	private Device() {
	}

	/** count new JPEG pictures on the device, the only ones its media store lists, newest first. */
	public static void pictures(int count) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
		dir.mkdirs();
		List<File> files = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			BufferedImage img = new BufferedImage(300 + 20 * i, 200, BufferedImage.TYPE_INT_RGB);
			img.setRGB(0, 0, Color.ORANGE.getRGB());
			File f = new File(dir, "IMG_" + System.nanoTime() + ".jpg");
			ImageIO.write(img, "jpg", f);
			files.add(f);
		}
		final MatrixCursor listed = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
		for (int i = files.size() - 1; i >= 0; i--) {
			listed.addRow(new Object[] {files.get(i).getAbsolutePath()});
		}
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				return listed;
			}

			@Override
			public String getType(Uri uri) {
				return "image/jpeg";
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
	}

}
