/*
 * Binds the row views of a FocusItemController.ViewHolder to views found under a source view, and
 * clears them again on unbind. The constructor looks up each field by resource id through
 * ButterKnife's Utils, which throws at bind time if a required view is missing or has the wrong
 * type. unbind drops its holder reference before nulling the fields, so a second call throws
 * instead of running twice.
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

public class FocusItemController$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the same holder's fields; set to null once unbind runs, which marks
     * the bindings as cleared.
     */
    private FocusItemController.ViewHolder target;

    @UiThread
    public FocusItemController$ViewHolder_ViewBinding(FocusItemController.ViewHolder target, View source) {
        this.target = target;

        target.subscriptionAvatar = Utils.findRequiredViewAsType(source, R.id.subscription_avatar, "field 'subscriptionAvatar'", CircularImage.class);
        target.subscriptionNick = Utils.findRequiredViewAsType(source, R.id.subscription_nick, "field 'subscriptionNick'", TextView.class);
        target.subscriptionInfo = Utils.findRequiredViewAsType(source, R.id.subscription_info, "field 'subscriptionInfo'", TextView.class);
        target.subscriptionFollow = Utils.findRequiredViewAsType(source, R.id.subscription_follow, "field 'subscriptionFollow'", TextView.class);
        target.subscriptionUpdate = Utils.findRequiredViewAsType(source, R.id.subscription_update, "field 'subscriptionUpdate'", TextView.class);
        target.subscriptionTime = Utils.findRequiredViewAsType(source, R.id.subscription_time, "field 'subscriptionTime'", TextView.class);
        // The holder declares root as a plain View, so it is looked up without a type cast.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusItemController.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call fails loudly here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subscriptionAvatar = null;
        target.subscriptionNick = null;
        target.subscriptionInfo = null;
        target.subscriptionFollow = null;
        target.subscriptionUpdate = null;
        target.subscriptionTime = null;
        target.root = null;
    }
}
