/*
 * Binds the add-evaluation screen's header views and tag label to UserAddEvalActivity, and clears
 * them again in reset. The image and text fields go through castView to their declared types,
 * while the two layout views are stored as plain View.
 */
package cn.talvivan.android.user;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class UserAddEvalActivity$$ViewInjector<T extends UserAddEvalActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mAvatarImage = finder.castView(finder.findRequiredView(source, R.id.user_home_avatar_image, "field 'mAvatarImage'"), R.id.user_home_avatar_image, "field 'mAvatarImage'");
    target.mAvatarTagImage = finder.castView(finder.findRequiredView(source, R.id.user_home_avatar_tag_image, "field 'mAvatarTagImage'"), R.id.user_home_avatar_tag_image, "field 'mAvatarTagImage'");
    target.mPersonalInfoLayout = finder.findRequiredView(source, R.id.user_home_personal_info_layout, "field 'mPersonalInfoLayout'");
    target.mUserNickText = finder.castView(finder.findRequiredView(source, R.id.user_info_nick, "field 'mUserNickText'"), R.id.user_info_nick, "field 'mUserNickText'");
    target.mUserAgeText = finder.castView(finder.findRequiredView(source, R.id.user_info_age_sex, "field 'mUserAgeText'"), R.id.user_info_age_sex, "field 'mUserAgeText'");
    // Plain View; the activity switches its visibility by the rating's side of 3.
    target.labelView = finder.findRequiredView(source, R.id.add_eval_label_view, "field 'labelView'");
    target.labelTextView = finder.castView(finder.findRequiredView(source, R.id.add_eval_label_text, "field 'labelTextView'"), R.id.add_eval_label_text, "field 'labelTextView'");
  }

  /**
   * Nulls each field that inject set.
   */
  @Override public void reset(T target) {
    target.mAvatarImage = null;
    target.mAvatarTagImage = null;
    target.mPersonalInfoLayout = null;
    target.mUserNickText = null;
    target.mUserAgeText = null;
    target.labelView = null;
    target.labelTextView = null;
  }
}
