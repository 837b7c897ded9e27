/*
 * Edits one place of a plan's day route (a name, a brief text and an optional photo) and hands the
 * result back to the route screen. When the intent carries "RoutePlaceJson", the screen edits that
 * place; otherwise it needs a "Day" extra and adds a new place. Pressing the add button with a
 * newly picked photo runs RouteItemBackgroundTask on a new thread, and the handler then acts on
 * message codes 0, 1 and 2. Without a new photo, the button calls returnResult directly. The
 * delete action also goes through returnResult, which sets RESULT_OK and finishes.
 */
package cn.talvivan.android.plan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.customui.BounceScrollView;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.customui.album.AlbumManager;
import cn.talvivan.model.RoutePlace;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.TalvivanUtil;

/**
 * create plan route item
 */
public class CreatePlanRouteItemActivity extends BaseActivity2 {
    SelectableRoundedImageView itemImage;
    EditText placeName;
    EditText placeBrief;
    private BounceScrollView scrollView;
    private TextView addButton;

    private RoutePlace place;
    private int day;

    /**
     * Read when the camera result (request 256) arrives, and decoded by loadImage.
     */
    Uri photoUri;
    /**
     * The compressed photo picked on this visit; null means no new photo, so the add button skips
     * the upload and keeps the existing image or none.
     */
    Bitmap bitmap = null;

    /**
     * Positions stay -1 unless the modify intent supplies them, and returnResult forwards them
     * only when they are 0 or more.
     */
    private int groupPosition = -1;
    private int childPosition = -1;
    private boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_create_plan_travel_plan_item);
        setTitle(getResources().getString(R.string.route_edit));

        // The delete action is offered in both add and modify mode; in add mode it still returns
        // an IsDelete result.
        showRightText(R.string.delete, deleteListener);
		scrollView = (BounceScrollView) findViewById(R.id.create_plan_travel_item_scroll);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch to the scroll view's own handling.
				return false;
			}
		});

        placeName = (EditText) findViewById(R.id.place_name);
        placeBrief= (EditText) findViewById(R.id.place_brief_content);
        addButton = (TextView) findViewById(R.id.travel_item_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed first, so a name of only spaces is rejected with a toast.
                if (TextUtils.isEmpty(placeName.getText().toString().trim())) {
                    CommonUtils.showToast(context, "地点不能为空");
                    return;
                }

                // A new photo has to go through the background task first; the handler later
                // returns its "PhotoPath" or shows an error.
                if(bitmap != null) {
                    setProgressBarIndeterminateVisibility(true);

                    startBackgroundWork();
                }
                else {
                    // With no new photo, modify mode keeps the place's current image URL and add
                    // mode sends an empty string.
                    if (isModify) {
                        returnResult(place.getImage(), false);
                    }
                    else {
                        returnResult("", false);
                    }
                }
            }
        });

        itemImage = (SelectableRoundedImageView) findViewById(R.id.item_grida_image);
        itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This placeholder stays until fillForm loads the saved image or loadImage shows a picked
        // one.
        itemImage.setImageResource(R.drawable.ic_publish_add_photo);
        itemImage.setOnClickListener(new ItemImageClickListener(this));

        if (getIntent().hasExtra("RoutePlaceJson")) {
            isModify = true;
            addButton.setText(R.string.modify);

            // place and day are set only in this branch; in add mode place stays null.
            place = CommonUtils.fromJson(getIntent().getStringExtra("RoutePlaceJson"), RoutePlace.class);
            day = place.getDay();
            groupPosition = getIntent().getIntExtra("GroupPosition", -1);
            childPosition = getIntent().getIntExtra("ChildPosition", -1);

            fillForm();
        }
        else {
            isModify = false;
            setSubtitle(null);
            // A new place needs its day; without the "Day" extra the screen closes without setting
            // a result, and the return skips the title update.
            day = getIntent().getIntExtra("Day", -1);
            if (day == -1) {
                finish();
                return;
            }
        }

        // For example, day 2 gives the route_edit text followed by " - DAY2".
        setTitle(getResources().getString(R.string.route_edit) + " - DAY" + day);

        // Clears the static album selection, so each visit to this screen starts with no photos
        // selected.
        AlbumManager.selectedPhotos.clear();
    }

    private void fillForm() {
        placeName.setText(place.getName());
        placeBrief.setText(place.getDescription());
        // An empty image field leaves the placeholder in place.
        if (!TextUtils.isEmpty(place.getImage())) {
            TalvivanUtil.loadImage(itemImage, place.getImage());
        }
    }

    /**
     * Reads the name and brief from the fields at call time, so every exit path returns what is on
     * screen. Either IsDelete or IsModify is added, never both.
     */
    private void returnResult(String placeImage, boolean isDelete) {
        Intent intent = new Intent(this, CreatePlanRouteActivity.class);
        intent.putExtra("PlaceName", placeName.getText().toString());
        intent.putExtra("PlaceDesc", placeBrief.getText().toString());
        intent.putExtra("PlaceImage", placeImage);
        intent.putExtra("RouteDay", day);

        if (groupPosition >= 0)
            intent.putExtra("GroupPosition", groupPosition);

        if (childPosition >= 0)
            intent.putExtra("ChildPosition", childPosition);

        if (isDelete) {
            intent.putExtra("IsDelete", isDelete);
        }
        else {
            intent.putExtra("IsModify", isModify);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 重写onActivityResult，获取从图库或拍照得到的图片
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 257: picked from gallery
        if (requestCode == 257) {
            // An OK result with no data shows a toast; data that has no URI is ignored without a
            // message.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        //The path of the selected image
                        loadImage(selectedImage);
                    }
                }
                else {
                    CommonUtils.showToast(context, R.string.no_photo_chosen);
                }
            }
        }
        // 256: taken with the camera
        else if (requestCode == 256) {
            // A cancelled camera result leaves the current photo as it is.
            if (resultCode == RESULT_OK) {
                loadImage(photoUri);
            }
        }
    }

    private void loadImage(Uri selectedImageUri) {
        BitmapUtil bmpHelper = new BitmapUtil(context);
        Bitmap decoded = bmpHelper.decode(selectedImageUri);
        // If decoding fails, bitmap keeps any image picked earlier, which is still the one shown.
        if (decoded == null || decoded.isRecycled()) {
            return;
        }

        // The compressed copy is both what is shown and what the background task uploads.
        bitmap = BitmapUtil.compress(decoded);

        itemImage.setImageBitmap(bitmap);
    }

    public void startBackgroundWork() {
        // Each press starts a fresh thread that runs a task given this activity.
        Thread thread = new Thread(new RouteItemBackgroundTask(this));

        thread.start();
    }

    @SuppressWarnings("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        // Code 0 returns the uploaded path; the progress bar is left on because
                        // returnResult finishes the screen.
                        returnResult(msg.getData().getString("PhotoPath"), false);
                        break;
                    case 1:
                        // Codes 1 and 2 stop the spinner and keep the form open so the user can
                        // try again.
                        setProgressBarIndeterminateVisibility(false);
                        CommonUtils.showToast(CreatePlanRouteItemActivity.this, R.string.upload_image_failed);
                        break;
                    case 2:
                        setProgressBarIndeterminateVisibility(false);
                        CommonUtils.showToast(CreatePlanRouteItemActivity.this, R.string.chosen_photo_invalid);
                }
            }
        }
    };

    private View.OnClickListener deleteListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the confirm button returns a delete result; cancel has no listener, so the
            // dialog just closes.
            CommonUtils.showAlertDialog(context, R.string.confirm, R.string.delete_route_item_warn, R.string.confirm,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnResult("", true);
                    }
                },
                    R.string.cancel, null);
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The photo is freed only if one was picked and has not been recycled yet.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        super.onDestroy();
    }
}
