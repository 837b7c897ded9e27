/*
 * Builds the first step of publishing, in one of two modes: a plain invitation (tour type and
 * title arguments) or a plan tied to an activity (a JSON-serialized ActivityDetail under "activ").
 * onCreate must run first: it takes the host PublishInvitationActivity, its shared Invite draft
 * and the arguments, and the mode then decides which panel onCreateView shows and which Next
 * listener initViews installs. Results from the city picker, search screen and photo wall come
 * back through onActivityResult and update fields used on Next. A picked photo is shown, stored in
 * the draft, compressed and uploaded, and its URL is written back to the draft. Next validates,
 * copies the form into the draft and asks the host to show the second fragment.
 */
package cn.talvivan.android.plan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.UploadCallback;
import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.controller.EmbededActivController;
import cn.talvivan.android.home.SearchActivity;
import cn.talvivan.android.user.SelectCityActivity;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.customui.imagepicker.model.ImageItem;
import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;
import cn.talvivan.model.Activity2;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.City2;
import cn.talvivan.model.Invite;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.DatePickerHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.ItemViewBinder;
import cn.talvivan.util.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishInvitationFristFragment extends BaseFragment {

    /**
     * Passed to PhotoWallActivity when the image button is tapped and matched again in
     * onActivityResult.
     */
    public static final int  PHOTO_REQUEST = 10001;

    private static final String TOUR_TYPE_KEY = "tour_type";
    private static final String TOUR_TITLE_KEY = "tour_title";

    /**
     * Static, so one value is shared by every instance of this fragment. It is "" when nothing was
     * chosen, becomes null when the user types a location different from the last one, and is set
     * to an activity's auid when a search result comes back.
     */
    private static String locationId = "";

    private PublishInvitationActivity activity;
    @BindView(R.id.explain_edit) EditText explainEdit;
    @BindView(R.id.one_person) TextView onePerson;
    @BindView(R.id.more_person) TextView morePerson;
    @BindView(R.id.image_one_choose) View oneChoose;
    @BindView(R.id.image_more_choose) View moreChoose;
    @BindView(R.id.look_limit) View lookLimit;
    @BindView(R.id.next) Button nextButton;
    @BindView(R.id.start_time) View startTimeView;
    @BindView(R.id.end_time) View endTimeView;
    @BindView(R.id.origin) View orginView;
    @BindView(R.id.location) View locationView;
    @BindView(R.id.cost) View costView;
    @BindView(R.id.publish_image_button) ImageView publishImageButton;
    @BindView(R.id.publish_image) ImageView publishImage;
    @BindView(R.id.publish_title) EditText publishTitle;
    @BindView(R.id.publish_activ) View activView;
    @BindView(R.id.publish_invit) View invitView;
    @BindView(R.id.activ_time) View activTimeView;
    @BindView(R.id.activ_detail) LinearLayout activDetailView;

    private TextView startTimeText;
    private TextView endTimeText;
    private TextView planTimeText;
    private View rootView;

    private int tourType;
    private String tourTitle;
    /**
     * Stays 0 until the user picks from the cost dialog, which stores the option index plus one,
     * so 0 never collides with a real choice.
     */
    private int costType = 0;
    /**
     * Stays 0 until a person option is tapped: 1 for the single option, otherwise a value from the
     * "more" dialog.
     */
    private int personCount;
    private City2 selectedCity;
    private ImageItem pickedImage;
    private String planTime;
    private String location = "";
    private String[] costTypes;
    private View activityDetailView;
    private EmbededActivController activityController;
    private ActivityApi activityRequester;

    /**
     * Non-null switches the fragment into activity mode, which decides the visible panel and the
     * Next listener.
     */
    private ActivityDetail activityDetail;

    /**
     * Owned by the host activity and fetched in onCreate; both Next listeners and the upload
     * callback write into it.
     */
    Invite draft;

    /**
     * Filled by loadPlanTimeOptions. When empty, the plan-time row falls back to a free date-time
     * picker instead of a list.
     */
    private List<String> planTimeOptions = new ArrayList<>();

    private TextWatcher locationWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String newLocation = editable.toString();
            // Only a real change drops the link. onActivityResult sets location before setting the
            // same text into the input, so this check sees equal strings and keeps the activity id
            // just picked.
            if (!location.equals(newLocation)){
                location = newLocation;
                locationId = null;
            }
        }
    };

    private View.OnClickListener costClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new AlertDialog.Builder(getActivity())
                .setItems(R.array.invite_cost_type_array, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Rebinds the row so its subtext shows the chosen label; costTypes is loaded
                    // in initViews before this listener can run.
                    costType = which + 1;
                    ItemViewBinder.bindTitleSubtextItem(costView, getString(R.string.activity_cost), null, costTypes[which], costClickListener);
                    dialog.dismiss();
                }
            }).show();
        }
    };

    private View.OnClickListener submitInvitationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The title is copied before validation, so it reaches the draft even when a check
            // below fails.
            draft.setTitle(publishTitle.getText().toString());

            String startTime = startTimeText.getText().toString();

            // Checks run in this order and only the first failure is reported as a toast; nothing
            // else reaches the draft until all pass.
            if (startTime.isEmpty()) {
                CommonUtils.showToast(getActivity(), getString(R.string.error_start_time));
            } else if (selectedCity == null) {
                CommonUtils.showToast(getActivity(), getString(R.string.error_depart));
            } else if (location.isEmpty()) {
                CommonUtils.showToast(getActivity(), getString(R.string.error_activity_place));
            } else if (explainEdit.getText().length() == 0) {
                CommonUtils.showToast(getActivity(), getString(R.string.error_plan_description));
            } else {
                draft.setStartTime(startTime);

                String endTime = endTimeText.getText().toString();
                if (endTime != null) {
                    draft.setEndTime(endTime);
                }

                draft.setDepartCityId(selectedCity.getCityId());
                draft.setDepartName(selectedCity.getCityName());
                draft.setDestNames(location);
                // May be null when the location was typed by hand after a pick, or "" when nothing
                // was picked.
                draft.setActivAuid(locationId);
                draft.setInviteBrief(explainEdit.getText().toString());
                draft.setCostType(costType);
                draft.setPersonCount(personCount);
                activity.showSecondFragment();
            }
        }
    };

    private View.OnClickListener submitActivityListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            draft.setTitle(publishTitle.getText().toString());
            // The text comes either from a loadPlanTimeOptions entry or from the date-time picker,
            // and the branches below take both apart.
            String startTime = planTimeText.getText().toString();
            if (startTime.isEmpty()) {
                CommonUtils.showToast(activity, getString(R.string.error_start_time));
            }else {
                // For an entry ending in "开始", start and end both become the text before the first
                // "开", so "day 10:00开始" gives "day 10:00".
                if (startTime.contains("开始")) {
                    draft.setStartTime(startTime.split("开")[0]);
                    draft.setEndTime(startTime.split("开")[0]);
                }else if (!startTime.contains(" - ")) {
                    draft.setStartTime(startTime);
                    draft.setEndTime(startTime);
                }else {
                    draft.setStartTime(startTime.split(" - ")[0]);
                    // A short tail is a bare clock time: in "day 10:00 - 12:00" the tail "12:00"
                    // has 5 characters, so the end becomes the first word of the start, the day,
                    // plus " 12:00". A longer tail, such as one carrying its own day from
                    // addHours, is used as it stands.
                    if (startTime.split(" - ")[1].length() < 7){
                        draft.setEndTime(startTime.split(" - ")[0].split(" ")[0] + " " + startTime.split(" - ")[1]);
                    }else {
                        draft.setEndTime(startTime.split(" - ")[1]);
                    }
                }
                draft.setInviteBrief(explainEdit.getText().toString());
                draft.setCostType(costType);
                draft.setPersonCount(personCount);
                activity.showSecondFragment();
            }
        }
    };

    /**
     * Creates the fragment in invitation mode; onCreate reads both values back from the arguments.
     */
    public static PublishInvitationFristFragment newTourInstance(int tourType, String tourTitle){
        PublishInvitationFristFragment fragment = new PublishInvitationFristFragment();
        Bundle args = new Bundle();
        args.putInt(TOUR_TYPE_KEY, tourType);
        args.putString(TOUR_TITLE_KEY, tourTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment in activity mode by storing the detail as JSON; onCreate parses it back
     * into activityDetail.
     */
    public static PublishInvitationFristFragment newActivityInstance(ActivityDetail detail){
        PublishInvitationFristFragment fragment = new PublishInvitationFristFragment();
        Bundle args = new Bundle();
        args.putString("activ", new Gson().toJson(detail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a PublishInvitationActivity or this cast throws, and getArguments must
        // be set, which both factories do.
        activity = (PublishInvitationActivity) getActivity();
        draft = activity.getDraft();
        Bundle bundle = getArguments();
        if (bundle.containsKey(TOUR_TYPE_KEY)) {
            tourType = bundle.getInt(TOUR_TYPE_KEY);
        }
        if (bundle.containsKey(TOUR_TITLE_KEY)) {
            tourTitle = bundle.getString(TOUR_TITLE_KEY);
        }
        if (bundle.containsKey("activ")) {
            activityDetail = CommonUtils.fromJson(bundle.getString("activ"), ActivityDetail.class);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_publish_invitation_part1, container, false);
        ButterKnife.bind(this, rootView);
        // The mode picks the visible panel: the invitation panel without an activity, the activity
        // panel with one.
        if (activityDetail == null){
            invitView.setVisibility(View.VISIBLE);
            activView.setVisibility(View.GONE);
        }else {
            activView.setVisibility(View.VISIBLE);
            invitView.setVisibility(View.GONE);
            activityRequester = new ActivityApi(activity);
            // When the passed detail has no date slots, the full detail is fetched by auid. On
            // status 0 it replaces activityDetail and fills the time options, which happens after
            // initViews has already run, so on this path the plan-time row starts without a
            // preset.
            if (activityDetail != null && activityDetail.getDateTimeTicketList() == null){
                activityRequester.getDetail(activityDetail.getAuid(), new JsonCallback() {
                    @Override
                    public void onResult(int statusCode, JSONObject response, String message) throws JSONException {
                        if (statusCode == 0){
                            LogUtil.json("activ detail", response);
                            activityDetail = CommonUtils.fromJson(response.toString(), ActivityDetail.class);
                            loadPlanTimeOptions(activityDetail.getDateTimeTicketList());
                        }
                    }
                });
            }
        }
        initViews();
        return rootView;
    }

    /**
     * 根据Id相应view
     */
    private void initViews(){
        //设置点击事件
        publishImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the photo wall for one image; the answer arrives in onActivityResult under
                // PHOTO_REQUEST.
                PhotoWallActivity.startForResult(PublishInvitationFristFragment.this, PHOTO_REQUEST, 1);
            }
        });
        //开始时间
        startTimeText = (TextView) startTimeView.findViewById(R.id.description);
        // The row is preset to CommonUtils.getDefaultTime(3); tapping opens a date picker that
        // writes into startTimeText, which the invitation Next listener reads.
        ItemViewBinder.bindTitleSubtextItem(startTimeView, getString(R.string.start_time), null, CommonUtils.getDefaultTime(3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerHelper(activity).createDatePicker(startTimeText, true).show();
            }
        });

        //结束时间
        endTimeText = (TextView) endTimeView.findViewById(R.id.description);
        // Same as the start row but preset to CommonUtils.getDefaultTime(6); the picker writes
        // into endTimeText.
        ItemViewBinder.bindTitleSubtextItem(endTimeView, getString(R.string.end_time),
            null, CommonUtils.getDefaultTime(6), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerHelper(activity).createDatePicker(endTimeText, true).show();
            }
        });

        //关联的活动卡片
        if (activityDetail != null){
            // Inflated with attachToRoot false so the card can be handed to the controller first
            // and added to the container afterwards.
            activityDetailView = LayoutInflater.from(activity).inflate(R.layout.controller_plan_activ, activDetailView, false);
            activityController = new EmbededActivController(activity, activityDetailView);
            activityController.bindPlan(activityDetail);
            activDetailView.addView(activityDetailView);
        }
        //活动时间
        planTimeText = (TextView) activTimeView.findViewById(R.id.description);
        // When the detail already carries its slots, the options are built here and the first
        // becomes the row's preset.
        if (activityDetail != null && activityDetail.getDateTimeTicketList() != null){
            loadPlanTimeOptions(activityDetail.getDateTimeTicketList());
            planTime = planTimeOptions.get(0);
        }
        ItemViewBinder.bindTitleSubtextItem(activTimeView, getResources().getString(R.string.plan_time), null, planTime, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no session options the user picks any date and time; otherwise only the
                // listed sessions can be chosen.
                if (planTimeOptions.size() == 0){
                    new DatePickerHelper(activity).createDateTimePicker(planTimeText).show();
                }else {
                    CommonUtils.showListDialog(activity, "", planTimeOptions.toArray(new String[planTimeOptions.size()]) , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            planTimeText.setText(planTimeOptions.get(i));
                        }
                    });
                }
            }
        });
        //出发地
        ItemViewBinder.bindTitleSubtextItem(orginView,
                getString(R.string.search_filter_depart),
                null,
                TalvivanApp.getInstance().getCurrentCity().getCityName(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SelectCityActivity.startFromFragment(PublishInvitationFristFragment.this);
                    }
                });
        // The departure defaults to the app's current city, so the Next city check passes unless
        // the selection is cleared elsewhere.
        selectedCity = TalvivanApp.getInstance().getCurrentCity();
        //地点/玩法
        TextView locationDescText = (TextView)locationView.findViewById(R.id.description);
        locationDescText.setTextColor(getResources().getColor(R.color.talvivan_blue_text2));
        ItemViewBinder.bindInputWithLinkItem(locationView,
                getString(R.string.plan_location),
                getString(R.string.hint_plan_location_tour),
                getString(R.string.choose_plan),
                locationWatcher, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null id, left by typing in the location field, is reset to "" before it is
                    // passed to the search screen.
                    if (locationId == null){
                        locationId = "";
                    }
                    // The search screen's answer comes back through onActivityResult and may set
                    // both location and locationId.
                    SearchActivity.startFromFragment(PublishInvitationFristFragment.this, SearchActivity.TYPE_CLOSE_RESULT, tourTitle, tourType, locationId);
                }
        });
        //每人/人均花费
        costTypes = getResources().getStringArray(R.array.invite_cost_type_array);
        // The row starts with no subtext; costClickListener fills it once an option is picked.
        ItemViewBinder.bindTitleSubtextItem(costView, getString(R.string.activity_cost), null, null, costClickListener);
        //人数
        onePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onePerson.setTextColor(getResources().getColor(R.color.selected_day_background));
                oneChoose.setVisibility(View.VISIBLE);
                moreChoose.setVisibility(View.GONE);
                morePerson.setTextColor(getResources().getColor(R.color.talvivan_black_text2));
                morePerson.setText(R.string.more_person);
                personCount = 1;
            }
        });
        morePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setItems(R.array.invite_person_more, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                morePerson.setTextColor(getResources().getColor(R.color.selected_day_background));
                                moreChoose.setVisibility(View.VISIBLE);
                                oneChoose.setVisibility(View.GONE);
                                onePerson.setTextColor(getResources().getColor(R.color.talvivan_black_text2));
                                onePerson.setText(R.string.one_person);
                                // Index 0 gives 2 people; the tenth option, index 9, gives 11,
                                // which is stored as 50.
                                personCount = which + 2;
                                if (personCount ==11){
                                    personCount = 50;
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        //隐藏查看限制
        lookLimit.setVisibility(View.GONE);
        //下一步
        nextButton.setOnClickListener(activityDetail == null ? submitInvitationListener : submitActivityListener);
    }

    /**
     * Appends to planTimeOptions without clearing it, one entry per time slot of every date, each
     * prefixed with the date and a space.
     */
    private void loadPlanTimeOptions(List<ActivityDetail.DateSlot> data){
        if (data != null){
            for (ActivityDetail.DateSlot activDate : data) {
                String date = activDate.getDate();
                for (ActivityDetail.TimeSlot ticketGroup : activDate.getTimeTicketList()) {
                    // Each slot time is split on " - ". "10:00 - 10:00" becomes "10:00开始". If
                    // compareTime reports the start as later than the end, as for "22:00 - 02:00",
                    // the end is replaced by addHours applied to the date plus " 02:00" with 24
                    // hours. Any other range is kept as given.
                    String sessionTime =
                        ticketGroup.getTime().split(" - ")[0]
                            .equals(ticketGroup.getTime().split(" - ")[1]) ?
                            ticketGroup.getTime().split(" - ")[0] + "开始" :
                            CommonUtils.compareTime(
                                ticketGroup.getTime().split(" - ")[0] + ":00",
                                ticketGroup.getTime().split(" - ")[1] + ":00") > 0 ? ticketGroup
                                .getTime().split(" - ")[0]
                                + " - " + CommonUtils.addHours(
                                date + " " + ticketGroup.getTime().split(" - ")[1], 24) :
                                ticketGroup.getTime();
                    planTimeOptions.add(date + " " + sessionTime);
                }
            }
        }
    }

    /**
     * Displays the picked image in the preview and makes the preview visible.
     */
    public void showPickedImage(ImageItem imageItem){
        TalvivanUtil.loadImage(publishImage, imageItem.getPath());
        publishImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick leaves every field as it was.
        if (resultCode == Activity.RESULT_OK) {

            // A result for request code 259 carries a city, which becomes the departure and is
            // shown in the origin row with its click handler rebound.
            if (requestCode == 259) {
                City2 city = SelectCityActivity.getCityFromIntent(data);
                selectedCity = city;
                ItemViewBinder.bindTitleSubtextItem(orginView, getString(R.string.search_filter_depart), null,
                        city.getCityName(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SelectCityActivity.startFromFragment(PublishInvitationFristFragment.this);
                            }
                        });
            } else if (requestCode == SearchActivity.REQUEST_CODE_ACTIVITY) {
                // The picked activity arrives as JSON under "INENT_ACTIV"; if it does not parse,
                // location and id stay unchanged.
                String activityInfoJson = data.getStringExtra("INENT_ACTIV");
                Activity2 activityInfo = CommonUtils.fromJson(activityInfoJson, Activity2.class);
                if (activityInfo != null) {
                    // location is set before the input text, so the watcher sees no change and
                    // keeps this id.
                    locationId = activityInfo.getAuid();
                    location = activityInfo.getTitle();
                    ((EditText)locationView.findViewById(R.id.input)).setText(location);
                }
            } else if (requestCode == PHOTO_REQUEST){
                String[] paths = data.getStringArrayExtra("selected_list");
                if (paths != null) {
                    for (String imagePath : paths) {
                        try {
                            if(!imagePath.startsWith("file://")){
                                imagePath = Uri.fromFile(new File(imagePath)).toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pickedImage = new ImageItem(1, imagePath);
                    }

                    // Shows the pick, records it in the draft and starts the upload, whose result
                    // fills in the URL later.
                    showPickedImage(pickedImage);
                    draft.setImagePicker(pickedImage);
                    uploadPickedImage();
                }
            }
        }
    }

    /**
     * 上传选择的图片
     */
    private void uploadPickedImage() {
        if (pickedImage != null) {
            LogUtil.info("image", CommonUtils.toJson(pickedImage));
            // Captured so the upload callback can tell whether the user has picked another image
            // since this upload began.
            final ImageItem uploading = pickedImage;
            Glide.with(getActivity())
                    .load(pickedImage.getPath())
                    .asBitmap()
                    // the bitmap is recycled below, so none is kept for the next pick
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed load is reported to the host through onImageInvalid.
                            CommonUtils.showToastRes(activity, R.string.chosen_photo_invalid);
                            activity.onImageInvalid();
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource == null) {
                                CommonUtils.showToastRes(activity, R.string.chosen_photo_invalid);
                                activity.onImageInvalid();
                            } else if (!resource.isRecycled()) {
                                // The original bitmap is recycled right after compression and only
                                // the compressed copy is uploaded.
                                Bitmap compressed = BitmapUtil.compress(resource);
                                resource.recycle();
                                if (compressed != null && !compressed.isRecycled()) {
                                    CommonUtils.uploadImage(activity, compressed, "invite", "", new UploadCallback() {
                                        @Override
                                        public void onComplete(String key, ResponseInfo info, JSONObject rsp, String referenceId) {
                                            // A null key means the upload failed. An earlier
                                            // pick's answer is left alone.
                                            if (key == null && uploading == pickedImage) {
                                                activity.onImageUploadFailed();
                                            } else if (uploading == pickedImage) {
                                                String url = "http://download.example/" + key;
                                                pickedImage.setUrl(url);
                                                pickedImage.setStatus(2);
                                                draft.setSinglePhotoUrl(url);
                                                draft.setImagePicker(pickedImage);
                                                if (activity.isSecondFragmentReady()) {
                                                    activity.commitSecondFragment();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });

        }
    }
}
