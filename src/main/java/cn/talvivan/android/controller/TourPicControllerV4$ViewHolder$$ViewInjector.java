/*
 * Assigns the nine widget fields of a TourPicControllerV4.ViewHolder from source, and nulls them
 * in reset. Each lookup passes an id and a field description to findRequiredView. Every field
 * except dividerView is then passed through castView to reach its declared type.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class TourPicControllerV4$ViewHolder$$ViewInjector<T extends TourPicControllerV4.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The avatar id is spelled toupic_avatar_image, and the location icon uses
    // tour_pic_location_image, unlike the tourpic prefix of the other ids. Both must match the
    // layout exactly as written.
    target.avatarImage = (cn.talvivan.customui.CircularImage) finder.castView((View) finder.findRequiredView(source, R.id.toupic_avatar_image, "field 'avatarImage'"), R.id.toupic_avatar_image, "field 'avatarImage'");
    target.nickText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tourpic_nick_text, "field 'nickText'"), R.id.tourpic_nick_text, "field 'nickText'");
    target.genderText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tourpic_gender_text, "field 'genderText'"), R.id.tourpic_gender_text, "field 'genderText'");
    target.picImage = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tourpic_pic_image, "field 'picImage'"), R.id.tourpic_pic_image, "field 'picImage'");
    target.locationImage = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tour_pic_location_image, "field 'locationImage'"), R.id.tour_pic_location_image, "field 'locationImage'");
    target.locationText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tourpic_location_text, "field 'locationText'"), R.id.tourpic_location_text, "field 'locationText'");
    target.praiseImage = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tourpic_praise_image, "field 'praiseImage'"), R.id.tourpic_praise_image, "field 'praiseImage'");
    target.praiseNumText = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tourpic_praise_num_text, "field 'praiseNumText'"), R.id.tourpic_praise_num_text, "field 'praiseNumText'");
    target.dividerView = (View) finder.findRequiredView(source, R.id.tourpic_divider_view, "field 'dividerView'");
  }

  /**
   * Clears the same nine fields that inject sets.
   */
  @Override public void reset(T target) {
    target.avatarImage = null;
    target.nickText = null;
    target.genderText = null;
    target.picImage = null;
    target.locationImage = null;
    target.locationText = null;
    target.praiseImage = null;
    target.praiseNumText = null;
    target.dividerView = null;
  }
}
