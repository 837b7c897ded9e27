/*
 * Second step of the plan wizard: a brief text, up to three photos, a seat count and a per-seat
 * cost for seat or cost plans, and a choice among recommended routes for other plans. Form values
 * go into the inherited plan through saveFormToPlan and come back through fillFormFromPlan. Photos
 * live in selectedImages as type 2 (a URL already in the plan) or type 1 (a new local path). New
 * picks reach the list through TalvivanApp's shared selected paths, which onNewIntent merges under
 * code 100. uploadPhotos reuses URLs and uploads new files, counting uploadedCount until it equals
 * the list size; then the form is saved and submitPlan sends the plan with planApi.createPlan.
 */
package cn.talvivan.android.plan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.RouteAdapter;
import cn.talvivan.android.user.dialog.LoadingDialog;
import cn.talvivan.api.PlanService;
import cn.talvivan.customui.ObservableScrollView;
import cn.talvivan.customui.calendar.CalendarView;
import cn.talvivan.customui.imagepicker.adapter.ImageGridAdapter;
import cn.talvivan.customui.imagepicker.model.ImageItem;
import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;
import cn.talvivan.customui.imagepicker.util.ImagePicker;
import cn.talvivan.customui.imagepicker.util.ToastHelper;
import cn.talvivan.model.UserRoute;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CreatePlanSecondActivity extends PlanBaseActivity {
    /**
     * How many images have a URL ready; once it equals selectedImages.size(), the plan is
     * submitted.
     */
    int uploadedCount;
    private BitmapUtil imageHelper;
    /**
     * Limited to three entries by onNewIntent, and shown by imageAdapter, which holds this same
     * list.
     */
    public ArrayList<ImageItem> selectedImages;
    ImageGridAdapter imageAdapter;
    /**
     * Identifies the photo wall's result in onActivityResult.
     */
    public static final int REQUEST_CODE = 10001;
    LoadingDialog pickerDialog;
    private PlanService planApi;
    ListView routeList;
    RouteAdapter routeAdapter;
    /**
     * The same list is given to routeAdapter; showRoutes replaces its contents in place so the
     * adapter sees the change.
     */
    List<UserRoute> routeItems = new ArrayList<>();
    private EditText briefDescEdit;
    LinearLayout recommendTitleArea;
    View recommendDivider;
    private ImageButton addSeatButton;
    TextView seatsNumView;
    EditText costPerSeatEdit;
    Button nextButton;
    private View breakPickPerson;
    private LinearLayout costPerSeatLayout;
    private LinearLayout costDeclareLayout;
    private TextView costDeclareText;
    private RelativeLayout leftSeatLayout;
    private ImageButton reduceSeatButton;
    /**
     * Both flags are copied from the plan in onCreate. They decide which sections are shown and
     * which fields saveFormToPlan writes.
     */
    private boolean isSeatPlan = false;
    boolean hasCost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_create_plan_second);
        ImagePicker.init(this);
        ButterKnife.inject(this);
        selectedImages = new ArrayList<ImageItem>();
        imageHelper = new BitmapUtil(context);
        planApi = new PlanService(context);
        uploadedCount = 0;

        if (plan.isSeatPlan()) {
            isSeatPlan = true;
        } else {
            isSeatPlan = false;
        }
        if (plan.hasCost()) {
            hasCost = true;
        } else {
            hasCost = false;
        }

        // Empties the shared selection and then fills it with the plan's existing image URLs.
        // onNewIntent treats those URLs as already present, so they are not added twice.
        TalvivanApp.clearSelectedPaths();
        loadSelectedPaths();
        initViews();
        showRightText(R.string.cancel, cancelListener);
        // Opens the keyboard on the brief field 200 ms after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(briefDescEdit, InputMethodManager.SHOW_FORCED);
            }
        },200);
    }

    private void loadSelectedPaths() {
        if (plan != null && plan.getImageUrls() != null) {
            for (int i=0; i<plan.getImageUrls().size(); i++) {
                // Type 2 marks a URL that is already uploaded; uploadPhotos only copies it into
                // the plan.
                selectedImages.add(new ImageItem(2, (String) plan.getImageUrls().get(i)));
                TalvivanApp.addSelectedPath((String) (plan.getImageUrls().get(i)));
            }
        }
    }

    @Override
    public void initViews() {
        ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.lay_create_plan_second_scroll);
        scrollView.setOnTouchListener(touchListener);

        leftSeatLayout = (RelativeLayout) findViewById(R.id.lay_left_seat);
        reduceSeatButton = (ImageButton) findViewById(R.id.reduce_num);
        seatsNumView = (TextView) findViewById(R.id.tv_seats_num);
        addSeatButton = (ImageButton) findViewById(R.id.add_num);
        breakPickPerson = findViewById(R.id.break_pick_person);
        costPerSeatLayout = (LinearLayout) findViewById(R.id.lay_cost_per_seat);
        costPerSeatEdit = (EditText) findViewById(R.id.et_cost_per_seat);
        costDeclareLayout = (LinearLayout) findViewById(R.id.lay_cost_declare);
        costDeclareText = (TextView) findViewById(R.id.tv_detail_declare);

        // Seat plans show only the seat counter; cost plans also show the pick-up break, the
        // per-seat cost and the cost notes.
        if (isSeatPlan) {
            leftSeatLayout.setVisibility(View.VISIBLE);
        }
        if (hasCost) {
            leftSeatLayout.setVisibility(View.VISIBLE);
            breakPickPerson.setVisibility(View.VISIBLE);
            costPerSeatLayout.setVisibility(View.VISIBLE);
            costDeclareLayout.setVisibility(View.VISIBLE);
        }

        reduceSeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter text is the source of the count. updateReduceButton disables the
                // minus button at 1, so 2 becomes 1 and stops there; the plus button has no upper
                // limit.
                int seatNumber = Integer.valueOf(seatsNumView.getText().toString());
                seatsNumView.setText(String.valueOf(seatNumber - 1));
                updateReduceButton(seatNumber -1);
            }
        });

        addSeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int seatNumber = Integer.valueOf(seatsNumView.getText().toString());
                seatsNumView.setText(String.valueOf(seatNumber + 1));
                updateReduceButton(seatNumber + 1);
            }
        });

        costPerSeatEdit.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field counts as 0. A cost of 0 or less is drawn gray and a positive
                    // cost dark, for example "0" gray and "50" dark.
                    int costPerSeat = 0;

                    if (costPerSeatEdit.getText().toString().trim().length() > 0) {
                        costPerSeat = Integer.valueOf(costPerSeatEdit.getText().toString().trim());
                    }
                    if (costPerSeat <= 0) {
                        costPerSeatEdit.setTextColor(getResources().getColor(R.color.settingsGray));
                    } else {
                        costPerSeatEdit.setTextColor(getResources().getColor(R.color.colorDark));
                    }
                }
            }
        );
        costDeclareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent declareIntent = new Intent(CreatePlanSecondActivity.this, PlanCostDeclareActivity.class);
                startActivity(declareIntent);
            }
        });


        GridView noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        // The adapter wraps selectedImages itself, so later additions need only
        // notifyDataSetChanged.
        imageAdapter = new ImageGridAdapter(this, selectedImages);
        noScrollgridview.setAdapter(imageAdapter);
        //监听GridView的点击事件
        noScrollgridview.setOnItemClickListener(new ImageGridClickListener(this));

        BriefTextWatcher mBriefWatcher = new BriefTextWatcher(this);

        briefDescEdit = (EditText) findViewById(R.id.plan_brief_desc);
        briefDescEdit.addTextChangedListener(mBriefWatcher);

        // 推荐攻略部分
        routeList = (ListView) findViewById(R.id.recommend_route_list);
        recommendTitleArea = (LinearLayout) findViewById(R.id.recommend_route_title_area);
        recommendDivider = findViewById(R.id.recommend_route_divide);
        RecommendRouteCallback callback = new RecommendRouteCallback(this);

        // Recommendations are requested only for plans with no seats and no cost. The interests
        // are sent as a JSON array string such as ["a","b"], and a missing destination or date is
        // sent as "".
        if (!isSeatPlan && !hasCost) {
            JSONArray jsonArr = new JSONArray();
            for (String interest : plan.getInterests()) {
                jsonArr.put(interest);
            }
            String interests = jsonArr.toString();
            String destination = (CalendarView.selectedDestination == null ? "" : CalendarView.selectedDestination.toString());
            String date = (CalendarView.selectedDate == null ? "" : CalendarView.selectedDate.toString());
            planApi.getRecommendRoutes(interests, plan.getGoal(), destination, date, callback);

        }

        routeAdapter = new RouteAdapter(this, routeItems);
        routeList.setAdapter(routeAdapter);
        // The list is sized to its current, empty contents here; showRoutes sizes it again after
        // routes arrive.
        CommonUtils.fixListViewHeight(routeList);

        pickerDialog = new LoadingDialog(context, getDialogAnchor());

        nextButton = (Button) findViewById(R.id.cpa_next);
        nextButton.setOnClickListener(new NextClickListener(this));

        // Runs last, after every view it writes to has been bound.
        fillFormFromPlan();
    }

    final void noop() {}

    protected View.OnClickListener cancelListener = new CancelClickListener(this);


    /**
     * The minus button is active only above 1; for example 2 enables it and 1 disables it.
     */
    final void updateReduceButton(int num) {
        if (num > 1) {
            reduceSeatButton.setEnabled(true);
            reduceSeatButton.setImageResource(R.drawable.reduce_click);
        } else {
            reduceSeatButton.setEnabled(false);
            reduceSeatButton.setImageResource(R.drawable.reduce);
        }
    }

    final void uploadPhotos() {
        // The counter restarts on each submit. With no images, 0 equals the size of 0, so the plan
        // is submitted at once.
        uploadedCount = 0;
        // post plan
        if (uploadedCount == selectedImages.size()) {
            hideLoading();
            saveFormToPlan();
            submitPlan();
        }

        // post images
        if (selectedImages.size() > 0) {
            // At most the first three images are handled; each index i fills plan image slot i+1.
            for (int i=0; i<selectedImages.size() && i<3; i++) {
                // new image
                if (selectedImages.get(i).getType() == 1) {
                    Bitmap temp = imageHelper.decodePath(selectedImages.get(i).getPath());
                    // A file that cannot be decoded stops the whole submit with a toast. Uploads
                    // already started for earlier indexes have been sent by then.
                    if (temp == null) {
                        CommonUtils.showToast(context, R.string.chosen_photo_invalid);
                        hideLoading();
                        return;
                    }

                    if (temp != null && !temp.isRecycled()) {
                        // The decoded original is recycled after compressing. The compressed copy
                        // is kept in the inherited bitmaps list and uploaded with the tag "plan"
                        // and the index as text; PhotoUploadListener takes each upload's outcome.
                        Bitmap bitmap = BitmapUtil.compress(temp);
                        temp.recycle();

                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmaps.add(bitmap);
                            CommonUtils.uploadImage(context, bitmap, "plan",
                                    String.valueOf(i),
                                    new PhotoUploadListener(this));

                        }
                    }
                }
                else {
                    // reuse url
                    if (i == 0) {
                        plan.setImage1(selectedImages.get(i).getPath());
                    }
                    else if (i == 1) {
                        plan.setImage2(selectedImages.get(i).getPath());
                    }
                    else {
                        plan.setImage3(selectedImages.get(i).getPath());
                    }

                    // Reused URLs count at once. For example, two URLs set image1 and image2, the
                    // count reaches 2 of 2, and the plan is submitted. A URL followed by a new
                    // file gives 1 of 2 and waits for the upload.
                    uploadedCount++;

                    if (uploadedCount == selectedImages.size()) {
                        hideLoading();
                        saveFormToPlan();
                        submitPlan();
                    }
                }
            }
        }
    }

    final void submitPlan() {
        // Nothing is sent once the screen is finishing.
        if (!this.isFinishing()) {
            try {
                showLoading();

                // The current location is attached only when the app has one, with hasLocation set
                // to 1 as the flag.
                if (TalvivanApp.location != null) {
                    plan.setLatitude(TalvivanApp.location.getLatitude());
                    plan.setLongitude(TalvivanApp.location.getLongitude());
                    plan.setHasLocation(1);
                }

                planApi.createPlan(plan, new SubmitPlanCallback(this));

            }
            catch (JSONException e) {
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Code 100 marks a return from the picker. New paths are read from TalvivanApp's shared
        // selection, not from the intent.
        int code = intent.getIntExtra("code", -1);

        switch (code) {
            case 100:
                intent.getStringArrayListExtra("paths");

                // check duplicated in list
                boolean hasNewSelect = false;
                // Each shared path that does not exactly match an entry in selectedImages is added
                // as a new type 1 image. The shared selection is cleared afterwards in every case.
                for (Object object : TalvivanApp.getSelectedPaths()) {
                    String path = object.toString();
                    // test contained
                    boolean contained = false;
                    for (int i=0; i<selectedImages.size(); i++) {
                        if (selectedImages.get(i).getPath().compareTo(path) == 0) {
                            contained = true;
                            break;
                        }
                    }

                    if (contained == false) {
                        // Once three images are held, any further new path shows a toast and stops
                        // the merge. For example, with 2 held and 2 new paths, the first is added
                        // and the second triggers the toast.
                        if (selectedImages.size() == 3) {
                            ToastHelper.show(this, "最多可添加3张图片。");
                            break;
                        }

                        selectedImages.add(new ImageItem(1, path));
                        hasNewSelect = true;
                    }
                }

                TalvivanApp.clearSelectedPaths();

                // The grid is refreshed only when something was actually added.
                if (hasNewSelect == true) {
                    imageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any loading indicator left from an earlier step is hidden each time the screen returns.
        hideLoading();

        // TalvivanApp.isExiting closes this screen whenever it resumes.
        if (TalvivanApp.isExiting == true) {
            finish();
        }

        if (pickerDialog != null) {
            // The picker dialog is closed when the screen comes back from the photo picker.
            pickerDialog.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The form is written into the plan before cleanUp runs.
        saveFormToPlan();
        cleanUp();
    }

    @Override
    public void saveFormToPlan() {
        if(hasCost || isSeatPlan){
            // The stored member count is the seat count plus 1, so 3 seats give 4.
            // fillFormFromPlan subtracts the 1 again.
            this.plan.setMemberCount(Integer.valueOf(seatsNumView.getText().toString()).intValue() + 1);
        }

        if(hasCost){
            String cost = costPerSeatEdit.getText().toString();
            // An empty cost is saved as 0.
            this.plan.setCostPerSeat(cost.length() > 0 ? Integer.valueOf(cost).intValue() : 0);
        }

        this.plan.setBrief(briefDescEdit.getText().toString());

        // -1 means no route is selected, and the plan's route is then left unchanged.
        if (routeAdapter.selectedPosition != -1) {
            this.plan.setRoute(routeItems.get(routeAdapter.selectedPosition));
        }

    }

    @Override
    public void fillFormFromPlan() {
        // The seat count is restored only when both the original plan and the current one have
        // seats or cost; otherwise the layout's default value stays.
        if(originalPlan != null && ((originalPlan.hasCost()) || (originalPlan.isSeatPlan()))) {
            if (hasCost || isSeatPlan) {
                seatsNumView.setText(String.valueOf(plan.getMemberCount() - 1));
            }
        }


        if (hasCost){
            // A cost of 0 leaves the field empty instead of showing "0".
            if (plan.getCostPerSeat() > 0) {
                costPerSeatEdit.setText(String.valueOf(plan.getCostPerSeat()));
            }
        }

        briefDescEdit.setText(plan.getBrief());
    }

    final String briefText() {
        return briefDescEdit.getText().toString();
    }

    /** Shows the routes recommended for the plan, with their title, under the form. */
    final void showRoutes(List<UserRoute> routes) {
        routeItems.clear();
        routeItems.addAll(routes);
        routeAdapter.notifyDataSetChanged();
        // The title and divider are hidden when the list of routes is empty.
        int visibility = routes.isEmpty() ? View.GONE : View.VISIBLE;
        recommendTitleArea.setVisibility(visibility);
        recommendDivider.setVisibility(visibility);
        CommonUtils.fixListViewHeight(routeList);
    }

    /** The photo wall's choice comes back as the shared selection, merged as a return (code 100). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The paths are added to the shared selection and merged through onNewIntent code 100,
            // so the duplicate check and the three-image limit apply here too.
            String[] paths = data.getStringArrayExtra(PhotoWallActivity.EXTRA_SELECTED_LIST);
            if (paths != null) {
                for (String path : paths) {
                    TalvivanApp.addSelectedPath(path);
                }
            }
            onNewIntent(new Intent().putExtra("code", 100));
        }
    }
}
