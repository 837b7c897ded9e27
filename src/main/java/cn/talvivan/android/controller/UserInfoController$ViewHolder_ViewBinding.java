/*
 * Connects the five annotated fields of UserInfoController.ViewHolder to views found under a
 * source view, and clears them again on unbind. The constructor looks up each one by id as its
 * expected type. unbind nulls the same fields and drops the target, so a second call throws.
 */
package cn.talvivan.android.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class UserInfoController$ViewHolder_ViewBinding implements Unbinder {
  private UserInfoController.ViewHolder target;

  @UiThread
  public UserInfoController$ViewHolder_ViewBinding(UserInfoController.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, with the field
    // name in the message.
    target.tourPicAvatarImage = Utils.findRequiredViewAsType(source, R.id.tour_pic_avatar_image, "field 'tourPicAvatarImage'", CircularImage.class);
    target.tourPicNickText = Utils.findRequiredViewAsType(source, R.id.tour_pic_nick_text, "field 'tourPicNickText'", TextView.class);
    target.tourPicGenderText = Utils.findRequiredViewAsType(source, R.id.tour_pic_gender_text, "field 'tourPicGenderText'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    target.userInfoJobDuty = Utils.findRequiredViewAsType(source, R.id.user_info_job_duty, "field 'userInfoJobDuty'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    UserInfoController.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tourPicAvatarImage = null;
    target.tourPicNickText = null;
    target.tourPicGenderText = null;
    target.btnFollow = null;
    target.userInfoJobDuty = null;
  }
}
