/*
 * Last step of creating a commercial plan, collecting up to three images, a brief, a gathering
 * time and a gathering place before uploading new images and publishing. Images already on the
 * plan load as type 2 items holding their URLs. Photos picked through the image picker arrive
 * through onNewIntent with code 100 as type 1 items. uploadImages decodes, compresses and uploads
 * type 1 items and writes type 2 paths straight into the plan's image slots, and publishPlan sends
 * the plan with the device location.
 */
package cn.talvivan.android.plan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.user.dialog.LoadingDialog;
import cn.talvivan.api.PlanService;
import cn.talvivan.customui.ObservableScrollView;
import cn.talvivan.customui.imagepicker.adapter.ImageGridAdapter;
import cn.talvivan.customui.imagepicker.model.ImageItem;
import cn.talvivan.customui.imagepicker.util.ImagePicker;
import cn.talvivan.customui.imagepicker.util.ToastHelper;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONException;

public class CreateCommercialFourthActivity extends PlanBaseActivity {
	public ArrayList<ImageItem> imageItems; //要显示的图片集合
	ImageGridAdapter imageAdapter; //显示的适配器

	//简介
	private EditText descInput;
	//集合时间
	TextView timeText;
	private ImageView timeIcon;
	//集合地点
	EditText placeInput;

	Button publishButton;
	private BitmapUtil bitmapUtil;
	LoadingDialog loadingDialog;

	private PlanService planRequester;

	int uploadedCount; //上传图片的数量
	/**
	 * Request code for the photo wall; onActivityResult handles only results with this code.
	 */
	public static final int REQUEST_PICK_IMAGE = 10001; //请求码

	protected View.OnClickListener cancelListener = new FourthCancelClickListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_create_commercial_fourth);

		ImagePicker.init(this);
		ButterKnife.inject(this);

		// The app-wide selection is cleared first and the saved URLs are then added back.
		// onNewIntent therefore later sees those paths as duplicates and skips them.
		TalvivanApp.clearSelectedPaths();
		imageItems = new ArrayList<ImageItem>();
		bitmapUtil = new BitmapUtil(context);
		planRequester = new PlanService(context);
		uploadedCount = 0;

		loadSavedImages();

		initViews();

		setRightButton(R.string.cancel, cancelListener);

		Handler handler = new Handler();
		// Runs FourthDelayedTask once, 200 ms after creation.
		handler.postDelayed(new FourthDelayedTask(this), 200);
	}

	//重新加载图片
	private void loadSavedImages() {
		if (plan != null && plan.getImageUrls() != null) {
			for (int i = 0; i < plan.getImageUrls().size(); i++) {
				imageItems.add(new ImageItem(2, (String) plan.getImageUrls().get(i)));
				TalvivanApp.addSelectedPath((String) plan.getImageUrls().get(i));
			}
		}
	}

	@Override
	public void initViews() {
		ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.lay_create_commercial_fourth_scroll);
		scrollView.setOnTouchListener(touchListener);


		GridView noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		imageAdapter = new ImageGridAdapter(this, imageItems);
		noScrollgridview.setAdapter(imageAdapter);

		noScrollgridview.setOnItemClickListener(new ImageGridItemClickListener(this));

		//响应文本变化的监听器
		FourthTextWatcher textWatchListener = new FourthTextWatcher(this);
		//简介
		descInput = (EditText) findViewById(R.id.plan_brief_desc);
		descInput.addTextChangedListener(textWatchListener);

		timeText = (TextView) findViewById(R.id.tv_choose_time);
		timeIcon = (ImageView) findViewById(R.id.img_choose_time);
		ChooseTimeClickListener timeChooseListener = new ChooseTimeClickListener(this);
		timeText.setOnClickListener(timeChooseListener);
		timeIcon.setOnClickListener(timeChooseListener);

		//地点
		placeInput = (EditText) findViewById(R.id.et_gather_place);
		placeInput.addTextChangedListener(textWatchListener);

		//加载对话框
		loadingDialog = new LoadingDialog(context, getDialogAnchor());
		//发表
		publishButton = (Button) findViewById(R.id.btn_publish);
		publishButton.setOnClickListener(new PublishClickListener(this));

		fillFields();
	}

	//上传图片，从头上传
	final void uploadImages() {
		// The count restarts on every call. With no images it already equals the size, so the
		// draft is saved and the plan is published at once.
		uploadedCount = 0;
		if (uploadedCount == imageItems.size()) {
			hideLoading();
			saveDraft();
			publishPlan();
		}

		if (imageItems.size() > 0) {
			for (int i = 0; i < imageItems.size(); i++) {
				// Only the first three items are handled, matching the three image slots.
				if (i >= 3) {
					break;
				}
				if (imageItems.get(i).getType() == 1) {
					Bitmap bitmap = bitmapUtil.decodePath(imageItems.get(i).getPath());
					// One unreadable photo stops the whole pass with a message, while items before
					// it may already be uploading.
					if (bitmap == null) {
						CommonUtils.showToast(context, R.string.chosen_photo_invalid);
						hideLoading();
						return;
					}
					if (bitmap != null && !bitmap.isRecycled()) {
						Bitmap smallBitmap = BitmapUtil.compress(bitmap);
						// The full-size bitmap is recycled once the compressed copy exists. The
						// copy is kept in bitmaps and uploaded with its position as a string.
						bitmap.recycle();
						if (smallBitmap != null && !smallBitmap.isRecycled()) {
							bitmaps.add(smallBitmap);
							//开始上传
							CommonUtils.uploadImage(context, smallBitmap, "plan", String.valueOf(i), new PlanImageUploadCallback(this));
						}
					}
				} else {
					// The item's position picks the slot: 0 goes to image1, 1 to image2 and
					// anything else to image3.
					if (i == 0) {
						plan.setImage1(imageItems.get(i).getPath());
					} else if (i == 1) {
						plan.setImage2(imageItems.get(i).getPath());
					} else {
						plan.setImage3(imageItems.get(i).getPath());
					}
					// This loop publishes only when every item is already a URL; for example, two
					// saved images count up to 2 and publish. If any item is type 1, the count
					// here stays below the size.
					uploadedCount++;
					//上传完成后，保存数据并发布活动
					if (uploadedCount == imageItems.size()) {
						hideLoading();
						saveDraft();
						publishPlan();
					}
				}
			}
		}
	}

	//发布活动
	final void publishPlan() {
		// Nothing is sent once the activity is closing.
		if (isFinishing()) {
			return;
		}
		try {
			showLoading();
			// The location is attached only when the app has one, and the coordinate type is set
			// to 1 along with it.
			if (TalvivanApp.location != null) {
				plan.setLatitude(TalvivanApp.location.getLatitude());
				plan.setLongitude(TalvivanApp.location.getLongitude());
				plan.setCoordType(1);
			}
			planRequester.publishPlan(plan, new PublishPlanCallback(this));
		} catch (JSONException e) {
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int code = intent.getIntExtra("code", -1);
		switch (code) {
			case 100:
				intent.getStringArrayListExtra("paths");
				//有新的图片选了
				boolean hasNew = false;
				// Example: with two images shown and selected paths A (already shown), B and C, A
				// is skipped and B becomes the third image. C then triggers the limit message and
				// stops the loop.
				for (Object oc : TalvivanApp.getSelectedPaths()) {
					String im = oc.toString();
					boolean useless = false;
					for (int i = 0; i < imageItems.size(); i++) {
						if (imageItems.get(i).getPath().compareTo(im) == 0) {
							useless = true;
							break;
						}
					}
					if (!useless) {
						if (imageItems.size() == 3) { //如果已经有三张了
							ToastHelper.show(this, "最多可添加3张图片。");
							break;
						}
						ImageItem imageItem = new ImageItem(1, im);
						imageItems.add(imageItem);
						hasNew = true;
					}
				}

				// The app-wide selection is cleared afterwards, so the next pick starts empty.
				TalvivanApp.clearSelectedPaths();
				// The grid is refreshed only when something was added.
				if (hasNew) {
					imageAdapter.notifyDataSetChanged();
				}
				break;
		}

	}

	/**
	 * The photo wall's answer: the photos picked become the selected paths and are taken in as a
	 * picker's "code" 100 (see onNewIntent).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			String[] paths = data.getStringArrayExtra(
					cn.talvivan.customui.imagepicker.ui.PhotoWallActivity.EXTRA_SELECTED_LIST);
			// Replaces the app-wide selection with exactly the photos returned.
			TalvivanApp.clearSelectedPaths();
			for (int i = 0; paths != null && i < paths.length; i++) {
				TalvivanApp.addSelectedPath(paths[i]);
			}
			onNewIntent(new Intent().putExtra("code", 100));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides any loading state left from a publish attempt before this screen came back.
		hideLoading();
		if (TalvivanApp.finishAll) {
			finish();
		}
		if (loadingDialog != null) {
			loadingDialog.close();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves the text fields into the plan before the views are released.
		saveDraft();
		releaseResources();
	}

	@Override
	public void saveDraft() {

		plan.setBrief(descInput.getText().toString().trim());
		// The time label's text is stored as displayed, without trimming.
		plan.setGatherTime(timeText.getText().toString());
		plan.setGatherPlace(placeInput.getText().toString().trim());
	}

	@Override
	public void fillFields() {

		descInput.setText(plan.getBrief());
		timeText.setText(plan.getGatherTime());
		placeInput.setText(plan.getGatherPlace());

	}

    final void resetState() {

    }

    boolean isFormValid() {
		// Valid only when the brief and place are non-blank and the time text contains a colon.
		return !(descInput.getText().toString().trim().isEmpty()
				|| !timeText.getText().toString().contains(":")
				|| placeInput.getText().toString().trim().isEmpty());
	}

	final void markChanged() {
		// Sets changed as soon as any field has content; nothing here ever resets it.
		if (!descInput.getText().toString().trim().isEmpty()
				|| timeText.getText().toString().contains(":")
				|| !placeInput.getText().toString().trim().isEmpty()) {
			changed = true;
		}
	}
}
