package cn.talvivan.customui.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo wall: every picture on the device, newest first, to tick up to amount_limit of them.
 * With enable_take_photo the first tile opens the camera. Pictures in selected_list start ticked.
 * The result carries the ticked file paths, in the order they were ticked, as selected_list.
 */
public class PhotoWallActivity extends Activity {

	public static final String EXTRA_AMOUNT_LIMIT = "amount_limit";
	public static final String EXTRA_ENABLE_TAKE_PHOTO = "enable_take_photo";
	public static final String EXTRA_SELECTED_LIST = "selected_list";
	private static final int REQUEST_TAKE_PHOTO = 1;

	private final List<String> photos = new ArrayList<>();
	private final ArrayList<String> selected = new ArrayList<>();
	private int amountLimit;
	private boolean enableTakePhoto;
	private File cameraFile;
	private TextView doneView;
	private PhotoAdapter adapter;

	public static void startForResult(Fragment fragment, int requestCode, int amountLimit) {
		Intent intent = new Intent(fragment.getActivity(), PhotoWallActivity.class);
		intent.putExtra(EXTRA_AMOUNT_LIMIT, amountLimit);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TalvivanUtil.init(this);
		setContentView(R.layout.activity_photo_wall);
		amountLimit = getIntent().getIntExtra(EXTRA_AMOUNT_LIMIT, 9);
		enableTakePhoto = getIntent().getBooleanExtra(EXTRA_ENABLE_TAKE_PHOTO, false);
		String[] preselected = getIntent().getStringArrayExtra(EXTRA_SELECTED_LIST);
		if (preselected != null) {
			for (String path : preselected) {
				if (path != null && selected.size() < amountLimit) {
					selected.add(toFilePath(path));
				}
			}
		}

		findViewById(R.id.photo_wall_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		doneView = (TextView) findViewById(R.id.photo_wall_done);
		doneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithSelection();
			}
		});

		loadPhotos();
		GridView grid = (GridView) findViewById(R.id.photo_wall_grid);
		adapter = new PhotoAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (enableTakePhoto && position == 0) {
					takePhoto();
				} else {
					toggle(adapter.getItem(position));
				}
			}
		});
		updateDoneText();
	}

	/** Picture paths from the media store, newest first. */
	private void loadPhotos() {
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).exists()) {
					photos.add(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void toggle(String path) {
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= amountLimit) {
			CommonUtils.showToast(this, "最多可添加" + amountLimit + "张图片。");
			return;
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
		updateDoneText();
	}

	private void updateDoneText() {
		doneView.setText(getString(R.string.photo_wall_done, selected.size(), amountLimit));
		doneView.setEnabled(selected.size() > 0);
	}

	private void takePhoto() {
		if (selected.size() >= amountLimit) {
			CommonUtils.showToast(this, "最多可添加" + amountLimit + "张图片。");
			return;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		if (dir == null || (!dir.exists() && !dir.mkdirs())) {
			CommonUtils.showToastRes(this, R.string.sdcard_not_connected);
			return;
		}
		cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && cameraFile != null
				&& cameraFile.exists()) {
			// A new photo is ticked and the wall closes with it, as it would after tapping done.
			selected.add(cameraFile.getAbsolutePath());
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
			finishWithSelection();
		}
	}

	private void finishWithSelection() {
		Intent result = new Intent();
		result.putExtra(EXTRA_SELECTED_LIST, selected.toArray(new String[selected.size()]));
		// Callers that take one picture read it as the result's data.
		if (!selected.isEmpty()) {
			result.setData(Uri.fromFile(new File(selected.get(0))));
		}
		setResult(RESULT_OK, result);
		finish();
	}

	/** Callers hand back what they were given, sometimes as file:// urls. */
	private static String toFilePath(String path) {
		return path.startsWith("file://") ? Uri.parse(path).getPath() : path;
	}

	private class PhotoAdapter extends BaseAdapter {

		private int offset() {
			return enableTakePhoto ? 1 : 0;
		}

		@Override
		public int getCount() {
			return photos.size() + offset();
		}

		@Override
		public String getItem(int position) {
			return position < offset() ? null : photos.get(position - offset());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(PhotoWallActivity.this)
						.inflate(R.layout.item_photo_wall, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.photo_wall_item_image);
			ImageView check = (ImageView) convertView.findViewById(R.id.photo_wall_item_check);
			String path = getItem(position);
			if (path == null) {
				ImageLoader.getInstance().cancelDisplayTask(image);
				image.setImageResource(R.drawable.photo_wall_camera);
				check.setVisibility(View.GONE);
			} else {
				ImageLoader.getInstance().displayImage("file://" + path, image);
				check.setVisibility(View.VISIBLE);
				check.setSelected(selected.contains(path));
			}
			return convertView;
		}
	}
}
