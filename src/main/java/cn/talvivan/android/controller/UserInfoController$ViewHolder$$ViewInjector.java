/*
 * Connects five views of a UserInfoController.ViewHolder to their layout ids through the Butter
 * Knife injector contract. inject finds each required view in the source and casts it into the
 * matching holder field. reset sets the same five fields back to null so the holder no longer
 * keeps those views.
 */
package cn.talvivan.android.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class UserInfoController$ViewHolder$$ViewInjector<T extends UserInfoController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is passed so that a missing or wrongly typed view can be reported
    // against that field.
    view = finder.findRequiredView(source, R.id.tour_pic_avatar_image, "field 'tourPicAvatarImage'");
    target.tourPicAvatarImage = finder.castView(view, R.id.tour_pic_avatar_image, "field 'tourPicAvatarImage'");
    view = finder.findRequiredView(source, R.id.tour_pic_nick_text, "field 'tourPicNickText'");
    target.tourPicNickText = finder.castView(view, R.id.tour_pic_nick_text, "field 'tourPicNickText'");
    view = finder.findRequiredView(source, R.id.tour_pic_gender_text, "field 'tourPicGenderText'");
    target.tourPicGenderText = finder.castView(view, R.id.tour_pic_gender_text, "field 'tourPicGenderText'");
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'btnFollow'");
    target.btnFollow = finder.castView(view, R.id.btn_follow, "field 'btnFollow'");
    view = finder.findRequiredView(source, R.id.user_info_job_duty, "field 'userInfoJobDuty'");
    target.userInfoJobDuty = finder.castView(view, R.id.user_info_job_duty, "field 'userInfoJobDuty'");
  }

  /**
   * Must null exactly the fields that inject assigned, so any field added there belongs here too.
   */
  @Override public void reset(T target) {
    target.tourPicAvatarImage = null;
    target.tourPicNickText = null;
    target.tourPicGenderText = null;
    target.btnFollow = null;
    target.userInfoJobDuty = null;
  }
}
