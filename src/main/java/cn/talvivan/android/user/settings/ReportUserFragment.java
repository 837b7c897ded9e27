/*
 * Builds a report screen. newInstance passes a report type, a guid and optional image paths, and
 * onCreateView shows a reason list, a free-text field and a photo grid. Picker results arrive in
 * onActivityResult, which rebuilds the images list and redraws the grid through refreshImages,
 * while images deleted in the viewer are dropped from both. The activity's submit button calls
 * uploadImages, which fills uploadedUrls slot by slot and counts finished items in uploadedCount.
 * When that count equals the list size, submitReport sends the reason, text and URLs, then closes
 * the screen.
 */
package cn.talvivan.android.user.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ReportReasonListAdapter;
import cn.talvivan.android.tourpic.TourPicBlockLayout;
import cn.talvivan.android.tourpic.ViewTourPicActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.callback.UploadCallback;
import cn.talvivan.customui.ObservableScrollView;
import cn.talvivan.customui.imagepicker.model.ImageItem;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报
 */
public class ReportUserFragment extends BaseFragment {

    public static final String KEY_TYPE = "type";

    public static final String KEY_GUID = "guid";

    public static final String KEY_IMAGE = "image";

    /**
     * The fragment does not interpret these values; reportType is passed unchanged to
     * UserApi.reportUser.
     */
    public static final int REPORT_TYPE_FIRST = 0;
    public static final int REPORT_TYPE_SECOND = 1;
    public static final int REPORT_TYPE_THIRD = 2;

    /**
     * The image list may be null, in which case the grid starts empty.
     */
    public static ReportUserFragment newInstance(int type, String guid, ArrayList<String> image) {
        ReportUserFragment fragment = new ReportUserFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_GUID, guid);
        args.putStringArrayList(KEY_IMAGE, image);
        fragment.setArguments(args);
        return fragment;
    }

    private String reportedGuid;
    private int reportType;
    private UserApi userApi;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        reportedGuid = getArguments().getString(KEY_GUID);
        reportType = getArguments().getInt(KEY_TYPE);
        userApi = new UserApi(getActivity());
        images = new ArrayList<ImageItem>();
        ArrayList<String> arrayList_Image = getArguments().getStringArrayList(KEY_IMAGE);
        if (arrayList_Image != null)
            for (String imgPath : arrayList_Image) {
                // Type 2 marks a path needing no upload, since uploadImages uploads only type 1
                // items, so paths given as arguments are reported as they are.
                ImageItem imageItem = new ImageItem(2, imgPath);
                images.add(imageItem);
            }

        View rootView = inflater.inflate(R.layout.fragment_report_user, container, false);

        ObservableScrollView reportUserScrollView = (ObservableScrollView) rootView.findViewById(R.id.report_user_scroll_layout);

        RecyclerView reasonList = (RecyclerView) rootView.findViewById(R.id.reason_list);
        mReasonEdit = (EditText) rootView.findViewById(R.id.et_report_reason);

        LinearLayout photoLayout = (LinearLayout) rootView.findViewById(R.id.select_container);
        TextView tvNeedKnow = (TextView) rootView.findViewById(R.id.tv_need_know);

        // Hides the keyboard on every touch of the scroll area; returning false leaves the touch
        // unconsumed so scrolling still works.
        reportUserScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideKeyboard(getActivity());
                return false;
            }
        });

        // Kept in a field because the upload and response callbacks later call the activity's
        // progress and failure methods; the cast requires an OtherUserSettingsActivity host.
        activity = (OtherUserSettingsActivity) getActivity();
        activity.setTitle(R.string.title_activity_report_user);
        activity.showRightText(R.string.submit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ReportUserFragment.this.uploadImages();
            }
        });

        // These six labels are the choices the adapter shows; submitReport reads the chosen one
        // back through getSelectedReason.
        String[] reasons = {"广告骚扰", "色情低俗", "侮辱诋毁", "政治敏感", "欺诈骗钱", "盗取图片"};
        List<String> reasonTexts = new ArrayList<String>();
        Collections.addAll(reasonTexts, reasons);

        // notifyDataSetChanged below makes the list draw the labels once adapter and layout
        // manager are set.
        reasonAdapter = new ReportReasonListAdapter(getActivity(), reasonTexts);
        reasonList.setLayoutManager(new LinearLayoutManager(getActivity()));
        reasonList.setAdapter(reasonAdapter);
        reasonAdapter.notifyDataSetChanged();

        // refreshImages repeats this setupViews, addPhoto, refreshLayout sequence after a new pick.
        photoGrid = new TourPicBlockLayout(getActivity(), photoLayout, 3, 3);
        photoGrid.setFragment(this);
        photoGrid.setupViews();
        if (images != null)
            for (ImageItem image : images) {
                photoGrid.addPhoto(image);
            }
        photoGrid.refreshLayout();

        tvNeedKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalvivanUtil.openWebPage(getActivity(), "举报须知", "http://www.app.example/web/report/user/policy/");
            }
        });
        return rootView;
    }

    private OtherUserSettingsActivity  activity;

    /**
     * Number of images whose final URL is known for the current submit press; reset to zero at the
     * start of uploadImages.
     */
    private int uploadedCount;
    private ReportReasonListAdapter reasonAdapter;
    private EditText mReasonEdit;

    /**
     * Items of type 1 hold local file URIs still to upload, and items of type 2 hold remote paths.
     * A finished upload rewrites its entry to type 2 with the remote URL, so a later press does
     * not upload it again.
     */
    public ArrayList<ImageItem> images;

    /**
     * Kept index-aligned with images, so slot i always holds the path or URL of images.get(i).
     */
    private List<String> uploadedUrls = new ArrayList<String>();

    /**
     * Shows the submitting state, seeds uploadedUrls with the current paths, then resolves each
     * item. Remote items count at once, while local ones are decoded, compressed and uploaded
     * asynchronously, and whichever item completes the count calls submitReport.
     */
    private void uploadImages() {
        activity.showSubmitting();
        uploadedCount = 0;
        // Each item's URL takes its place in the list, so the report keeps the grid's order.
        uploadedUrls.clear();
        for (ImageItem image : images) {
            uploadedUrls.add(image.getPath());
        }
        // With no images the count 0 already equals size 0, so progress is dismissed and the
        // report is sent at once with an empty URL list.
        if(uploadedCount == images.size()){
            activity.dismissProgress();
            submitReport();
        }

        if (images.size() > 0) {
            for (int i = 0; i < images.size() && i < 3; i++) {
                final String filePath = images.get(i).getPath();
                if (images.get(i).getType() == 1) {
                    // A final copy of the loop index for the inner callbacks; it becomes the
                    // upload tag that later picks the slot to fill.
                    final int index = i;
                    Glide.with(getActivity())
                            .load(filePath)
                            .asBitmap()
                            // the bitmap is recycled below, so none is kept for the next press
                            .skipMemoryCache(true)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                                    // A failed load is passed to the activity; uploadedCount then
                                    // never reaches the list size, so this press sends no report.
                                    activity.onUploadFailed();
                                }

                                @Override
                                public void onResourceReady(Bitmap loadedImage,
                                        GlideAnimation<? super Bitmap> animation) {
                                    // A null bitmap shows an invalid-photo toast and dismisses
                                    // progress without submitting.
                                    if (loadedImage == null) {
                                        CommonUtils.showToastRes(getActivity(), R.string.chosen_photo_invalid);
                                        activity.dismissProgress();
                                        return;
                                    } else if (loadedImage != null) {

                                        // A recycled bitmap cannot be read, so this pass fails and
                                        // the report stays unsubmitted.
                                        if(loadedImage.isRecycled()){
                                            activity.onUploadFailed();
                                            return;
                                        }
                                        Bitmap bitmap = BitmapUtil.compress(loadedImage);
                                        // The source is recycled once the upload copy exists. If
                                        // BitmapUtil.compress returned the same object, it is
                                        // recycled here and the check below drops it.
                                        loadedImage.recycle();

                                        if(bitmap == null || bitmap.isRecycled()){
                                            activity.onUploadFailed();
                                            return;
                                        }
                                        // The compressed bitmap is added to the activity's bitmaps
                                        // list before its upload starts.
                                        activity.bitmaps.add(bitmap);

                                        // The tag is the index as text, such as "1", and comes
                                        // back unchanged in onComplete.
                                        CommonUtils.uploadImage(getActivity(), bitmap, "plan", String.valueOf(index),
                                                new UploadCallback() {
                                                    @Override
                                                    public void onComplete(String url, ResponseInfo info, JSONObject response, String tag) {
                                                        if (url == null) {
                                                            activity.onUploadFailed();   //上传失败
                                                            return;
                                                        }
                                                        // Counted only once a URL has arrived, so a failed
                                                        // upload never adds to the total.
                                                        uploadedCount++;

                                                        // The returned key is joined to the download host to
                                                        // form the full URL stored for the report.
                                                        String image = "http://download.app.example/" + url;
                                                        //保持顺序
                                                        int position = Integer.valueOf(tag);
                                                        // With three images where only item 1 is local, tag
                                                        // "1" writes its URL into slot 1 while slots 0 and 2
                                                        // keep their remote paths, whatever order the
                                                        // uploads finish in.
                                                        uploadedUrls.set(position, image);
                                                        images.get(position).setType(2);
                                                        images.get(position).setPath(image);

                                                        // Uploads finish in any order, so the check runs
                                                        // after each one and only the one that brings the
                                                        // count level with the list size submits.
                                                        if (uploadedCount == images.size()) {
                                                            // all images uploaded successfully.
                                                            activity.dismissProgress();
                                                            submitReport();
                                                        }
                                                    }
                                                });


                                    }
                                }
                            });
                } else {
                    // Remote items count as uploaded at once, and their path stays in the list
                    // unchanged.
                    uploadedUrls.set(i, filePath);
                    uploadedCount++;

                    if (uploadedCount == images.size()) {
                        // all images uploaded successfully.
                        activity.dismissProgress();
                        submitReport();
                    }
                }
            }
        }
    }

    /**
     * Skipped while the activity is finishing, so no request is made for a closing screen.
     */
    private void submitReport() {

        if (!activity.isFinishing()) {
            // getSelectedReason supplies the reason picked in the list, and the trimmed free text
            // goes alongside it.
            userApi.reportUser(reportType, reportedGuid,
                    reasonAdapter.getSelectedReason(), mReasonEdit.getText().toString().trim(), uploadedUrls,
                    new ResponseListener() {

                        @Override
                        public void onResponse(int rc, JSONObject response, String reason) throws JSONException {
                            // The server's reason is shown whatever rc is, and the screen, if still
                            // open, closes either way.
                            CommonUtils.showToast(activity, reason);
                            // The toast uses the saved activity and so appears even after the
                            // fragment is detached; the fragment manager calls below need the
                            // fragment still added.
                            if (!isAdded()) {
                                return;
                            }
                            FragmentManager fm = getFragmentManager();
                            fm.popBackStack();
                            if (fm.getBackStackEntryCount() == 0) {
                                getActivity().finish();
                            }
                        }
                    });
        }
    }


    private TourPicBlockLayout photoGrid;
    /**
     * Request code for the image picker; onActivityResult matches it to read the returned
     * "selected_list" paths.
     */
    public final static int REQUEST_PICK_IMAGES = 10001;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGES) {
            if (resultCode == Activity.RESULT_OK) {
                String[] results = data.getStringArrayExtra("selected_list");
                if (results != null) {

                    // A picker result replaces the whole selection rather than adding to it.
                    images.clear();
                    for (String imgPath : results) {

                        // Keeps at most nine images: on reaching a tenth path it shows a toast and
                        // ignores the rest.
                        if (images.size() == 9) {
                            CommonUtils
                                    .showToast(activity,
                                            "最多可添加9张图片。");
                            break;
                        }

                        try {
                            if (!imgPath.startsWith("file://") && !imgPath.startsWith("http://")) {
                                Uri uri = Uri.fromFile(new File(imgPath));
                                imgPath = uri.toString();
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Type 1 marks file URIs for upload; anything else is taken as remote and
                        // keeps its path.
                        if (imgPath.startsWith("file://")) {
                            images.add(new ImageItem(1, imgPath));
                        } else {
                            images.add(new ImageItem(2, imgPath));
                        }
                    }
                    refreshImages();
                }
                // Returning here keeps a picker result from falling through to the viewer branch.
                return;
            }
        } else if (requestCode == ViewTourPicActivity.REQUEST_VIEW_PICKED) {
            if (resultCode == Activity.RESULT_OK) {
                // The viewer returns the path of the photo the user deleted.
                String uri = data.getStringExtra("path");
                if (uri != null) {
                    ImageItem toRemove = null;
                    for (int i = 0; i < images.size(); i++) {
                        // Only the first item with an equal path is removed, so a duplicate path
                        // leaves its other copies in place.
                        if (uri.equals(images.get(i).getPath())) {
                            toRemove = images.get(i);
                            break;
                        }
                    }
                    if (toRemove != null) {
                        images.remove(toRemove);
                        photoGrid.removePhoto(toRemove);
                        photoGrid.refreshLayout();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the grid from images, clearing it first so earlier photos are not shown twice.
     */
    private void refreshImages() {

        for (ImageItem image : images) {
            LogUtil.e("refresh", "uri：" + image.toString());
        }

        photoGrid.clearPhotos();
        photoGrid.setupViews();
        if (images != null) {
            for (ImageItem image : images) {
                photoGrid.addPhoto(image);
            }
        }
        LogUtil.e("refresh","refresh");
        photoGrid.refreshLayout();
    }
    @Override public void onResume() {
        super.onResume();
        // Dismisses any progress dialog still open when the fragment returns to the foreground,
        // for example after the picker or viewer closes.
        activity.dismissProgress();
    }

}
