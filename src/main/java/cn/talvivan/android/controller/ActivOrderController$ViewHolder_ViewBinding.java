/*
 * Binds the seller header and order-row views of ActivOrderController.ViewHolder by id, and
 * releases them in unbind. The seller image is typed as CircularImage and the two layout areas as
 * plain View. The controller only changes the visibility of those two areas.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class ActivOrderController$ViewHolder_ViewBinding implements Unbinder {

    private ActivOrderController.ViewHolder target;

    @UiThread
    public ActivOrderController$ViewHolder_ViewBinding(ActivOrderController.ViewHolder target, View source) {
        this.target = target;

        target.sellerImage = Utils.findRequiredViewAsType(source, R.id.img_seller, "field \'sellerImage\'", CircularImage.class);
        target.sellerName = Utils.findRequiredViewAsType(source, R.id.name_seller, "field \'sellerName\'", TextView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_txt, "field \'statusTextView\'", TextView.class);
        // findRequiredView checks only that the id exists, not the view's type, because these two
        // fields are declared as View.
        target.bottomView = Utils.findRequiredView(source, R.id.bottom_area, "field \'bottomView\'");
        target.infoLayout = Utils.findRequiredView(source, R.id.info_layout, "field \'infoLayout\'");
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivOrderController.ViewHolder target = this.target;
        // Release is allowed once; a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sellerImage = null;
        target.sellerName = null;
        target.statusTextView = null;
        target.bottomView = null;
        target.infoLayout = null;
    }
}
