/*
 * Shows a full-screen, swipeable gallery of posted photos, one pager page per image URL, with the
 * date, place, text and comment and like counts of the post that owns the image on screen.
 * onCreate decodes the post list from the intent and flattens it into two parallel lists: image
 * URLs, and the owning post for each image. It then binds the pager, whose listener keeps
 * currentPosition in step, refreshes the details and fetches the next page of posts near the end.
 * The top-right menu saves the image, deletes one's own post or opens the report screen for
 * others' posts. A local broadcast of a deleted photo removes its pages here too.
 */
package cn.talvivan.android.tourpic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseActivity;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.user.settings.OtherUserSettingsActivity;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.model.Post;
import cn.talvivan.model.FeedItem;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.ImageDownloader;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看自己或他人发布的照片
 */
public class ViewMyPhotoActivity extends BaseActivity {
    /**
     * Posts of the current batch, decoded from the intent or from the latest page response;
     * buildPhotoLists flattens them.
     */
    private List<FeedItem> photoWrappers = new ArrayList<>();
    /**
     * One entry per pager page; index i here matches index i in photos, and the adapter's count is
     * this list's size.
     */
    private List<String> photoUrls = new ArrayList<>();
    /**
     * Parallel to photoUrls: the owning post for each image, so a post with three images appears
     * three times in a row.
     */
    private List<FeedItem> photos = new ArrayList<>();

    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.title) TextView mTitleView;
    @BindView(R.id.subtitle) TextView mSubtitleView;
    @BindView(R.id.menu_img_area) View rightMenu;

    @BindView(R.id.photo_content) TextView contentView;
    @BindView(R.id.photo_comment) View commentView;
    @BindView(R.id.photo_comment_num) TextView commentNumberView;
    @BindView(R.id.photo_praise) View praiseView;
    @BindView(R.id.photo_praise_num) TextView praiseNumberView;

    /**
     * Index into photoUrls and photos of the page on screen; the menu, save, delete and detail
     * actions all read it.
     */
    private int currentPosition = 0;
    /**
     * Added to the opened post's first page to choose the starting page, e.g. a post starting at
     * page 4 with photoIndex 1 opens page 5.
     */
    private int photoIndex;//urlList中图片的index
    private String puid;
    private String uuid;
    /**
     * Paging cursor sent with getUserPhotoList and replaced by the OrderStr the server returns.
     */
    private String orderStr;
    private PhotoApi photoApi;
    /**
     * Guards loadMorePhotos so only one page request is in flight at a time.
     */
    private boolean canLoadMore = true;
    /**
     * Created on the main thread in onCreate; the copy thread in downloadPhoto posts its result
     * back through it.
     */
    private Handler handler;
    public static final String EXTRA_PHOTO_WRAPPER_LIST = "photo_wrapper_list";
    public static final String EXTRA_PUID = "puid";
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_PHOTO_INDEX = "photoIndex";
    public static final String EXTRA_ORDER_STR = "orderStr";
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;

    /**
     * Passes the list as a JSON string extra; onCreate parses it back with CommonUtils.
     */
    public static void start(Context context, String uuid, List<FeedItem> photoWrapperList,
                             String puid, int photoIndex, String orderStr) {
        Intent intent = new Intent(context, ViewMyPhotoActivity.class);
        intent.putExtra(EXTRA_PHOTO_WRAPPER_LIST, new com.google.gson.Gson().toJson(photoWrapperList));
        intent.putExtra(EXTRA_UUID, uuid);
        intent.putExtra(EXTRA_PUID, puid);
        intent.putExtra(EXTRA_PHOTO_INDEX, photoIndex);
        // uuid and orderStr are kept for requesting further pages of that user's photos.
        intent.putExtra(EXTRA_ORDER_STR, orderStr);
        context.startActivity(intent);
        LogUtil.log("startActivity");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the full-screen viewer before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent i = getIntent();
        // Without an intent there is nothing to show, so the activity closes before any view is
        // bound.
        if (i == null) {
            finish();
            return;
        }
        handler = new Handler();
        String str = i.getStringExtra(EXTRA_PHOTO_WRAPPER_LIST);
        List<FeedItem> wrapper = CommonUtils.parseList(str, FeedItem.class);
        for (FeedItem w : wrapper) {
            photoWrappers.add(w);
        }
        puid = i.getStringExtra(EXTRA_PUID);
        uuid = i.getStringExtra(EXTRA_UUID);
        photoIndex = i.getIntExtra(EXTRA_PHOTO_INDEX, 0);
        orderStr = i.getStringExtra(EXTRA_ORDER_STR);
        // The lists are built before the layout is inflated, and setupViews relies on the
        // currentPosition this step sets.
        buildPhotoLists();
        setContentView(R.layout.activity_view_my_photo);
        ButterKnife.bind(this);
        photoApi = new PhotoApi(context);

        broadcastManager = LocalBroadcastManager.getInstance(context);
        // Listens for photo deletions made on other screens so the same post's pages drop out of
        // this gallery; it is unregistered in onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("intent_photo_deleted".equals(action)) {
                    String deletedUuid = intent.getStringExtra("extra_guid");
                    removePhotoByUuid(deletedUuid);
                }
            }
        };
        BroadcastHelper.registerReceiver(broadcastManager, receiver, new String[]{"intent_photo_deleted",});

        setupViews();
    }

    /**
     * Appends each post's image URLs to photoUrls, and the post itself once per URL to photos,
     * skipping posts of type 2. currentPosition becomes the index of the first image of the post
     * whose puid matches the opened one; e.g. posts with 2 and 3 images before it put it at 5. The
     * method appends to the existing lists rather than rebuilding them.
     */
    private void buildPhotoLists() {
        for (FeedItem w : photoWrappers) {
            Post info = w.getPhoto();
            if (info.getType() == 2) {
                continue;
            }
            if (info.getPuid().equals(puid)) {
                currentPosition = photoUrls.size();
            }
            List<String> photoUrlList = info.getPhotoUrls();
            photoUrls.addAll(photoUrlList);
            for (int i = 0; i < photoUrlList.size(); i++) {
                photos.add(w);
            }
        }
    }

    /**
     * Fills the details for the starting page, wires the menu, the back button and the pager, then
     * jumps to the opened image.
     */
    private void setupViews() {
        updatePhotoView();

        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int options;
                // The menu offered depends on whether the current image's post was created by the
                // signed-in user.
                if (photos.get(currentPosition).getCreateUserWrapper().getUser().getUuid().equals(TalvivanApp.getInstance().getUid())) {
                    options = R.array.my_photo_options;
                } else {
                    options = R.array.others_photo_options;
                }
                CommonUtils.showListDialog(ViewMyPhotoActivity.this, 0, options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item in the chosen options array; index
                        // 1 means delete for one's own photos and report for others', so the
                        // ownership check is repeated here.
                        switch (which) {
                            case 0://save photo
                                savePhoto();
                                break;
                            case 1://delete own photo, or open the other user's settings
                                if (photos.get(currentPosition).getCreateUserWrapper().getUser().getUuid().equals(TalvivanApp.getInstance()
                                        .getUid())) {
                                    confirmDeletePhoto();
                                } else {
                                    openUserSettings();
                                }
                                break;
                        }
                    }
                });
            }
        });

        findViewById(R.id.left_img_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Starts a page request when the second-to-last image is selected; with 10 images
                // that is position 8. Lists of one or two images never trigger it.
                if (canLoadMore && photoUrls.size() > 2 && position == (photoUrls.size() - 2)) {
                    loadMorePhotos();
                }
                updatePhotoView();
            }
        });

        // Jumps to the tapped image: the first page of its post plus the image's index within that
        // post.
        mViewPager.setCurrentItem(currentPosition + photoIndex);

    }

    /**
     * Fetches the next page of the user's posts with the stored cursor and appends their images to
     * the pager.
     */
    private void loadMorePhotos() {
        // Set back to true once the response arrives.
        canLoadMore = false;
        photoApi.getUserPhotoList(uuid, orderStr, new JsonCallback() {
            @Override
            public void onResponse(int rs, JSONObject message, String failureMessage) throws JSONException {
                // rs 0 marks success; on any other code nothing changes, but the flag below is
                // still reset so a later swipe can retry.
                if (rs == 0) {
                    LogUtil.json("PhotoWrapperList", message);
                    if (message.has("OrderStr")) {
                        orderStr = message.getString("OrderStr");
                    }
                    List<FeedItem> wrapper = CommonUtils.parseList(message.optString("PhotoWrapperList"), FeedItem.class);
                    // An empty page leaves everything as it is. photoWrappers is replaced rather
                    // than extended because buildPhotoLists appends to the flattened lists.
                    if (wrapper.size() > 0) {
                        photoWrappers.clear();
                        for (FeedItem w : wrapper) {
                            photoWrappers.add(w);
                        }
                        buildPhotoLists();
                        // Because getItemPosition returns POSITION_NONE, this call makes the pager
                        // recreate its pages.
                        mViewPager.getAdapter().notifyDataSetChanged();
                        updatePhotoView();
                    }
                }
                canLoadMore = true;
            }
        });
    }

    /**
     * Opens the report screen with the current post's puid and thumbnail URLs.
     */
    private void openUserSettings() {
        OtherUserSettingsActivity.startReport(context, 1, 2,
                photos.get(currentPosition).getPhoto().getPuid(), photos.get(currentPosition).getPhoto().getThumbPhotoUrls());
    }

    /**
     * Shows the current post's details; a post with several images shows the same text on each of
     * its pages. The listeners are rebound on every call so they act on the post now on screen.
     */
    private void updatePhotoView() {
        final FeedItem wrapper = photos.get(currentPosition);
        final Post info = photos.get(currentPosition).getPhoto();
        mTitleView.setText(formatDate(info.getCreateTime()));
        mSubtitleView.setText("于 " + info.getPlaceName());
        contentView.setText(info.getContent());
        // A zero count shows the label text instead of the number.
        commentNumberView.setText(info.getCommentNum() == 0 ? "评论" : String.valueOf(info.getCommentNum()));
        praiseNumberView.setText(info.getLikeNum() == 0 ? "赞" : String.valueOf(info.getLikeNum()));

        // This listener reads currentPosition at click time. The like handler below captures
        // wrapper and info now instead, so it acts on the post that was current at the last
        // refresh.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoDetailActivity.start(context, photos.get(currentPosition));
            }
        };
        commentView.setOnClickListener(listener);
        contentView.setOnClickListener(listener);
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // likeType 1 means the user already likes the post, so a tap removes the like; any
                // other value adds one.
                if (wrapper.getLikeType() == 1) {//unlike api
                    photoApi.unlikePhoto(wrapper.getPhoto().getPuid(), new JsonCallback() {
                        @Override
                        public void onResponse(int rs, JSONObject message, String failureMessage) throws JSONException {
                            if (rs == 0) {
                                LogUtil.json("delPhotoLike", message);
                                // The response is read as a FeedItem, and its like state and count
                                // are copied onto the cached post so every page of that post shows
                                // them.
                                FeedItem newWrapper = new com.google.gson.Gson().fromJson(message.toString(), FeedItem.class);
                                wrapper.setLikeType(newWrapper.getLikeType());
                                info.setLikeNum(newWrapper.getPhoto().getLikeNum());
                                updatePhotoView();
                                com.umeng.analytics.MobclickAgent.onEvent(context, "TourPicList_UnPrise");
                                // Tells other screens listening locally about the new like state
                                // and count for this puid.
                                BroadcastHelper.sendTourpicPraiseChanged(broadcastManager,
                                        wrapper.getPhoto().getPuid(), wrapper.getLikeType(), info.getLikeNum());
                            }
                        }
                    });
                } else {//like api
                    photoApi.likePhoto(wrapper.getPhoto().getPuid(), new JsonCallback() {
                        @Override
                        public void onResponse(int rs, JSONObject message, String failureMessage) throws JSONException {
                            if (rs == 0) {
                                LogUtil.json("addPhotoLike", message);
                                FeedItem newWrapper = new com.google.gson.Gson().fromJson(message.toString(), FeedItem.class);
                                wrapper.setLikeType(newWrapper.getLikeType());
                                info.setLikeNum(newWrapper.getPhoto().getLikeNum());
                                updatePhotoView();
                                com.umeng.analytics.MobclickAgent.onEvent(context, "TourPicList_UnPrise");
                                BroadcastHelper.sendTourpicPraiseChanged(broadcastManager,
                                        wrapper.getPhoto().getPuid(), wrapper.getLikeType(), info.getLikeNum());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Reformats a server timestamp in yyyy-MM-dd HH:mm:ss form into the yyyy年MM月dd日 HH:mm form,
     * dropping the seconds. Input that fails to parse is returned unchanged.
     */
    private String formatDate(String str) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String result = str;
        try {
            Date date1 = sdf1.parse(str);
            result = sdf2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Asks for confirmation, then deletes the current image's post on the server.
     */
    private void confirmDeletePhoto() {
        CommonUtils.showConfirmDialog(this, getString(R.string.delete_my_photo_hint),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The puid is read when the user confirms, not when the dialog opens.
                        final String deletePuid = photos.get(currentPosition).getPhoto().getPuid();
                        photoApi.deletePhoto(deletePuid, new JsonCallback() {
                            @Override
                            public void onResponse(int rs, JSONObject message, String failureMessage) throws JSONException {
                                if (rs == 0) {
                                    // Other screens are told of the deletion, and this screen
                                    // drops the post's pages itself.
                                    BroadcastHelper.sendPhotoDeleted(broadcastManager, deletePuid);
                                    removePhotoByUuid(deletePuid);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Removes every page whose post has the given puid from both parallel lists, keeping
     * currentPosition on the same image when earlier pages go. Walking a copy from the end keeps
     * the indexes of unvisited entries valid; e.g. with pages 0 to 5, current 4 and matches at 1
     * and 2, current becomes 2.
     */
    private void removePhotoByUuid(String uuid) {
        List<FeedItem> tempList = new ArrayList<>();
        tempList.addAll(photos);
        for (int i = tempList.size() - 1; i >= 0; i--) {
            if (tempList.get(i).getPhoto().getPuid().equals(uuid)) {
                photos.remove(i);
                photoUrls.remove(i);
                if (i < currentPosition) {
                    currentPosition--;
                }
            }
        }

        // With no pages left, the gallery closes.
        if (photos.size() == 0) {
            finish();
            return;
        }

        // If the removed pages included the last one being shown, the new last page is shown
        // instead.
        if (currentPosition >= photos.size()) {
            currentPosition = photos.size() - 1;
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(currentPosition);
        updatePhotoView();
    }

    /**
     * Saving needs a signed-in user; otherwise a hint is shown and the login screen opened.
     */
    private void savePhoto() {
        if (!TalvivanUtil.isLoggedIn()) {
            CommonUtils.showToastRes(this, R.string.login_download_pic);
            TalvivanUtil.openLogin(this);
            return;
        }
        String url = photoUrls.get(currentPosition);
        downloadPhoto(url);
    }

    /**
     * Runs the download on a new thread. When a file arrives, a second thread copies it to
     * FileUtil's save path, and the result is posted to the main thread through handler.
     */
    private void downloadPhoto(String url) {
        ImageDownloader downloader = new ImageDownloader(getApplicationContext(), url, new ImageDownloader.Callback() {
            @Override
            public void onFileLoaded(final File file) {
                if (file != null && !file.exists()) {
                    return;
                }

                // copy file
                new Thread() {
                    @Override
                    public void run() {
                        final File dst = new File(FileUtil.getSavePath());
                        final boolean result = FileUtil.copyFile(file, dst);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result) {
                                    CommonUtils.showToastRes(getBaseContext(), R.string.save_image_success);
                                    // Asks the media scanner to index the copied file so it shows
                                    // up in gallery apps.
                                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dst));
                                    sendBroadcast(scanIntent);
                                } else {
                                    CommonUtils.showToastRes(getBaseContext(), R.string.net_work_error);
                                }
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {

            }

            @Override
            public void onError() {
                CommonUtils.showToastRes(getBaseContext(), R.string.net_work_error);
            }
        });
        new Thread(downloader).start();
    }

    /**
     * Builds one zoomable page per URL in photoUrls: a frame with a PhotoView and a centered
     * spinner that shows while Glide loads the bitmap.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout layout = new FrameLayout(ViewMyPhotoActivity.this);
            final ProgressBar progressBar = new ProgressBar(ViewMyPhotoActivity.this);
            uk.co.senab.photoview.PhotoView photoViewAttacher = new uk.co.senab.photoview.PhotoView(ViewMyPhotoActivity.this);
            layout.addView(photoViewAttacher, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            final int p = position;
            final uk.co.senab.photoview.PhotoView photoViewAttache = photoViewAttacher;
            String url = photoUrls.get(p);
            com.bumptech.glide.Glide.with(context).load(url)
                    .asBitmap()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            // Enables the menu only when the page that finished loading is the one
                            // on screen.
                            if (p == currentPosition) {
                                rightMenu.setEnabled(true);
                            }
                            photoViewAttache.setImageBitmap(resource);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
            photoViewAttacher.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {

                }

                public void onOutsidePhotoTap() {
                }
            });
            container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so removed and
            // appended images show up.
            return POSITION_NONE;
        }
    }

}
