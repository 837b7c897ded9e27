/*
 * Looks up each view that NotifyController.ViewHolder needs from a source view by resource id,
 * stores it in the matching field, and clears those fields again on unbind. The constructor fills
 * all seven fields in one pass. unbind may run once only, because it drops the target reference
 * before nulling the fields.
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

public class NotifyController$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards means the bindings have been
   * cleared.
   */
  private NotifyController.ViewHolder target;

  @UiThread
  public NotifyController$ViewHolder_ViewBinding(NotifyController.ViewHolder target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircularImage.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.genderAgeText = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'genderAgeText'", TextView.class);
    target.typeImage = Utils.findRequiredViewAsType(source, R.id.inform_type_image, "field 'typeImage'", ImageView.class);
    target.informContent = Utils.findRequiredViewAsType(source, R.id.inform_content, "field 'informContent'", TextView.class);
    target.informTime = Utils.findRequiredViewAsType(source, R.id.inform_time, "field 'informTime'", TextView.class);
    target.informImage = Utils.findRequiredViewAsType(source, R.id.inform_image, "field 'informImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyController.ViewHolder target = this.target;
    // A second unbind finds null here and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userNick = null;
    target.genderAgeText = null;
    target.typeImage = null;
    target.informContent = null;
    target.informTime = null;
    target.informImage = null;
  }
}
