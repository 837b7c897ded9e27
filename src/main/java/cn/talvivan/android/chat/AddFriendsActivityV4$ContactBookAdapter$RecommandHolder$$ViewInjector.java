/*
 * Binds the twelve views of a recommended-user row to a RecommandHolder; inject looks each one up
 * by id in the source and reset nulls every field it set. Fields typed as plain View
 * (identityView, provideCarView, tourGuideView) are assigned directly, while the rest pass through
 * castView to reach their declared widget type. The two methods must stay in step: a field added
 * to inject but not to reset keeps its view after reset.
 */
package cn.talvivan.android.chat;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class AddFriendsActivityV4$ContactBookAdapter$RecommandHolder$$ViewInjector<T extends AddFriendsActivityV4.ContactBookAdapter.RecommandHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_user_avatar, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.item_user_avatar, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.item_user_identity_tag, "field 'identityView'");
    target.identityView = view;
    view = finder.findRequiredView(source, R.id.item_user_nick, "field 'nickText'");
    target.nickText = finder.castView(view, R.id.item_user_nick, "field 'nickText'");
    view = finder.findRequiredView(source, R.id.item_user_from, "field 'fromPlaceText'");
    target.fromPlaceText = finder.castView(view, R.id.item_user_from, "field 'fromPlaceText'");
    view = finder.findRequiredView(source, R.id.item_user_age_sex, "field 'ageSexText'");
    target.ageSexText = finder.castView(view, R.id.item_user_age_sex, "field 'ageSexText'");
    view = finder.findRequiredView(source, R.id.item_user_job, "field 'jobImage'");
    target.jobImage = finder.castView(view, R.id.item_user_job, "field 'jobImage'");
    view = finder.findRequiredView(source, R.id.item_user_provide_car, "field 'provideCarView'");
    target.provideCarView = view;
    view = finder.findRequiredView(source, R.id.item_user_tour_guide, "field 'tourGuideView'");
    target.tourGuideView = view;
    view = finder.findRequiredView(source, R.id.item_user_desc, "field 'travelWordsText'");
    target.travelWordsText = finder.castView(view, R.id.item_user_desc, "field 'travelWordsText'");
    view = finder.findRequiredView(source, R.id.item_user_distance, "field 'distanceText'");
    target.distanceText = finder.castView(view, R.id.item_user_distance, "field 'distanceText'");
    view = finder.findRequiredView(source, R.id.item_user_follow, "field 'addFollowText'");
    target.addFollowText = finder.castView(view, R.id.item_user_follow, "field 'addFollowText'");
    // checkItem uses R.id.regist_recommend_click, not an item_user_ id like the other eleven
    // fields, so the row layout passed as source must also define that id or this required lookup
    // fails.
    view = finder.findRequiredView(source, R.id.regist_recommend_click, "field 'checkItem'");
    target.checkItem = finder.castView(view, R.id.regist_recommend_click, "field 'checkItem'");
  }

  /**
   * Drops the holder's references to the row's views; every field set in inject is nulled here.
   */
  @Override public void reset(T target) {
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
    target.addFollowText = null;
    target.checkItem = null;
  }
}
