/*
 * Looks up the seven fields of RcmdUserController.ViewHolder from a source view by resource id,
 * casting each to its declared type, such as CircularImage for the avatar and RelativeLayout for
 * mainRoot. unbind then nulls all seven fields, and it can run only once per binding object,
 * because it first drops the target reference it checks.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class RcmdUserController$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the fields have already been cleared.
   */
  private RcmdUserController.ViewHolder target;

  @UiThread
  public RcmdUserController$ViewHolder_ViewBinding(RcmdUserController.ViewHolder target,
      View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircularImage.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.userAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'userAge'", TextView.class);
    target.interestButton = Utils.findRequiredViewAsType(source, R.id.interest_button, "field 'interestButton'", TextView.class);
    target.rcmdReason = Utils.findRequiredViewAsType(source, R.id.rcmd_reason, "field 'rcmdReason'", TextView.class);
    target.mainRoot = Utils.findRequiredViewAsType(source, R.id.main_root, "field 'mainRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RcmdUserController.ViewHolder target = this.target;
    // A repeated unbind reaches this check with target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.userAvatar = null;
    target.userNick = null;
    target.userAge = null;
    target.interestButton = null;
    target.rcmdReason = null;
    target.mainRoot = null;
  }
}
