/*
 * Shows a share board in a PopupWindow by handing all content and display work to a
 * ShareController. Each entry point wires a controller to this window and then calls showBoard.
 * The show method reuses the shared instance from getInstance and the controller from
 * ShareController.getInstance, and it must call setup and setPopupWindow before showBoard. Each
 * public constructor builds its own controller from one feed item, activity detail or activity
 * info, so every such popup has its own controller state.
 */
package cn.talvivan.android;

import android.app.Activity;
import android.widget.PopupWindow;

import cn.talvivan.android.controller.ShareController;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.FeedItem;

/**
 * 自定义分享框PopupWindow，单例
 *
 */
public class DuckPopup extends PopupWindow {
    /**
     * The three modes are distinct single bits, so they can be combined with OR: MODE_FIRST |
     * MODE_THIRD gives 0x05.
     */
    public final static int MODE_FIRST  = 0x01;
    public final static int MODE_SECOND = 0x02;
    public final static int MODE_THIRD  = 0x04;

    /**
     * Set again on every show call or constructor, so it always points at the controller of the
     * latest call.
     */
    private ShareController controller;

    //单例模式
    private DuckPopup(){}

    /**
     * The JVM creates INSTANCE when this holder class is first loaded, on the first getInstance
     * call, and class initialization makes that happen once even across threads.
     */
    private static class SingletonHolder{
        private static final DuckPopup INSTANCE = new DuckPopup();
    }

    public static final DuckPopup getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void show(Activity activity, int shareType, String title, String content
            , String targetUrl, String imageUrl, ShareController.ShareCallback callback){
        // The shared controller keeps whatever setup gave it last, so each call replaces the
        // previous share content and callback.
        controller = ShareController.getInstance();
        controller.setup(activity, shareType, title, content, targetUrl, imageUrl, callback);
        controller.setPopupWindow(this);
        controller.showBoard();
    }

    /** 分享活动 */
    public DuckPopup(Activity activity, FeedItem feedItem, ShareController.ShareCallback callback){
        super(activity);
        controller = new ShareController(activity, feedItem, callback);
        controller.setPopupWindow(this);
        controller.showBoard();
    }

    public DuckPopup(Activity activity, ActivityDetail activityDetail, ShareController.ShareCallback callback){
        super(activity);
        controller = new ShareController(activity, activityDetail, callback);
        controller.setPopupWindow(this);
        controller.showBoard();
    }

    public DuckPopup(Activity activity, ActivityInfo activityInfo, ShareController.ShareCallback callback){
        super(activity);
        controller = new ShareController(activity, activityInfo, callback);
        controller.setPopupWindow(this);
        controller.showBoard();
    }
}
