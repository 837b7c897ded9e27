package cn.talvivan.android.user.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.talvivan.android.R;

/**
 * A spinner laid over a screen's content (the anchor) while something it started is on its way,
 * such as the photo wall opening; the screen closes it when it comes back.
 */
public class LoadingDialog {
    private final View anchor;
    private final PopupWindow popup;

    public LoadingDialog(Context context, View anchor) {
        this.anchor = anchor;
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_plan_loading, null);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
    }

    public void show() {
        if (!popup.isShowing() && anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void close() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
