/*
 * Fills the five view fields of SubscribeController.ViewHolder from a source view by resource id
 * and clears them on unbind. The constructor looks up each view, failing when one is missing or of
 * the wrong type. unbind nulls the fields and rejects any second call.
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
import cn.talvivan.customui.CircularImage;

public class SubscribeController$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This holds the holder whose fields get filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private SubscribeController.ViewHolder target;

  @UiThread
  public SubscribeController$ViewHolder_ViewBinding(SubscribeController.ViewHolder target,
      View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircularImage.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.userUpdateTime = Utils.findRequiredViewAsType(source, R.id.user_update_time, "field 'userUpdateTime'", TextView.class);
    target.userSubscribeImg = Utils.findRequiredViewAsType(source, R.id.user_subscribe_img, "field 'userSubscribeImg'", ImageView.class);
    // root is looked up as a plain View, so no type check applies to it, unlike the four fields
    // above.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeController.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so that any later unbind hits the exception above instead
    // of clearing the fields twice.
    this.target = null;

    target.userAvatar = null;
    target.userNick = null;
    target.userUpdateTime = null;
    target.userSubscribeImg = null;
    target.root = null;
  }
}
