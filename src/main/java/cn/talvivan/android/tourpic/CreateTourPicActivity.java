/*
 * Builds and publishes a tour picture post from photos or one recorded video. Items come from the
 * intent, a photo wall picker, a share intent or later activity results, are held in
 * selectedImages, and are shown in an image grid or a video block. On publish each item is
 * uploaded, and publish() then sends the collected URLs with the place, the description and an
 * optional linked plan. selectedImages, uploadedUrls and uploadedCount are shared between the
 * pickers, the upload callbacks and publish(). setupImageContainer needs the bound views and
 * sourceType, so it runs after binding and after the intent is read.
 */
package cn.talvivan.android.tourpic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.UploadCallback;
import cn.talvivan.customui.TalvivanEditText;
import cn.talvivan.customui.imagepicker.model.ImageItem;
import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;
import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.FeedItem;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTourPicActivity extends SimpleSubpageActivity {

	/**
	 * The result for this code replaces the whole selection rather than adding to it.
	 */
	public static final int REQUEST_PHOTO_WALL = 0x2711;

	/**
	 * Values of the "Type" intent extra; TYPE_VIDEO switches every grid operation to the video
	 * block, and a missing extra is treated as TYPE_ALBUM.
	 */
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_PHOTO_WALL = 1;
	public static final int TYPE_ALBUM = 2;
	public static final int TYPE_VIDEO = 10;

	@BindView(R.id.create_tourpic_scroll)
	ScrollView scrollView;

	@BindView(R.id.select_container)
	LinearLayout containerLayout;

	@BindView(R.id.tour_pic_link_plan_content)
	TextView linkPlanViewText;

	@BindView(R.id.tour_pic_link_plan)
	View linkPlanView;

	@BindView(R.id.tour_pic_where_name)
	TextView markWhereText;

	@BindView(R.id.tour_pic_where)
	View markWhere;

	@BindView(R.id.tour_pic_description)
	TalvivanEditText picDescription;

	PhotoApi publisher;

	/**
	 * Items to publish; addImage and the photo wall result keep it at 9 or fewer, and a successful
	 * upload replaces an entry's path with its uploaded URL.
	 */
	public ArrayList<ImageItem> selectedImages;

	/**
	 * Filled only from the last photo wall result and handed to the place search screen.
	 */
	private ArrayList<String> imagePaths = new ArrayList<>();

	/**
	 * One uploaded URL per selection index; publish() sends the non-empty slots in index order, so
	 * the post keeps the selection order whichever upload finishes first.
	 */
	private String[] uploadedUrls = new String[9];

	List<PhoneContacter> phoneContacts;

	/**
	 * Created once in onCreate; a result with request code 256 adds the image at this URI.
	 */
	Uri photoUri;

	LocalBroadcastManager broadcastManager;

	private TourPicBlockLayout imageGrid;

	private VideoBlockView videoGrid;

	private int sourceType;

	/**
	 * Items finished in the current upload round; publish() runs when it reaches the number of
	 * items to handle.
	 */
	private int uploadedCount;

	private BitmapUtil uploader;

	/**
	 * Guid of the linked plan, or null for none; it comes from the "activ" extra or a 518 result
	 * and is passed to the plan picker and to publish().
	 */
	private String planGuid = null;

	/**
	 * The activity detail travels as JSON under "activ", which onCreate parses back to prefill the
	 * linked plan title and guid.
	 */
	public static void start(Context context, ActivityDetail activity) {
		Intent intent = new Intent(context, CreateTourPicActivity.class);
		intent.putExtra("activ", new com.google.gson.Gson().toJson(activity));
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.add_pic_title);
		TalvivanUtil.init(this);

		broadcastManager = LocalBroadcastManager.getInstance(this);
		// Runs after the current work on the UI thread and repeats the init only if TalvivanUtil
		// still reports it as uninitialized.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				if (!TalvivanUtil.isInitialized()) {
					TalvivanUtil.init(CreateTourPicActivity.this);
				}
			}
		});

		publisher = new PhotoApi(context);
		uploader = new BitmapUtil(context);
		selectedImages = new ArrayList<ImageItem>();

		uploadedCount = 0;
		photoUri = FileUtil.createPhotoUri();

		setHeaderLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmExit();
			}
		});
		setLeftText(getString(R.string.cancel));
		hideLeftImageButton();

		// Publishing needs at least one item and a non-empty place label; the button is disabled
		// against repeat taps, and setRightEnabled(true) runs again on upload failure or after the
		// publish response.
		showRightText(R.string.publish, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				com.umeng.analytics.MobclickAgent.onEvent(context, "PublishTourPic_Publish");
				if (selectedImages.size() == 0) {
					CommonUtils.showToast(context, context.getResources().getString(R.string.please_upload_pic));
				} else if (markWhereText.getText().toString().isEmpty()) {
					CommonUtils.showToast(context, context.getResources().getString(R.string.please_upload_where));
				} else {
					v.setEnabled(false);

					showLoading();
					if (isVideoMode()) {
						uploadVideo();
					} else {
						// The checked exceptions declared by uploadImages are printed and
						// otherwise not handled here.
						try {
							uploadImages();
						} catch (ExecutionException e) {
							e.printStackTrace();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

		setContentLayout(R.layout.activity_up_tour_pic);
		ButterKnife.bind(this);
		((View)linkPlanView.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectMyPlanActivity.start(CreateTourPicActivity.this, planGuid);
			}
		});

		((View)markWhere.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				com.umeng.analytics.MobclickAgent.onEvent(context, "PublishTourPic_Where");
				Intent intent = new Intent(CreateTourPicActivity.this, PoiKeywordSearchActivity.class);
				intent.putExtra("image_list", imagePaths.toArray(new String[0]));
				// onActivityResult matches 259 and reads the chosen place from the "POIPlace"
				// extra.
				startActivityForResult(intent, 259);
			}
		});

		if (getIntent().hasExtra("Type")) {
			sourceType = getIntent().getIntExtra("Type", TYPE_DEFAULT);
		}
		else {
			sourceType = TYPE_ALBUM;
		}

		if (getIntent().hasExtra("activ")) {
			ActivityDetail plan = CommonUtils.fromJson(getIntent().getStringExtra("activ"), ActivityDetail.class);
			planGuid = plan.getActivity().getAuid();
			linkPlanViewText.setText(plan.getActivity().getTitle());
		}

		// Must come before the source branches below, since they add to the grid or video block
		// created here.
		setupImageContainer();

		if (sourceType == TYPE_PHOTO_WALL) {
			openPhotoWall();
		}
		else if (sourceType == TYPE_VIDEO) {
			// The path goes to the video block via addImage, and is also stored in selectedImages
			// as a type 10 item so the publish check and uploadVideo find one item.
			String path = getIntent().getStringExtra("URI");
			addImage(path);
			LogUtil.e("test", "record video uri : " + path);
			selectedImages.add(new ImageItem(10, path));
		}
		else if (sourceType == TYPE_ALBUM) {
			com.umeng.analytics.MobclickAgent.onEvent(context, "PublishTourPic_From_Album");
			// May finish the activity when the shared content cannot be read; otherwise the grid
			// is rebuilt from the filled list.
			loadSharedImages();
			refreshImageGrid();
		} else {
			// Any other type value adds the single "URI" extra as an image, subject to the limit
			// of 9.
			addImage(getIntent().getStringExtra("URI"));
		}

		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				CommonUtils.hideKeyboard(CreateTourPicActivity.this);
				// Returning false leaves the touch to the scroll view; the keyboard is only
				// hidden.
				return false;
			}
		});
	}

	/** An upload failed: the progress goes, the user is told, and publish can be tapped again. */
	private void onUploadFailed() {
		dismissProgress();
		CommonUtils.showToastRes(context, R.string.upload_failed);
		setRightEnabled(true);
	}

	private boolean isVideoMode() {
		return sourceType == TYPE_VIDEO;
	}

	private void setupImageContainer() {
		if (isVideoMode()) {
			videoGrid = new VideoBlockView(this, containerLayout);
		} else {
			// The grid gets a take-photo entry, and any items already selected are added to it at
			// once.
			imageGrid = new TourPicBlockLayout(this, containerLayout, 9, 4);
			imageGrid.setEnableTakePhoto(true);
			imageGrid.setupViews();

			if (selectedImages != null) {
				for (ImageItem item : selectedImages) {
					imageGrid.addPhoto(item);
				}
			}
		}
	}

	private void openPhotoWall() {
		Intent intent = new Intent(this, PhotoWallActivity.class);
		// The limit of 9 matches the cap that addImage and the photo wall result keep on
		// selectedImages.
		intent.putExtra("amount_limit", 9);
		intent.putExtra("enable_take_photo", true);
		startActivityForResult(intent, REQUEST_PHOTO_WALL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 257) {
			// An OK result without data only shows a toast; nothing is added.
			if (resultCode == RESULT_OK && data == null) {
				CommonUtils.showToastRes(getApplicationContext(),
						R.string.no_photo_chosen);
			}
		}
		else if (requestCode == 259) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					String postionDetail = bundle.getString("POIPlace");
					// Only a non-null place updates the label and turns the location icon yellow;
					// that label is what the publish check requires.
					if (postionDetail != null) {
						markWhereText.setText(postionDetail);
						ImageView imageContainer = ((ImageView)findViewById(R.id.ic_location));
						imageContainer.setImageResource(R.drawable.location_yellow);
					}
				} else {
					CommonUtils.showToast(getApplicationContext(), "no choose");
				}
			}
		}
		else if (requestCode == 256) {
			if (resultCode == RESULT_OK) {
				addImage(photoUri.toString());
			}
		}
		else if (requestCode == ViewTourPicActivity.REQUEST_VIEW_PICKED) {
			if (resultCode == RESULT_OK) {
				// The first item whose path equals the returned one is removed from both the list
				// and the grid; an unknown path changes nothing.
				String path = data.getStringExtra("path");
				if (path != null) {
					ImageItem deleted = null;
					for (int i = 0; i < selectedImages.size(); i++) {
						if (path.equals(selectedImages.get(i).getPath())) {
							deleted = selectedImages.get(i);
							break;
						}
					}
					if (deleted != null) {
						selectedImages.remove(deleted);
						imageGrid.removePhoto(deleted);
						imageGrid.refreshLayout();
					}
				}
			}
		}
		else if (requestCode == REQUEST_PHOTO_WALL) {
			if (resultCode == RESULT_OK) {
				String[] selected = data.getStringArrayExtra("selected_list");
				if (selected != null) {
					imagePaths.clear();
					selectedImages.clear();
					for (String path : selected) {
						if (selectedImages.size() == 9) {
							CommonUtils.showToast(this, "最多可添加9张图片。");
							break;
						}

						try {
							if (!path.startsWith("file://")) {
								path = Uri.fromFile(new File(path)).toString();
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}

						imagePaths.add(path);
						selectedImages.add(new ImageItem(1, path));
					}

					refreshImageGrid();
				}
			}
		}
		else if (requestCode == 518) {
			// A missing extra clears the link: a null guid sends no plan, and the label is
			// emptied.
			if (resultCode == RESULT_OK) {
				if (data.hasExtra("extra_plan_guid")) {
					planGuid = data.getStringExtra("extra_plan_guid");
				} else {
					planGuid = null;
				}
				if (data.hasExtra("extra_plan_declaration")) {
					linkPlanViewText.setText(data.getStringExtra("extra_plan_declaration"));
				} else {
					linkPlanViewText.setText("");
				}
			}
		}
	}

	/**
	 * In video mode the path only goes to the video block. Otherwise it is added as a type 2 item
	 * while fewer than 9 are held, and the grid is rebuilt either way, so a tenth add leaves the
	 * grid unchanged.
	 */
	private void addImage(String path) {
		if (isVideoMode()) {
			videoGrid.setVideoPath(path);
		} else {
			ImageItem item = new ImageItem(2, path);
			if (selectedImages.size() < 9) {
				selectedImages.add(item);
			}
			refreshImageGrid();
		}
	}

	private void refreshImageGrid() {
		if (!isVideoMode()) {
			// Clearing first keeps each item from appearing twice; video mode skips the rebuild
			// entirely.
			imageGrid.clearPhotos();
			if (selectedImages != null) {
				for (ImageItem item : selectedImages) {
					imageGrid.addPhoto(item);
				}
			}
			imageGrid.refreshLayout();
		}
	}

	/**
	 * Starts one asynchronous load and upload per item, up to 9, and counts any other item as done
	 * at once. Each completion compares uploadedCount with min(size, 9), and the one that reaches
	 * it closes the progress and calls publish(). Example: one item of another type and two local
	 * ones give a count of 1 at once, then 2 and 3 as the uploads finish; the third triggers
	 * publish.
	 */
	private void uploadImages() throws ExecutionException, InterruptedException {
		// Clearing the count and every URL slot makes a retry after onUploadFailed start a fresh
		// round.
		uploadedCount = 0;
		java.util.Arrays.fill(uploadedUrls, null);
		if (selectedImages.size() > 0) {
			showProgress("", getResources().getString(R.string.uploading_pic));
			for (int i = 0; i < selectedImages.size() && i < 9; i++) {

				// only local images (type 1 or 2) still need to be uploaded
				if (selectedImages.get(i).getType() == 1
						|| selectedImages.get(i).getType() == 2) {
					// The captured index travels as the upload tag, so each callback writes its
					// URL into the right slot even when uploads finish out of order.
					final int index = i;
					com.bumptech.glide.Glide.with(context).load(selectedImages.get(i).getPath())
							.asBitmap()
							// the bitmap is recycled below, so none is kept for the next press
							.skipMemoryCache(true)
							.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

								@Override
								public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
									onUploadFailed();
								}

								@Override
								public void onResourceReady(Bitmap resource,
										com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
									// A null bitmap only shows a toast and closes the progress;
									// this item is never counted.
									if (resource == null) {
										CommonUtils.showToastRes(context, R.string.chosen_photo_invalid);
										dismissProgress();
										return;
									}
									else if (resource == null
											|| resource.isRecycled()) {
										return;
									}

									// The compressed copy is what gets uploaded; the decoded
									// original is recycled at once to free its memory.
									Bitmap bitmap = BitmapUtil.compress(resource);
									resource.recycle();
									if (bitmap == null || bitmap.isRecycled()) {
										return;
									}

									bitmaps.add(bitmap);

									CommonUtils.uploadImage(context,
											bitmap, "photo", String.valueOf(index),
											new UploadCallback() {

												@Override
												public void onComplete(String file_name,
														com.qiniu.android.http.ResponseInfo error, JSONObject data,
														String tag) {
													if (file_name == null) {
														// 上传有错误
														onUploadFailed();
													} else {
														// 已上传成功
														uploadedCount++;
														String uploadUrl = "http://media.example/" + file_name;

														// The tag is parsed back to the index, and the
														// item's path becomes its remote URL.
														int idx = Integer.valueOf(tag);
														uploadedUrls[idx] = uploadUrl;
														selectedImages.get(idx).setType(2);
														selectedImages.get(idx).setPath(uploadUrl);

														if (uploadedCount == Math.min(selectedImages.size(), 9)) {
															// 都已完成，可发送后台请求
															dismissProgress();
															publish();
														}
													}
												}

											});
								}
							});
				} else {
					// Such an item's URL slot stays null, so publish() leaves it out of the posted
					// list.
					uploadedCount++;
					if (uploadedCount == Math.min(selectedImages.size(), 9)) {
						// 都已完成，可发送后台请求
						dismissProgress();
						publish();
					}
				}
			}
		}
	}

	/**
	 * Uploads each item whose slot has no URL yet. Slots are not cleared here, so a retry skips
	 * what was already uploaded and only resends the rest. The target count is
	 * selectedImages.size() with no cap of 9.
	 */
	private void uploadVideo() {
		LogUtil.e("test", "uploadVideo!");
		uploadedCount = 0;
		if(selectedImages.size() > 0) {
			showProgress("", getResources().getString(R.string.uploading_video));
			for(int i = 0; i < selectedImages.size() && i < 9; i++) {
				if (uploadedUrls[i] != null) {
					uploadedCount++;
					if (uploadedCount == selectedImages.size()) {
						dismissProgress();
						publish();
					}
					continue;
				}
				String path = Uri.parse(selectedImages.get(i).getPath()).getPath();
				LogUtil.e("filepath : " + path);
				final File file = new File(path);
				if (!file.exists()) {
					CommonUtils.showToastRes(context, R.string.chosen_photo_invalid);
					dismissProgress();
					setRightEnabled(true);
					return;
				}

				CommonUtils.uploadFile(context, file, "video", String.valueOf(i), new UploadCallback() {

					@Override
					public void onComplete(String file_name, com.qiniu.android.http.ResponseInfo error, JSONObject data, String tag) {
						if (file_name == null) {
							// 上传有错误
							onUploadFailed();
						} else {
							// 已上传成功
							LogUtil.e("test", "qiniu key : " + file_name);
							uploadedCount++;
							String uploadUrl = "http://media.example/" + file_name;

							// move the recorded file to the cache path of its uploaded url
							String videoCachePath = FileUtil.getVideoCachePath(uploadUrl);
							try {
								file.renameTo(new File(videoCachePath));
							} catch (Exception e) {
								e.printStackTrace();
							}

							// As with images, the tag restores the slot index, and the item's path
							// becomes the uploaded URL.
							int idx = Integer.valueOf(tag);
							uploadedUrls[idx] = uploadUrl;
							selectedImages.get(idx).setType(2);
							selectedImages.get(idx).setPath(uploadUrl);

							if (uploadedCount == selectedImages.size()) {
								// 都已完成，可发送后台请求
								dismissProgress();
								publish();
							}
						}
					}

				});

			}
		}
	}

	/**
	 * Posts the non-empty URL slots in index order, with type 2 for video or 1 for images, along
	 * with the place label, the description and planGuid. On code 0 the returned JSON becomes a
	 * FeedItem for the success screen and is broadcast locally, and then the screen closes; any
	 * other code keeps the screen open with publish enabled. Example: slots holding url0, null and
	 * url2 post two URLs.
	 */
	private void publish() {
		showLoading();
		List<String> imagePaths = new ArrayList<>();
		for (int i = 0; i < uploadedUrls.length; i++) {
			if (uploadedUrls[i] != null && !uploadedUrls[i].isEmpty()) {
				imagePaths.add(uploadedUrls[i]);
			}
		}
		LogUtil.printList(imagePaths);
		int type = isVideoMode() ? 2 : 1;
		publisher.publishPhoto(type,
				imagePaths,
				markWhereText.getText().toString(), picDescription.getText().toString(),
				planGuid,
				new JsonCallback() {

					@Override
					public void onResult(int code, JSONObject object, String msg) throws JSONException {
						dismissProgress();
						setRightEnabled(true);
						if (code == 0) {
							FeedItem photo = CommonUtils.fromJson(object.toString(),
									FeedItem.class);
							PublishSuccessActivity.startWithPhoto(CreateTourPicActivity.this, photo);
							BroadcastHelper.sendTourpicAdded(broadcastManager, object.toString());
							finish();
						} else {
							CommonUtils.showToast(context, "发布失败");
						}
					}

				});
	}

	@Override
	protected void onDestroy() {
		recycleBitmaps();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	private void confirmExit() {
		// Leaves at once when nothing is selected and no description is typed; otherwise it asks
		// first, and on confirm in video mode the recorded file is deleted.
		if (selectedImages.size() == 0 && picDescription.getText().length() == 0) {
			finish();
		} else {
			new AlertDialog.Builder(this)
					.setMessage(R.string.dialog_message_exit_create_tour_pic)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
									com.umeng.analytics.MobclickAgent.onEvent(context,
											"PublishTourPic_Cancel");

									if (isVideoMode()) {
										try {
											deleteVideoFile(selectedImages.get(0).getPath());
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									finish();
								}
							}
					)
					.setNegativeButton(R.string.cancel, null)
					.show();
		}
	}

	private void deleteVideoFile(String path) {
		if (path != null) {
			if (path.startsWith("file://")) {
				Uri fileUri = Uri.parse(path);
				path = fileUri.getPath();
			}
			File file = new File(path);
			if (file.exists()) {
				file.delete();

				File folder = file.getParentFile();
				if (folder.listFiles().length == 0) {
					folder.delete();
				}
			}
		}
	}

	/**
	 * Handles ACTION_SEND with one stream and ACTION_SEND_MULTIPLE with several. Content URIs are
	 * resolved to a file path through the media DATA column, and each resolved path becomes a type
	 * 2 file URI item, with no cap of 9 here. Any other action adds nothing.
	 */
	private void loadSharedImages() {
		String imagePath;
		String action = getIntent().getAction();
		if (action != null && action.equals(Intent.ACTION_SEND)) {
			Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
			if (uri == null) {
				finish();
			} else {
				imagePath = uri.getPath();
				Cursor cursor = null;
				if (uri.getScheme() != null
						&& uri.getScheme().startsWith("content")) {
					try {
						String[] proj = { MediaStore.Images.Media.DATA };
						cursor = getContentResolver().query(uri,
								proj, null, null, null);
						if (cursor == null) {
							finish();
							return;
						} else {
							// Only the first row of the lookup is read.
							cursor.moveToNext();
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							imagePath = cursor.getString(column_index);
						}
					} catch (Exception e) {
						finish();
						return;
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
				// A single share finishes the activity when its path is null or lies inside the
				// app's data directory.
				if (isInsideAppData(imagePath)) {
					finish();
					return;
				}
				LogUtil.e("test", "add system pic : " + imagePath);
				selectedImages.add(new ImageItem(2, Uri.fromFile(new File(imagePath)).toString()));
			}
		}
		else if (action != null && action.equals(Intent.ACTION_SEND_MULTIPLE)) {
			ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (uris == null) {
				finish();
			} else {
				for (int x = 0; x < uris.size(); x++) {
					Uri uri = (Uri) uris.get(x);
					imagePath = uri.getPath();
					Cursor cursor = null;
					if (uri.getScheme() != null
							&& uri.getScheme().startsWith("content")) {
						try {
							String[] proj = { MediaStore.Images.Media.DATA };
							cursor = getContentResolver().query(uri,
									proj, null, null, null);
							if (cursor == null) {
								finish();
								return;
							} else {
								cursor.moveToNext();
								int column_index = cursor
										.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								imagePath = cursor.getString(column_index);
							}
						} catch (Exception e) {
							finish();
							return;
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}
					}

					// In a multiple share such paths are skipped one by one, but a failed lookup
					// still finishes the activity.
					if (isInsideAppData(imagePath)) {
						continue;
					}

					LogUtil.e("test", "add system pic : " + imagePath);
					selectedImages.add(new ImageItem(2, Uri.fromFile(new File(imagePath)).toString()));
				}
			}
		}
	}

	/**
	 * Compares canonical paths, so ".." segments or links are judged by where they really point; a
	 * null path or an I/O error counts as inside, and the callers then reject it. Example: with
	 * dataDir /data/data/app, "/data/data/app/../app/f" is inside, but "/data/data/app2/f" is not,
	 * because of the added separator.
	 */
	private boolean isInsideAppData(String path) {
		if (path == null) {
			return true;
		}
		try {
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String canonical = new File(path).getCanonicalPath();
			return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			return true;
		}
	}
}
