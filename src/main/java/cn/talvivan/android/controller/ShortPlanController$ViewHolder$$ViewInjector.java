/*
 * Links each field of the short-plan view holder to the view with the matching layout id under the
 * given source, and clears them on reset. inject finds each id as a required view and casts it to
 * the field's type, assigning the two area Views without a cast. reset nulls the same nine fields,
 * leaving the holder without view references.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ShortPlanController$ViewHolder$$ViewInjector<T extends ShortPlanController.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Called by ButterKnife.inject with the card's root view as source. Each description string
   * names the field in the error raised when its id is absent.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.short_plan_image, "field 'image'");
    target.image = finder.castView(view, R.id.short_plan_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.short_plan_image_area, "field 'imageBgArea'");
    // imageBgArea, like fromArea below, is a plain View whose visibility or background is changed
    // directly, so no cast is needed.
    target.imageBgArea = view;
    view = finder.findRequiredView(source, R.id.short_plan_time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.short_plan_time, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.short_plan_place, "field 'placeText'");
    target.placeText = finder.castView(view, R.id.short_plan_place, "field 'placeText'");
    view = finder.findRequiredView(source, R.id.short_plan_content, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.short_plan_content, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.short_plan_user_name, "field 'userNameText'");
    target.userNameText = finder.castView(view, R.id.short_plan_user_name, "field 'userNameText'");
    view = finder.findRequiredView(source, R.id.short_plan_user_phone, "field 'userPhoneText'");
    target.userPhoneText = finder.castView(view, R.id.short_plan_user_phone, "field 'userPhoneText'");
    view = finder.findRequiredView(source, R.id.short_plan_from, "field 'fromText'");
    target.fromText = finder.castView(view, R.id.short_plan_from, "field 'fromText'");
    view = finder.findRequiredView(source, R.id.short_plan_from_area, "field 'fromArea'");
    target.fromArea = view;
  }

  /**
   * Nulls exactly the fields inject set.
   */
  @Override public void reset(T target) {
    target.image = null;
    target.imageBgArea = null;
    target.timeText = null;
    target.placeText = null;
    target.contentText = null;
    target.userNameText = null;
    target.userPhoneText = null;
    target.fromText = null;
    target.fromArea = null;
  }
}
