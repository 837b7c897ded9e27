/*
 * Collects a driver's car details and three photos for car verification and submits them to the
 * server. onCreate injects the views and builds a CarInfo from a JSON extra, or an empty one.
 * fillForm then copies it into the form, loads any stored photo URLs and locks fields according to
 * the review status. onActivityResult uses the shared currentPicIndex to route a camera or gallery
 * bitmap into the matching picker and AlbumImage. Submitting validates the form, then compresses
 * and uploads each photo with an UploadCallback; submitCarInfo builds a fresh CarInfo from the
 * fields and the uploaded URLs and sends it through ContactApi.
 */
package cn.talvivan.android.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.api.ContactApi;
import cn.talvivan.customui.ChooseSingleImageView;
import cn.talvivan.customui.album.AlbumImage;
import cn.talvivan.customui.album.AlbumManager;
import cn.talvivan.customui.imagepicker.util.ImagePicker;
import cn.talvivan.model.CarInfo;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthCarActivity extends BaseActivity2 {
    /**
     * Holds a CarInfo serialized as JSON; when present, the form opens prefilled from it.
     */
    public static final String EXTRA_CAR_IDENTITY = "car_identity";
    public static final String EXTRA_IS_AA_PICK = "is_aa_pick";

    @InjectView(R.id.car_verify_pic)
    ChooseSingleImageView carVerifyImageView;
    @InjectView(R.id.you_car_pic)
    ChooseSingleImageView carPicImageView;
    @InjectView(R.id.you_vehicle_licence_pic)
    ChooseSingleImageView vehicleLicenceImageView;
    @InjectView(R.id.car_owner_name)
    EditText carOwnerName;
    @InjectView(R.id.car_id_card_num)
    EditText carIdCardNum;
    @InjectView(R.id.car_brand_edit)
    EditText carBrandEdit;
    @InjectView(R.id.car_type_edit)
    EditText carTypeEdit;
    @InjectView(R.id.car_plate_edit)
    EditText carPlateEdit;
    @InjectView(R.id.car_seats_num_edit)
    EditText carSeatsNumEdit;
    @InjectView(R.id.car_age_edit)
    EditText carAgeEdit;
    @InjectView(R.id.drive_age_edit)
    EditText carDriveAgeEdit;
    @InjectView(R.id.car_service_route_edit)
    EditText serviceRouteEdit;
    @InjectView(R.id.car_route_price_eidt)
    EditText routePriceEdit;
    @InjectView(R.id.cpd_next)
    Button submitButton;
    @InjectView(R.id.fail_reason)
    TextView failReasonTextVIew;

    ContactApi userApi;
    BitmapUtil imageUtils;
    Bitmap pendingBitmap;
    /**
     * Selects which picker receives the next camera or gallery result: 0 for the verification
     * photo, 1 for the car photo, 2 for the vehicle licence. Any other value discards the result.
     */
    int currentPicIndex;

    CarInfo carInfo;
    /**
     * The latest bitmap chosen for each picker; validateForm requires all three, and
     * upLoadUserCarInfo uploads them in this order.
     */
    AlbumImage verifyPicAlbum;
    AlbumImage carPicAlbum;
    AlbumImage vehicleLicenceAlbum;
    /**
     * Read by submitCarInfo when it builds the request; each stays null until something assigns
     * it.
     */
    String uploadedPicUrl;
    String uploadedLicenceUrl;
    String uploadedPlanUrl;
    boolean isAaPick = false;
    /**
     * Reset to 0 at the start of every upload round.
     */
    int pendingUploads = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.car_identify);
        setContentLayout(R.layout.activity_car_verify_upload);
        ButterKnife.inject(this);
        // Initialized before initViews hands this activity to the three pickers.
        ImagePicker.init(this);

        ScrollView scrollView = (ScrollView) findViewById(R.id.car_verify_upload_scroll_layout);
        scrollView.setOnTouchListener(new HideKeyboardTouchListener(this));

        userApi = new ContactApi(context);
        imageUtils = new BitmapUtil(context);
        // Initialize car info from the passed identity, if any
        if (getIntent().hasExtra(EXTRA_CAR_IDENTITY)) {
            carInfo = CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_CAR_IDENTITY), CarInfo.class);
        } else {
            carInfo = new CarInfo();
        }

        // Initialize if redirected from AA
        if (getIntent().hasExtra(EXTRA_IS_AA_PICK)) {
            isAaPick = getIntent().getBooleanExtra(EXTRA_IS_AA_PICK, false);
        }

        // initViews calls fillForm on carInfo, so carInfo must be assigned on both branches above
        // before this line.
        initViews();
    }

    private void initViews() {
        final View choosePhotoView = getLayoutInflater().inflate(R.layout.popup_choose_picture, null);
        carVerifyImageView.setActivity(this);
        // Each picker gets this activity and its own listener, so results can be told apart per
        // picture.
        carVerifyImageView.setmListener(new VerifyPicListener(this));
        carPicImageView.setActivity(this);
        carPicImageView.setmListener(new CarPicListener(this));
        vehicleLicenceImageView.setActivity(this);
        vehicleLicenceImageView.setmListener(new VehicleLicenceListener(this));

        fillForm(carInfo);
    }

    /**
     * Mirrors a CarInfo into the form and loads only the non-empty photo URLs, each with a
     * callback tied to its picker. Numeric fields go through formatNumber, except route price: an
     * unset price of 0 shows as "0", while 0 seats shows blank.
     */
    private void fillForm(CarInfo carInfo) {
        if (!TextUtils.isEmpty(carInfo.getVerifyPicUrl()))
            TalvivanUtil.loadImageWithListener(carVerifyImageView, carInfo.getVerifyPicUrl(), new VerifyPicLoadCallback(this, carInfo));
        if (!TextUtils.isEmpty(carInfo.getCarPicUrl()))
            TalvivanUtil.loadImageWithListener(carPicImageView, carInfo.getCarPicUrl(), new CarPicLoadCallback(this, carInfo));
        if (!TextUtils.isEmpty(carInfo.getVehicleLicenceUrl()))
            TalvivanUtil.loadImageWithListener(vehicleLicenceImageView, carInfo.getVehicleLicenceUrl(), new VehicleLicenceLoadCallback(this, carInfo));

        carOwnerName.setText(carInfo.getOwnerName());
        carIdCardNum.setText(carInfo.getIdCardNum());
        carBrandEdit.setText(carInfo.getBrand());
        carTypeEdit.setText(carInfo.getType());
        carPlateEdit.setText(carInfo.getPlate());
        carSeatsNumEdit.setText(formatNumber(carInfo.getSeatsNum()));
        carAgeEdit.setText(formatNumber(carInfo.getCarAge()));
        carDriveAgeEdit.setText(formatNumber(carInfo.getDriveAge()));
        serviceRouteEdit.setText(carInfo.getServiceRoute());
        routePriceEdit.setText(String.valueOf(carInfo.getRoutePrice()));

        PicClickListener picClickListener = new PicClickListener(this);
        // Waiting for review makes everything read-only, including route and price, disables the
        // button and marks it selected with a waiting label. Passed locks only the owner, ID and
        // vehicle fields, so route and price stay editable and the button reads modify. Failed
        // keeps fields editable and shows the reason. Any other status leaves the whole form
        // editable with the default button text.
        if (carInfo.getAuthStatus() == CarInfo.AuthStatusText.WAITING_VERIFY.getCode()) {
            lockFieldsForReview();
            serviceRouteEdit.setEnabled(false);
            routePriceEdit.setEnabled(false);
            submitButton.setEnabled(false);
            submitButton.setSelected(true);
            submitButton.setText(R.string.waiting_identify);
            // In both locked states, the three pictures share one PicClickListener.
            carPicImageView.setOnClickListener(picClickListener);
            carVerifyImageView.setOnClickListener(picClickListener);
            vehicleLicenceImageView.setOnClickListener(picClickListener);
        } else if (carInfo.getAuthStatus() == CarInfo.AuthStatusText.PASSED_VERIFY.getCode()) {
            lockFieldsForReview();
            submitButton.setText(R.string.modify_car_info);
            carPicImageView.setOnClickListener(picClickListener);
            carVerifyImageView.setOnClickListener(picClickListener);
            vehicleLicenceImageView.setOnClickListener(picClickListener);
        } else if (carInfo.getAuthStatus() == CarInfo.AuthStatusText.FAILED_VERIFY.getCode()) {
            submitButton.setText(R.string.failure_resubmit);
            failReasonTextVIew.setVisibility(View.VISIBLE);
            failReasonTextVIew.setText(carInfo.getFailReason());
        }

    }

    /**
     * Disables the owner, ID, vehicle and age fields; route, price and the button are set by the
     * caller according to status.
     */
    private void lockFieldsForReview() {
        carOwnerName.setEnabled(false);
        carIdCardNum.setEnabled(false);
        carBrandEdit.setEnabled(false);
        carTypeEdit.setEnabled(false);
        carPlateEdit.setEnabled(false);
        carSeatsNumEdit.setEnabled(false);
        carAgeEdit.setEnabled(false);
        carDriveAgeEdit.setEnabled(false);
    }

    /**
     * Blanks zero or negative values so an unset count leaves the field empty, e.g. 0 gives "" and
     * 5 gives "5".
     */
    private String formatNumber(int number) {
        if (number <= 0) return "";
        return String.valueOf(number);
    }

    /**
     * Builds a new CarInfo from the trimmed form text rather than updating the one passed in.
     * Fields not set here, such as status or fail reason, keep CarInfo's defaults.
     */
    final void submitCarInfo() {
        CarInfo carInfo = new CarInfo();
        carInfo.setOwnerName(carOwnerName.getText().toString().trim());
        carInfo.setIdCardNum(carIdCardNum.getText().toString().trim());
        carInfo.setBrand(carBrandEdit.getText().toString().trim());
        carInfo.setType(carTypeEdit.getText().toString().trim());
        carInfo.setPlate(carPlateEdit.getText().toString().trim());
        // validateForm only checks these for emptiness, so parseInt throws NumberFormatException
        // on text such as "4.5" or a number beyond int range.
        carInfo.setSeatsNum(Integer.parseInt(carSeatsNumEdit.getText().toString().trim()));
        carInfo.setCarAge(Integer.parseInt(carAgeEdit.getText().toString().trim()));
        carInfo.setDriveAge(Integer.parseInt(carDriveAgeEdit.getText().toString().trim()));
        carInfo.setServiceRoute(serviceRouteEdit.getText().toString().trim());
        carInfo.setRoutePrice(Integer.parseInt(routePriceEdit.getText().toString().trim()));
        // Photo URLs come from the uploaded* fields, not from the album bitmaps, and are whatever
        // those fields hold when this runs.
        carInfo.setVerifyPicUrl(uploadedPicUrl);
        carInfo.setVehicleLicenceUrl(uploadedLicenceUrl);
        carInfo.setCarPicUrl(uploadedPlanUrl);

        userApi.submitCarInfo(carInfo, new SubmitCarInfoCallback(this));
    }

    /**
     * 上传用户车辆相关信息
     */
    @OnClick(R.id.cpd_next)
    void upLoadUserCarInfo(View view) {
        // Loading shows before validation; the invalid branch dismisses it, while the valid branch
        // leaves it up during the uploads.
        showLoading();

        /**
         * Validate form and then upload to server
         */
        if (!validateForm()) {
            dismissProgress();
        } else {
            // List order fixes each image's index: 0 for the verification photo, 1 for the car
            // photo, 2 for the vehicle licence. That index is passed as the upload tag next to
            // "plan".
            List<AlbumImage> pendingImages = new ArrayList<>();
            pendingImages.add(verifyPicAlbum);
            pendingImages.add(carPicAlbum);
            pendingImages.add(vehicleLicenceAlbum);
            pendingUploads = 0;

            // validateForm has already ensured that all three albums and their bitmaps exist, so
            // get(i) is non-null here; recycled bitmaps are still skipped. The bound of 3 matches
            // the list size.
            for (int i = 0; i < pendingImages.size() && i < 3; i++) {
                Bitmap bitmap = pendingImages.get(i).getBitmap();
                if (bitmap == null || bitmap.isRecycled()) continue;

                Bitmap scaledImage = BitmapUtil.compress(bitmap);
                // Both the original bitmap and the compressed copy are tracked in bitmaps.
                bitmaps.add(bitmap);
                // If compression yields null or a recycled bitmap, that image is not uploaded and
                // this method reports nothing.
                if (scaledImage != null && !scaledImage.isRecycled()) {
                    bitmaps.add(scaledImage);
                    CommonUtils.uploadImage(context, scaledImage, "plan", String.valueOf(i),
                            new UploadCallback(this, pendingImages));
                }
            }
        }
    }

    @Override
    protected
    void onActivityResult(int requestCode, int resultCode, Intent imageIntent) {
        // Request 256 is handled as a camera capture read back from the picker's own URI, so only
        // the result code is checked. Request 257 takes the chosen image URI from the returned
        // intent.
        switch (requestCode) {
            case 256:
                if (resultCode == Activity.RESULT_OK) {
                    onCameraResult();
                }
                break;
            case 257:
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedImageUri = imageIntent.getData();
                    if (selectedImageUri != null) {
                        Bitmap rawBitmap = imageUtils.decode(selectedImageUri);
                        // An image that cannot be decoded is dropped, and the picker keeps its
                        // previous picture.
                        if (rawBitmap == null || rawBitmap.isRecycled()) break;
                        Bitmap scaled = BitmapUtil.compress(rawBitmap);
                        setPickedImage(scaled);
                    }
                }
                break;
        }
    }

    /**
     * Decodes the file the current picker's URI points at, compresses it and shows it. It then
     * replaces that picker's AlbumImage with a new one holding the compressed bitmap, so
     * validateForm and the upload see the latest capture.
     */
    private void onCameraResult() {
        if (currentPicIndex == 0) {
            Bitmap bitmap = imageUtils.decode(carVerifyImageView.getAvatarBitmapUri());
            Bitmap scaledImage = BitmapUtil.compress(bitmap);
            carVerifyImageView.setImageBitmap(scaledImage);
            verifyPicAlbum = new AlbumImage();
            verifyPicAlbum.setBitmap(scaledImage);
        } else if (currentPicIndex == 1) {
            Bitmap bitmap = imageUtils.decode(carPicImageView.getAvatarBitmapUri());
            Bitmap scaledImage = BitmapUtil.compress(bitmap);
            carPicImageView.setImageBitmap(scaledImage);
            carPicAlbum = new AlbumImage();
            carPicAlbum.setBitmap(scaledImage);
        } else if (currentPicIndex == 2) {
            Bitmap bitmap = imageUtils.decode(vehicleLicenceImageView.getAvatarBitmapUri());
            Bitmap scaledImage = BitmapUtil.compress(bitmap);
            vehicleLicenceImageView.setImageBitmap(scaledImage);
            vehicleLicenceAlbum = new AlbumImage();
            vehicleLicenceAlbum.setBitmap(scaledImage);
        }
    }

    /**
     * Same routing as onCameraResult for a gallery bitmap that is already compressed; an index
     * outside 0 to 2 drops it.
     */
    private void setPickedImage(Bitmap bitmap) {
        if (currentPicIndex == 0) {
            carVerifyImageView.setImageBitmap(bitmap);
            verifyPicAlbum = new AlbumImage();
            verifyPicAlbum.setBitmap(bitmap);
        } else if (currentPicIndex == 1) {
            carPicImageView.setImageBitmap(bitmap);
            carPicAlbum = new AlbumImage();
            carPicAlbum.setBitmap(bitmap);
        } else if (currentPicIndex == 2){
            vehicleLicenceImageView.setImageBitmap(bitmap);
            vehicleLicenceAlbum = new AlbumImage();
            vehicleLicenceAlbum.setBitmap(bitmap);
        }
    }

    @Override
    protected
    void onDestroy() {
        // Shared album state is cleared and the tracked bitmaps recycled before super.onDestroy
        // runs.
        AlbumManager.clear();
        recycleBitmaps();
        super.onDestroy();
    }

    /**
     * Null-safe; callers pass trimmed text, so whitespace-only input counts as empty.
     */
    private boolean isNotEmpty(String content) {
        return content != null && !content.isEmpty();
    }

    /**
     * Counts an image only when its album exists and holds a bitmap; a recycled bitmap still
     * passes this check.
     */
    private boolean hasImage(AlbumImage image) {
        return image != null && image.getBitmap() != null;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast. For example, a
     * blank owner name with no photos shows only the name prompt. Photos are checked after all
     * text fields.
     */
    private boolean validateForm() {
        if (!isNotEmpty(carOwnerName.getText().toString().trim())) {
            CommonUtils.showToast(context, R.string.please_input_real_name);
            return false;
        }else if (!isNotEmpty(carIdCardNum.getText().toString().trim())) {
            CommonUtils.showToast(context, R.string.please_input_id_num);
            return false;
        }else if (!isNotEmpty(carBrandEdit.getText().toString().trim())) {
            CommonUtils.showToast(context, R.string.please_input_car_brand);
            return false;
        }else if (!isNotEmpty(carTypeEdit.getText().toString().trim())) {
            CommonUtils.showToast(context, R.string.please_input_car_type);
            return false;
        }else if (!isNotEmpty(carPlateEdit.getText().toString().trim())) {
            CommonUtils.showToast(context, R.string.please_input_car_plate);
            return false;
        }else if (!isNotEmpty(carSeatsNumEdit.getText().toString().trim())) {
            CommonUtils.showToast(context, R.string.please_input_seats_num);
            return false;
        }else if (!isNotEmpty(carDriveAgeEdit.getText().toString().trim())) {
            CommonUtils.showToast(context, R.string.please_input_car_age);
            return false;
        }else if (!isNotEmpty(carAgeEdit.getText().toString().trim())) {
            CommonUtils.showToast(context, R.string.please_input_drive_age);
            return false;
        }else if (!isNotEmpty(serviceRouteEdit.getText().toString().trim())) {
            CommonUtils.showToast(context, R.string.please_input_serve_area);
            return false;
        }else if (!isNotEmpty(routePriceEdit.getText().toString().trim())) {
            CommonUtils.showToast(context, R.string.please_input_drive_price);
            return false;
        }else if (!hasImage(verifyPicAlbum)) {
            CommonUtils.showToast(context, R.string.please_upload_drive_license_pic);
            return false;
        }else if (!hasImage(carPicAlbum)) {
            CommonUtils.showToast(context, R.string.please_upload_user_car_pic);
            return false;
        }else if (!hasImage(vehicleLicenceAlbum)) {
            CommonUtils.showToast(context, R.string.please_upload_vehicle_license_pic);
            return false;
        }
        return true;
    }

}
