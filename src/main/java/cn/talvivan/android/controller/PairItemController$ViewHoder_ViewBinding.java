/*
 * Connects the thirteen fields of PairItemController.ViewHoder to child views of a source view by
 * resource id, and nulls them again on unbind. Eleven lookups go through findRequiredViewAsType
 * with a specific widget class. activView and userView use findRequiredView and keep the plain
 * View type, which is all the controller uses, since it only sets click listeners on them. unbind
 * clears the target reference before the fields, so a second call throws instead of repeating the
 * work.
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

public class PairItemController$ViewHoder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private PairItemController.ViewHoder target;

  @UiThread
  public PairItemController$ViewHoder_ViewBinding(PairItemController.ViewHoder target, View source) {
    this.target = target;

    target.activImg = Utils.findRequiredViewAsType(source, R.id.activ_img, "field 'activImg'", ImageView.class);
    target.activReason = Utils.findRequiredViewAsType(source, R.id.activ_reason, "field 'activReason'", TextView.class);
    target.activTitle = Utils.findRequiredViewAsType(source, R.id.activ_title, "field 'activTitle'", TextView.class);
    target.activPlace = Utils.findRequiredViewAsType(source, R.id.activ_place, "field 'activPlace'", TextView.class);
    target.activStages = Utils.findRequiredViewAsType(source, R.id.activ_stages, "field 'activStages'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", TextView.class);
    target.userJob = Utils.findRequiredViewAsType(source, R.id.user_job, "field 'userJob'", TextView.class);
    target.userUpdate = Utils.findRequiredViewAsType(source, R.id.user_update, "field 'userUpdate'", TextView.class);
    target.userUpdateTime = Utils.findRequiredViewAsType(source, R.id.user_update_time, "field 'userUpdateTime'", TextView.class);
    // These two are whole sections of the card, not single widgets, so no cast is requested.
    target.activView = Utils.findRequiredView(source, R.id.activ_view, "field 'activView'");
    target.userView = Utils.findRequiredView(source, R.id.user_view, "field 'userView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PairItemController.ViewHoder target = this.target;
    // Guards against unbinding twice: the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound above.
    target.activImg = null;
    target.activReason = null;
    target.activTitle = null;
    target.activPlace = null;
    target.activStages = null;
    target.userAvatar = null;
    target.userNick = null;
    target.userSex = null;
    target.userJob = null;
    target.userUpdate = null;
    target.userUpdateTime = null;
    target.activView = null;
    target.userView = null;
  }
}
