/*
 * Wires the thirteen widget fields of a TourPicController.ViewHolder to views found in source, and
 * clears them in reset. The custom widgets (the rounded cover image, the circular avatar and the
 * praise layout) go through the same cast step as the plain text and image views. A layout that
 * puts a different widget type under one of these ids therefore fails at that cast. loactionView
 * and forwardView are only looked up, because their field type is plain View.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class TourPicController$ViewHolder$$ViewInjector<T extends TourPicController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.coverImage = (cn.talvivan.customui.SelectableRoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.cover_pic, "field 'coverImage'"), R.id.cover_pic, "field 'coverImage'");
    target.avatarImage = (cn.talvivan.customui.CircularImage) finder.castView((View) finder.findRequiredView(source, R.id.user_avatar, "field 'avatarImage'"), R.id.user_avatar, "field 'avatarImage'");
    target.nameText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'nameText'"), R.id.user_name, "field 'nameText'");
    target.locationText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tour_pic_place_name, "field 'locationText'"), R.id.tour_pic_place_name, "field 'locationText'");
    // The field keeps the spelling loactionView, and the controller refers to it by that name.
    target.loactionView = (View) finder.findRequiredView(source, R.id.tour_pic_location_layout, "field 'loactionView'");
    target.timeText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tour_pic_time, "field 'timeText'"), R.id.tour_pic_time, "field 'timeText'");
    target.contentText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tour_pic_content, "field 'contentText'"), R.id.tour_pic_content, "field 'contentText'");
    target.praiseNumText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tour_pic_praise_num, "field 'praiseNumText'"), R.id.tour_pic_praise_num, "field 'praiseNumText'");
    target.commentNumText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tour_pic_comment_num, "field 'commentNumText'"), R.id.tour_pic_comment_num, "field 'commentNumText'");
    // forwardNumText is bound to tour_transmit_num, the only id here without the tour_pic prefix,
    // so searching by the field's name will not find its id.
    target.forwardNumText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tour_transmit_num, "field 'forwardNumText'"), R.id.tour_transmit_num, "field 'forwardNumText'");
    target.praiseView = (cn.talvivan.customui.PraiseImageLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tour_pic_praise, "field 'praiseView'"), R.id.tour_pic_praise, "field 'praiseView'");
    target.praiseImage = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tour_pic_praise_img, "field 'praiseImage'"), R.id.tour_pic_praise_img, "field 'praiseImage'");
    target.forwardView = (View) finder.findRequiredView(source, R.id.tour_pic_forward_layout, "field 'forwardView'");
  }

  /**
   * Nulls all thirteen fields in the same order that inject sets them.
   */
  @Override public void reset(T target) {
    target.coverImage = null;
    target.avatarImage = null;
    target.nameText = null;
    target.locationText = null;
    target.loactionView = null;
    target.timeText = null;
    target.contentText = null;
    target.praiseNumText = null;
    target.commentNumText = null;
    target.forwardNumText = null;
    target.praiseView = null;
    target.praiseImage = null;
    target.forwardView = null;
  }
}
