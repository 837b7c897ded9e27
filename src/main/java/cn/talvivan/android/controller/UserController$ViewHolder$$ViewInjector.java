/*
 * Binds the ten view fields of a UserController.ViewHolder to views looked up by id in a source,
 * and clears them again. The inject method fetches each view through the Finder, casts it with
 * castView when the field has a narrower type than View, and stores it on the target. The reset
 * method nulls the same ten fields. Each lookup carries a description naming its field, so the
 * finder can say which field is at fault if a view is missing or of the wrong type.
 */
package cn.talvivan.android.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class UserController$ViewHolder$$ViewInjector<T extends UserController.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.avatarImage = ((CircularImage)finder.castView((View)finder.findRequiredView(source, R.id.item_user_avatar, "field 'avatarImage'"), R.id.item_user_avatar, "field 'avatarImage'"));
    // Fields declared as plain View skip castView, since any found view already fits.
    target.identityView = ((View)finder.findRequiredView(source, R.id.item_user_identity_tag, "field 'identityView'"));
    target.nickText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_user_nick, "field 'nickText'"), R.id.item_user_nick, "field 'nickText'"));
    target.fromPlaceText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_user_from, "field 'fromPlaceText'"), R.id.item_user_from, "field 'fromPlaceText'"));
    target.ageSexText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_user_age_sex, "field 'ageSexText'"), R.id.item_user_age_sex, "field 'ageSexText'"));
    target.jobImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.item_user_job, "field 'jobImage'"), R.id.item_user_job, "field 'jobImage'"));
    target.provideCarView = ((View)finder.findRequiredView(source, R.id.item_user_provide_car, "field 'provideCarView'"));
    target.tourGuideView = ((View)finder.findRequiredView(source, R.id.item_user_tour_guide, "field 'tourGuideView'"));
    target.travelWordsText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_user_desc, "field 'travelWordsText'"), R.id.item_user_desc, "field 'travelWordsText'"));
    target.distanceText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_user_distance, "field 'distanceText'"), R.id.item_user_distance, "field 'distanceText'"));
  }

  /**
   * Nulls the same ten fields that inject sets, dropping the target's references to the row's
   * views.
   */
  @Override
  public void reset(T target)
  {
    target.avatarImage = null;
    target.identityView = null;
    target.nickText = null;
    target.fromPlaceText = null;
    target.ageSexText = null;
    target.jobImage = null;
    target.provideCarView = null;
    target.tourGuideView = null;
    target.travelWordsText = null;
    target.distanceText = null;
  }
}
