/*
 * Connects the six views of an activity order's content block to the fields of
 * ActivInOrderController.ViewHolder, and clears them again. The constructor finds each view by id
 * inside the source view and stores it in the holder. unbind nulls those same fields and drops the
 * holder reference, so one binding can be released only once.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class ActivInOrderController$ViewHolder_ViewBinding implements Unbinder {

    private ActivInOrderController.ViewHolder target;

    /**
     * Runs on the UI thread because it reads the view hierarchy. After it returns, the holder's
     * fields point into source.
     */
    @UiThread
    public ActivInOrderController$ViewHolder_ViewBinding(ActivInOrderController.ViewHolder target, View source) {
        this.target = target;

        // Each lookup stops binding with an error if the id is missing or the view has another
        // type. The quoted name only labels that error.
        target.orderImage = Utils.findRequiredViewAsType(source, R.id.image, "field \'orderImage\'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field \'titleView\'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field \'textView\'", TextView.class);
        target.stagesView = Utils.findRequiredViewAsType(source, R.id.stages, "field \'stagesView\'", TextView.class);
        target.priceView = Utils.findRequiredViewAsType(source, R.id.price, "field \'priceView\'", TextView.class);
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tag, "field \'tagView\'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivInOrderController.ViewHolder target = this.target;
        // A second call finds target already null and throws, rather than clearing twice without
        // notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderImage = null;
        target.titleView = null;
        target.textView = null;
        target.stagesView = null;
        target.priceView = null;
        target.tagView = null;
    }
}
