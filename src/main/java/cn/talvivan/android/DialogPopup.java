/*
 * Shows a share board through a ShareController that this popup hands itself to. One path uses the
 * shared instance from getInstance: show fetches the ShareController singleton, passes it the
 * flag, title, description, URLs and callback, then attaches this window and shows the board. The
 * other path is the three constructors, which build a new controller for a FeedItem, a Plan or an
 * ActivityInfo and then do the same attach-then-show steps.
 */
package cn.talvivan.android;

import android.app.Activity;
import android.widget.PopupWindow;

import cn.talvivan.android.controller.ShareController;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.Plan;
import cn.talvivan.model.FeedItem;

public class DialogPopup extends PopupWindow {
    private ShareController controller;

    private DialogPopup() {}

    /**
     * The flag values are distinct powers of two, so each one takes its own bit.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;

    public static final DialogPopup getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final DialogPopup INSTANCE = new DialogPopup();
    }

    public void show(Activity context, int flag, String title, String desc,
                     String textUrl, String picUrl, ShareController.ShareCallback callback) {
        controller = ShareController.getInstance();
        controller.setup(context, flag, title, desc, textUrl, picUrl, callback);
        controller.setPopupWindow(this);
        controller.showBoard();
    }

    public DialogPopup(Activity context, FeedItem photo, ShareController.ShareCallback callback) {
        super(context);
        controller = new ShareController(context, photo, callback);
        controller.setPopupWindow(this);
        controller.showBoard();
    }

    public DialogPopup(Activity context, Plan plan, ShareController.ShareCallback callback) {
        super(context);
        controller = new ShareController(context, plan, callback);
        controller.setPopupWindow(this);
        controller.showBoard();
    }

    public DialogPopup(Activity context, ActivityInfo item, ShareController.ShareCallback callback) {
        super(context);
        controller = new ShareController(context, item, callback);
        controller.setPopupWindow(this);
        controller.showBoard();
    }
}
