/*
 * Static helpers shared by the app's screens: reads of the logged-in user from TalvivanApp, intent
 * builders that start screens through CommonUtils.startActivityNewTask, pickers and dialogs, image
 * loading, and deep-link dispatch. The class keeps no state of its own; it reads and writes static
 * fields of TalvivanApp and drives the process-wide ImageLoader singleton, whose default options
 * are fixed by whichever of init or loadImageWithPlaceholder configures it first. Pickers start
 * activities for result with fixed request codes: 256 for the camera, 257 for the album or
 * gallery, 261 for video recording. The calling Activity or Fragment must handle these codes in
 * onActivityResult. handleDeepLink reads the link's host and pulls its parameters out of the raw
 * query with getQueryParam.
 */
package cn.talvivan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.talvivan.android.BaseMapActivity;
import cn.talvivan.android.DuckPopup;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.GalleryActivity;
import cn.talvivan.android.MainTabsFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.WebviewActivity;
import cn.talvivan.android.chat.ChatDetailActivity;
import cn.talvivan.android.controller.ShareController;
import cn.talvivan.android.plan.InviteDetailActivity;
import cn.talvivan.android.plan.PlanListFragment;
import cn.talvivan.android.plan.PurePlanListActivity;
import cn.talvivan.android.tourpic.CreateTourPicActivity;
import cn.talvivan.android.tourpic.PhotoDetailActivity;
import cn.talvivan.android.tourpic.VideoRecorderActivity;
import cn.talvivan.android.user.LoginActivity;
import cn.talvivan.android.user.RegisterActivity;
import cn.talvivan.android.user.SettingNotifyListActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.callback.IndexListener;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共工具方法
 */
public class TalvivanUtil {
    /**
     * 判断用户是否已经登录
     */
    public static boolean isLoggedIn() {
        // Login state comes only from whether TalvivanApp holds a current user; there is no
        // separate flag to keep in step.
        User user = TalvivanApp.getInstance().getCurrentUser();
        return user != null;
    }

    /** Whether the device has a network connection up. */
    public static boolean isAvailable() {
        // getActiveNetworkInfo returns null when no network is active, so the null check is what
        // makes the offline case return false.
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) TalvivanApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Tells the user that there is no network. */
    public static void showUnavailable(Context context) {
        CommonUtils.showToastRes(context, cn.talvivan.android.R.string.network_error);
    }

    /**
     * Returns the empty string, not null, when nobody is logged in, so callers can append it to
     * request parameters without a null check.
     */
    public static String getUserUuid(Context context) {
        if (isLoggedIn()) {
            return TalvivanApp.getInstance().getCurrentUser().getUuid();
        }
        return "";
    }

    /**
     * Same contract as getUserUuid: the cid of the current user, or the empty string when logged
     * out.
     */
    public static String getUserCid(Context context) {
        if (isLoggedIn()) {
            return TalvivanApp.getInstance().getCurrentUser().getCid();
        }
        return "";
    }

    /**
     * The token is the device UUID kept by TalvivanApp, so it stays the same whether or not a user
     * is logged in.
     */
    public static String getSessionToken() {
        return TalvivanApp.getInstance().getDeviceUuid();
    }

    /**
     * Unlike getUserUuid there is no login check here; callers must make sure a user is logged in
     * before calling.
     */
    public static String getUserChatAccount() {
        return TalvivanApp.getInstance().getCurrentUser().getChatAccount();
    }

    /**
     * Concatenating with the empty string turns the stored password into its String form. Like
     * getChatAccount, this needs a logged-in user.
     */
    public static String getUserChatPassword() {
        return TalvivanApp.getInstance().getCurrentUser().getChatPassword() + "";
    }

    /**
     * Logged out gives the empty string. A logged-in user's telephone is returned as stored.
     */
    public static String getUserPhone() {
        User user = TalvivanApp.getInstance().getCurrentUser();
        return user != null ? user.getTelephone() : "";
    }

    /**
     * 获取友盟发布渠道信息
     */
    public static String getUmengChannel(Context ctx) {
        // Returns null when the channel can't be read, so callers must be ready for null, not just
        // an empty string.
        String msg = null;
        PackageManager manager = ctx.getPackageManager();
        try {
            ApplicationInfo info = manager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Both a missing meta-data bundle and a missing UMENG_CHANNEL key throw a
            // NullPointerException here; the broad catch turns that into the null result.
            msg = info.metaData.get("UMENG_CHANNEL").toString();
        } catch (Exception e) {
            e.printStackTrace();
            msg = null;
        }
        return msg;
    }

    /**
     * 获取后台json返回的Status, 解析失败时返回-1
     * 
     * @param json
     */
    public static int parseStatus(String json) {
        // -1 is the failure value. A body that really carries Status -1 can't be told apart from
        // unparsable JSON or a missing Status key.
        int ret = -1;
        try {
            JSONObject jsObj = new JSONObject(json);
            // getInt also accepts a numeric string, so a Status of "0" parses as 0. A non-numeric
            // value throws JSONException and leaves -1.
            ret = jsObj.getInt("Status");
        } catch (JSONException e) {
        }

        return ret;
    }

    /***
     * 显示图片
     * 
     * @param context
     * @param urls
     */
    public static void showGallery(Context context, ArrayList<String> urls) {
        showGalleryAt(context, urls, 0);
    }

    /**
     * GalleryActivity reads the list under "urls" and the start position under "index"; index
     * should lie within the list, e.g. 2 for the third of five urls.
     */
    public static void showGalleryAt(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        CommonUtils.startActivityNewTask(context, intent);
    }

    /**
     * Wraps the single url in a one-item list and opens the gallery at position 0.
     */
    public static void showSingleImage(Context context, String url) {
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(url);
        showGallery(context, urls);
    }

    /***
     * 在地图上显示坐标
     * 
     * @param lat
     * @param lng
     */
    public static void showMap(Context context, double lat, double lng) {
        // Longitude goes under "x" and latitude under "y", the reverse of the parameter order, so
        // BaseMapActivity must read them the same way.
        Intent intent = new Intent(context, BaseMapActivity.class);
        intent.putExtra("x", lng);
        intent.putExtra("y", lat);
        CommonUtils.startActivityNewTask(context, intent);
    }

    /**
     * Uses whatever default options the ImageLoader singleton was configured with; it must already
     * be initialized, e.g. through init.
     */
    public static void loadImage(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view);
    }

    public static void loadImageWithListener(ImageView view, String url,
            ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, view, listener);
    }

    public static void loadImageWithLoading(Context context, ImageView view, String url) {
        loadImageWithPlaceholder(context, R.drawable.pic_loading_big, view, url);
    }

    /**
     * The placeholder takes effect only on the call that first configures the ImageLoader. After
     * that, displayImage uses the stored defaults. For example, if init ran first, a later call
     * passing another drawable still shows pic_loading_big.
     */
    public static void loadImageWithPlaceholder(Context context, int placeholder, ImageView view,
            String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // 尚未初始化时先配置图片加载器
        if (!imageLoader.isInited()) {
            // The same drawable is used while loading, for an empty url and on failure. RGB_565
            // uses two bytes per pixel instead of four, halving memory for opaque images at the
            // cost of alpha.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .displayer(new FadeInBitmapDisplayer(300))
                    .showImageOnLoading(placeholder)
                    .showImageForEmptyUri(placeholder)
                    .showImageOnFail(placeholder)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // LIFO processing loads the most recently requested images first, which suits
            // fast-scrolling lists. denyCacheImageMultipleSizesInMemory keeps one decoded size per
            // url in the memory cache.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .threadPoolSize(4)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();

            imageLoader.init(config);
        }
        // Runs on every call, configured or not, with the singleton's default options.
        imageLoader.displayImage(url, view);
    }

    public static void loadImageByUrl(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }

    /**
     * 弹出选择图像的窗口
     * 
     * @param activity
     * @param parent
     * @param layout
     * @param popupWindow
     * @param picName
     */
    public static void showPhotoPopup(final Activity activity, final View parent,
            final LinearLayout layout, final PopupWindow popupWindow, final int picName) {
        // 一个自定义的布局，作为显示的内容
        View contentView = activity.getLayoutInflater().inflate(
                R.layout.popup_choose_picture, null);
        // This method only configures the given PopupWindow and its listeners; the caller still
        // has to show it, e.g. with showAtLocation.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A background drawable is set together with focusable and outside-touchable so that
        // touches outside the content and the back key can close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);

        // 监听
        RelativeLayout parentLly = (RelativeLayout) contentView.findViewById(R.id.parent);
        Button camera = (Button) contentView.findViewById(R.id.item_popupwindows_camera);
        Button Photo = (Button) contentView.findViewById(R.id.item_popupwindows_Photo);
        Button cancel = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);

        // 点击空白区域时关闭
        parentLly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every path that closes the popup also clears the animation on layout, so the
                // caller's entry animation never stays running after dismissal.
                popupWindow.dismiss();
                layout.clearAnimation();
            }
        });
        // 照相
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No EXTRA_OUTPUT is given here, so the camera app returns only a small thumbnail
                // in the result data under request code 256.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                activity.startActivityForResult(intent, 256);
                popupWindow.dismiss();
                layout.clearAnimation();
            }
        });
        // 从相薄中选
        Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PhotoWallActivity.class);
                // amount_limit 1 restricts the photo wall to a single pick. picName is passed
                // through unchanged so the caller can tell which picture slot the result belongs
                // to when code 257 comes back.
                intent.putExtra("amount_limit", 1);
                intent.putExtra("pic_name", picName);
                activity.startActivityForResult(intent, 257);
                activity.overridePendingTransition(R.anim.activity_translate_in,
                        R.anim.activity_translate_out);
                popupWindow.dismiss();
                layout.clearAnimation();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                layout.clearAnimation();
            }
        });
    }

    /**
     * 显示图片的选取
     * 
     * @param activity
     * @param cameraPhotoUri
     */
    public static void showPicturePicker(final Activity activity, final Uri cameraPhotoUri) {
        // Unlike showPhotoPopup, the camera path here writes the full photo to cameraPhotoUri. The
        // caller must keep that Uri to read the file when request code 256 returns.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.picture_option);
        builder.setItems(R.array.get_picture_choice_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Indices follow the order of get_picture_choice_array: 0 camera, 1 gallery. Any
                // other index does nothing.
                if (which == 0) {
                    // Without mounted external storage the camera can't write to cameraPhotoUri,
                    // so only a toast is shown and no activity starts.
                    if (FileUtil.isSdCardMounted()) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
                        activity.startActivityForResult(intent, 256);
                    } else {
                        CommonUtils.showToastRes(activity, R.string.sdcard_not_connected);
                    }
                } else if (which == 1) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    photoPickerIntent.setType("image/*");
                    activity.startActivityForResult(photoPickerIntent, 257);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Fragment variant: the video result goes to the fragment's onActivityResult instead of the
     * activity's. cameraPhotoUri must be non-null, because openCreateTourPic calls toString on it.
     */
    public static void showMediaPicker(final Fragment fragment, final Uri cameraPhotoUri) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.picture_option);
        builder.setItems(R.array.get_media_choice_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(fragment.getActivity(), VideoRecorderActivity.class);
                    // Starting through the fragment routes request code 261 back to this fragment.
                    fragment.startActivityForResult(intent, 261);
                } else if (which == 1) {
                    // Choice 1 skips any result handling and opens the tour picture editor
                    // directly with type 1.
                    openCreateTourPic(fragment.getActivity(), cameraPhotoUri, 1);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 显示媒体的选取
     * 
     * @param activity
     * @param cameraPhotoUri
     */
    public static void showMediaPicker(final Activity activity, final Uri cameraPhotoUri) {
        // Activity variant of the media picker: index 0 records video under request code 261,
        // index 1 opens the tour picture editor with type 1, and any other index does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.picture_option);
        builder.setItems(R.array.get_media_choice_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(activity, VideoRecorderActivity.class);
                    activity.startActivityForResult(intent, 261);
                } else if (which == 1) {
                    openCreateTourPic(activity, cameraPhotoUri, 1);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 保存图片
     * 
     * @param context
     * @param imageView
     */
    public static void showPicOptions(final Context context, final ImageView imageView) {
        // Only the first entry of pic_options (index 0, save) acts; other choices just close the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(R.array.pic_options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Saving needs a logged-in user. A logged-out user sees a toast and then the
                    // register screen.
                    if (!isLoggedIn()) {
                        CommonUtils.showToastRes(context, R.string.login_download_pic);
                        openRegister(context);
                    } else {
                        int coins = TalvivanApp.getInstance().getCurrentUser().getCoins();
                        // The threshold is strict. A user with 199 coins is refused with a toast;
                        // 200 coins passes on to saving.
                        if(coins < 200) {
                        	CommonUtils.showToast(context, "积分低于200无法下载图片");
                        	return;
                        }
                        // The picture is saved from what the ImageView currently displays, so a
                        // view that hasn't finished loading has no drawable and gets the network
                        // error toast.
                        if (imageView != null && imageView.getDrawable() != null) {
                            BitmapUtil.saveImage(context, BitmapUtil.drawableToBitmap(imageView.getDrawable()));
                            CommonUtils.showToastRes(context, R.string.save_image_success);
                        } else {
                            CommonUtils.showToastRes(context, R.string.net_work_error);
                        }
                    }

                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 拍照
     * 
     * @param activity
     *            需要用作startActivityForResult的Activity
     * @return 拍照输出的Uri, 没有SD卡时为null
     */
    public static Uri takePhoto(Activity activity) {
        // Returns null when external storage isn't mounted; in that case no camera activity is
        // started.
        Uri cameraPhotoUri = null;
        if (FileUtil.isSdCardMounted()) {
            cameraPhotoUri = FileUtil.createPhotoUri();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
            activity.startActivityForResult(intent, 256);
        } else {
            CommonUtils.showToastRes(activity, R.string.sdcard_not_connected);
        }
        // The caller has to keep this Uri, because the full-size photo is written there rather
        // than handed back in the request code 256 result.
        return cameraPhotoUri;
    }

    /**
     * listener must be non-null. It gets 1 for list item 0 and 2 for list item 1, and isn't called
     * if the dialog is dismissed.
     */
    public static void showSexPicker(Activity activity, final IndexListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.choose_sex);
        builder.setItems(R.array.sex_options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    listener.onIndexSelected(1);
                } else if (which == 1) {
                    listener.onIndexSelected(2);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 打开注册界面
     * 
     * @param context
     *            用于打开新activity的context参数
     */
    public static void openRegister(Context context) {
        // Opening register while already logged in only shows a toast and does not start the
        // screen.
        if (!isLoggedIn()) {
            Intent regIntent = new Intent(context, RegisterActivity.class);
            CommonUtils.startActivityNewTask(context, regIntent);
        } else {
            CommonUtils.showToastRes(context, R.string.already_login);
        }
    }

    public static void openLogin(Context context) {
        Intent regIntent = new Intent(context, LoginActivity.class);
        CommonUtils.startActivityNewTask(context, regIntent);
    }

    /**
     * Stored as 1 or 0 under is_user_modified through PrefsUtil's per-user ints, so the flag is
     * kept separately for each user.
     */
    public static void setUserModified(Context context, boolean modified) {
        if (modified) {
            PrefsUtil.putUserInt(context, "is_user_modified", 1);
        } else {
            PrefsUtil.putUserInt(context, "is_user_modified", 0);
        }
    }

    public static boolean isUserModified(Context context) {
        // Only exactly 1 counts as modified; any other stored value reads as false.
        int temp = PrefsUtil.getUserInt(context, "is_user_modified");
        return temp == 1;
    }

    /**
     * 打开内嵌网页
     * 
     * @param title
     * @param url
     */
    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        CommonUtils.startActivityNewTask(context, intent);
    }

    /**
     * The conversation is handed to the chat screen through the static field
     * TalvivanApp.chatSession, not through the intent. It is set before the start call so it is
     * already in place when ChatDetailActivity is created.
     */
    public static void openChat(Activity activity, eu.siacs.conversations.entities.Conversation session) {
        Intent intent = new Intent(activity, ChatDetailActivity.class);
        TalvivanApp.chatSession = session;
        CommonUtils.startActivityNewTask(activity, intent);
    }

    /**
     * 创建搜索结果列表
     */
    @Deprecated
    public static PlanListFragment createSearchFragment(int searchType, String name) {
        // PlanListFragment reads these under search_type and search_name from its arguments
        // bundle.
        PlanListFragment fragment = new PlanListFragment();
        Bundle args = new Bundle();
        args.putInt("search_type", searchType);
        args.putString("search_name", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * flag is passed unchanged to SettingNotifyListActivity under the extra "flag".
     */
    public static void openNotifySettings(Context context, int flag) {
        Intent intent = new Intent(context, SettingNotifyListActivity.class);
        intent.putExtra("flag", flag);
        CommonUtils.startActivityNewTask(context, intent);
    }

    /**
     * 在窗口底部弹出菜单
     * 
     * @param activity
     * @param model
     */
    public static void showModelPopup(Activity activity, FeedItem model,
            final ShareController.ShareCallback callback) {
        // The popup is anchored to the decor view at the bottom with no offset, so it spans the
        // window's bottom edge. The three overloads differ only in the model type given to
        // DuckPopup.
        DuckPopup menuWindow = new DuckPopup(activity, model, callback);
        menuWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 在窗口底部弹出菜单
     * 
     * @param activity
     * @param activityInfo
     */
    public static void showModelPopup(Activity activity, ActivityInfo activityInfo,
            final ShareController.ShareCallback callback) {
        DuckPopup menuWindow = new DuckPopup(activity, activityInfo, callback);
        menuWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 在窗口底部弹出菜单
     * 
     * @param activity
     * @param activityInfo
     */
    public static void showModelPopup(Activity activity, ActivityDetail activityInfo,
            final ShareController.ShareCallback callback) {
        DuckPopup menuWindow = new DuckPopup(activity, activityInfo, callback);
        menuWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * imageUri must be non-null, because its string form is put under "URI". type goes under
     * "Type"; the media pickers pass 1.
     */
    public static void openCreateTourPic(Context context, Uri imageUri, int type) {
        Intent intent = new Intent(context, CreateTourPicActivity.class);
        intent.putExtra("URI", imageUri.toString());
        intent.putExtra("Type", type);
        CommonUtils.startActivityNewTask(context, intent);
    }

    // 随机选择一个颜色
    public static int getRandomColor(Context context) {
        int arrayId = R.array.web_plan_color_array;
        int[] colors = context.getResources().getIntArray(arrayId);
        // nextInt(10) yields 0 to 9, so only the first ten colors are ever picked and
        // web_plan_color_array needs at least ten entries.
        int position = new Random().nextInt(10);
        return colors[position];
    }

    /***
     * 把COMMON类型坐标转为百度地图坐标
     * 
     * @param origin
     */
    public static LatLng convertCoordinate(LatLng origin) {
        // The Baidu converter is configured in order (source type COMMON, then the point) before
        // convert, which returns the point in Baidu map coordinates.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(origin);
        return converter.convert();
    }

    public static void saveCurrentTab(Context context, String tabName) {
        // Mode 0 is MODE_PRIVATE. The tab name is stored as its index from
        // MainTabsFragment.indexOfTab under current_tab, and commit writes synchronously before
        // returning.
        SharedPreferences settings = context.getSharedPreferences("default_prefs", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("current_tab", MainTabsFragment.indexOfTab(tabName));
        editor.commit();
    }

    /**
     * All four corners get the tag_corner_radius dimension in pixels, with the image cropped to
     * fill the view.
     */
    public static void setRoundedCorners(Context context, SelectableRoundedImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadii(context.getResources().getDimension(R.dimen.tag_corner_radius),
                context.getResources().getDimension(R.dimen.tag_corner_radius),
                context.getResources().getDimension(R.dimen.tag_corner_radius),
                context.getResources().getDimension(R.dimen.tag_corner_radius));
    }

    /**
     * Same as the other overload but with the caller's dimension resource for all four corners.
     */
    public static void setRoundedCorners(Context context, SelectableRoundedImageView imageView,
            int resId) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadii(context.getResources().getDimension(resId), context.getResources()
                .getDimension(resId), context.getResources().getDimension(resId), context
                .getResources().getDimension(resId));
    }

    /**
     * Pins the dialog window to the bottom of the screen and lets it fill the width.
     */
    public static void setBottomDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The decor view's padding is cleared so the MATCH_PARENT width really reaches both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    
    /**
     * Handles links with the app's own scheme by dispatching on the host; each branch opens one
     * screen with parameters from the query. Anything that throws, such as a missing scheme, host
     * or query, is swallowed by the catch, and the link is ignored.
     */
    public static void handleDeepLink(Activity context, Intent intent) {
        String appScheme = intent.getScheme();
        String appHost = null;
        Uri data = intent.getData();
        try {
            // Intents with any other scheme are left untouched, including the activity's intent.
            if (appScheme.equals("cn.talvivan.android")) {
                if (data != null) {
                    appHost = data.getHost(); // 得到scheme后的根域名
                    String url = intent.getDataString(); // 获取全路径
                    String query = data.getQuery(); // getQuery得到域名参数 以后面的"?"开始
                    // Host strings are compared exactly, so a differently cased host matches no
                    // branch.
                    if (appHost.equals("plandetail")) {
                        /*
                         * 打开行程分享详情 参数：planguid=xxxx&recmduuid=xxxx
                         */
                        LogUtil.log(query);
                        // For a plandetail query "planguid=7&recmduuid=3", planguid is "7" and
                        // InviteDetailActivity opens with it.
                        String planguid = getQueryParam(query, "planguid");
                        String adviser = getQueryParam(query, "recmduuid");
                        InviteDetailActivity.start(context, planguid);
                    } else if (appHost.equals("tourpicdetail")) {
                        /*
                         * 打开影像志详情 参数：tourpicguid=xxxx
                         */

                        String tourpicguid = getQueryParam(query, "tourpicguid");
                        PhotoDetailActivity.startWithId(context, tourpicguid);
                    } else if (appHost.equals("themeplanlist")) {
                        /*
                         * 打开主题行程列表
                         * 参数：themetitle=xxxxxx&themeid=xxxxx
                         */

                        String themetitle = getQueryParam(query, "themetitle");
                        String themeid = getQueryParam(query, "themeid");
                        // themeid must be an integer. If it is missing, getQueryParam returns ""
                        // and parseInt throws, so the catch drops the link and no list opens.
                        PurePlanListActivity.launchWithLocalId(context, 2, themetitle, Integer.parseInt(themeid));
                    } else if (appHost.equals("userdetail")) {
                        /*
                         * 打开用户资料界面 参数：userguid=xxxxxx&iscar=0&istourguide=0
                         */
                        String userGuid = getQueryParam(query, "userguid");
                        // iscar and istourguide must both be present as integers; otherwise
                        // Integer.valueOf throws and the user page is never opened.
                        int iscar = Integer.valueOf(getQueryParam(query, "iscar"));
                        int istourguide = Integer.valueOf(getQueryParam(query, "istourguide"));
                        if (TalvivanUtil.isLoggedIn()) {
                            UserHomeActivity.startWithUuidAndUser(context, userGuid, null);
                        } else {
                            // Returning here skips setIntent(null), so a logged-out user's
                            // userdetail link stays on the activity's intent.
                            openRegister(context);
                            return;
                        }
                    } else if (appHost.equals("myuserinfo")) {
                        // 个人资料编辑页面, 不做处理
                    } else if (appHost.equals("webpage")) {
                        /*
                         * 打开h5页面 参数：url=xxxx&title=xxxx
                         */

                        String paramUrl = getQueryParam(query, "url");
                        // Values are taken from the raw query without URL decoding, so an encoded
                        // url reaches WebviewActivity still percent-encoded.
                        String paramTitle = getQueryParam(query, "title");
                        openWebPage(context, paramTitle, paramUrl);
                    }

                    // Clearing the activity's intent after a handled link (recognized host or not)
                    // keeps the same link from being handled again from that intent.
                    context.setIntent(null);
                }

            }
        } catch (Exception e) {
            // 格式不正确的链接直接忽略
        }

    }

    /**
     * query must be non-null, since split is called on it.
     */
    static String getQueryParam(String query, String name) {
        // Pairs are split on "&", and each pair is split on its first "=" only, so a value may
        // itself contain "=". For "a=1&b=x=y", asking for b returns "x=y".
        String[] splitString = query.split("&");

        for (int i = 0; i < splitString.length; i++) {
            String str = splitString[i];
            String[] pair = str.split("=", 2);
            // The first pair whose name matches wins. A matching name without "=" (e.g. just "b")
            // is passed over, and the search keeps looking.
            if (pair[0].equals(name)) {
                if (pair.length >= 2) {
                    return pair[1];
                }

            }
        }
        // A missing parameter gives the empty string, never null; callers that parse numbers from
        // it will throw.
        return "";
    }

    /**
     * Meant to be called from onActivityResult. The Umeng service picks the SSO handler for this
     * request code, and only a non-null handler receives the authorization result.
     */
    public static void onShareResult(int requestCode, final int responseCode, Intent data) {
        final com.umeng.socialize.sso.UMSsoHandler ssoHandler = com.umeng.socialize.controller.UMServiceFactory
                .getUMSocialService("com.umeng.share").getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, responseCode, data);
        }
    }

    /**
     * phone must be non-null because equals is called on it. The match is exact string equality,
     * and the first matching contacter in list order is returned, or null if none matches.
     */
    public static PhoneContacter findContacterByPhone(List<PhoneContacter> contacterList, String phone) {
        for(PhoneContacter contacter : contacterList) {
            if(phone.equals(contacter.getTelephone())) {
                return contacter;
            }
        }
        return null;
    }

    /**
     * Follows a user who needs a confirm first (User.needsFollowConfirm): asks whether the user's
     * notices are wanted, follows with that choice, and on success tells every screen through
     * BroadcastHelper.sendFollowChanged.
     */
    public static void showFollowDialog(final Activity activity, final User user,
            final android.support.v4.content.LocalBroadcastManager broadcastManager) {
        DialogInterface.OnClickListener onChoice = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Both buttons share this listener, so the button id decides the notify flag:
                // positive sends 1, negative 0. Dismissing the dialog any other way sends no
                // request.
                int isNotify = which == DialogInterface.BUTTON_POSITIVE ? 1 : 0;
                new cn.talvivan.api.TalvivanApi(activity).addFocus(user.getUuid(), isNotify,
                        new cn.talvivan.callback.JsonCallback() {
                            @Override public void onResponse(int code, JSONObject json, String message)
                                    throws JSONException {
                                if (code == 0) {
                                    // On code 0 the FocusUserWrapper string is parsed into a
                                    // RecommendedUser.
                                    cn.talvivan.model.RecommendedUser wrapper = CommonUtils.fromJson(
                                            json.optString("FocusUserWrapper"), cn.talvivan.model.RecommendedUser.class);
                                    // The follow change is broadcast only when the wrapper and its
                                    // user both parsed, but the success toast shows either way.
                                    if (wrapper != null && wrapper.getUser() != null) {
                                        BroadcastHelper.sendFollowChanged(broadcastManager, wrapper);
                                    }
                                    CommonUtils.showToast(activity, "关注成功");
                                } else {
                                    CommonUtils.showToast(activity, message);
                                }
                            }
                        });
            }
        };
        // The title is built from the user's nick.
        new AlertDialog.Builder(activity)
                .setTitle("关注 " + user.getNick())
                .setMessage("关注后是否接收TA的活动通知？")
                .setPositiveButton("接收", onChoice)
                .setNegativeButton("不接收", onChoice)
                .show();
    }

    /**
     * 图片加载器是否已配置
     */
    public static boolean isInitialized() {
        return ImageLoader.getInstance().isInited();
    }

    /**
     * 配置图片加载器: the options loadImageWithLoading uses, with the loading picture for a
     * missing or failed image.
     */
    public static void init(Context context) {
        // Returns early when the singleton is already configured, so an earlier
        // loadImageWithPlaceholder call keeps its own placeholder as the default.
        if (isInitialized()) {
            return;
        }
        // Same options and thread setup as loadImageWithPlaceholder, with pic_loading_big fixed as
        // the placeholder.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(300))
                .showImageOnLoading(R.drawable.pic_loading_big)
                .showImageForEmptyUri(R.drawable.pic_loading_big)
                .showImageOnFail(R.drawable.pic_loading_big)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPoolSize(4)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build());
    }

    /**
     * 裁剪图片: a square crop of source into the cache file "cropped"; the result comes back to
     * activity's onActivityResult under requestCode (Crop.getOutput reads it).
     */
    public static void cropImage(Activity activity, Uri source, int requestCode) {
        // The output always goes to the same cache file, so each crop replaces the previous
        // cropped image.
        Uri output = Uri.fromFile(new java.io.File(activity.getCacheDir(), "cropped"));
        com.soundcloud.android.crop.Crop.of(source, output).asSquare().start(activity, requestCode);
    }

    /** A user list of the given UserListFragment type (tourists, local users...) and its name. */
    public static cn.talvivan.android.user.UserListFragment createUserListFragment(int userType, String typeName) {
        // UserListFragment reads the type and its display name back from these argument keys.
        cn.talvivan.android.user.UserListFragment fragment = new cn.talvivan.android.user.UserListFragment();
        Bundle args = new Bundle();
        args.putInt(cn.talvivan.android.user.UserListFragment.USER_TYPE_KEY, userType);
        args.putString(cn.talvivan.android.user.UserListFragment.USER_TYPE_NAME_KEY, typeName);
        fragment.setArguments(args);
        return fragment;
    }

    /** A chat group list: type 1 the nearby groups, type 2 those named like keyword. */
    public static cn.talvivan.android.nearby.ChatGroupFragment createChatGroupFragment(int type, String keyword) {
        return cn.talvivan.android.nearby.ChatGroupFragment.newInstance(type, keyword);
    }

    /** Dims (alpha below 1) or restores the whole window of the activity, e.g. behind a popup. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        // The alpha stays on the window attributes until set again, so callers must restore it,
        // e.g. to 1f, when the popup closes.
        android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * A plan was paid in full: it is marked changed so the plan lists show it afresh, and the
     * payment counts as finished.
     */
    public static void notifyPlanPaid(Context context, cn.talvivan.model.Plan plan) {
        if (plan != null) {
            // A null plan leaves updatedPlanId unchanged but still sets payFinished.
            TalvivanApp.updatedPlanId = plan.getPlanId();
        }
        // Both values live in static fields of TalvivanApp, so other screens read them without any
        // callback or broadcast.
        TalvivanApp.payFinished = true;
    }
}
