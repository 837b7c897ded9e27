/*
 * Binds each view field of a MeFragment to the view with the matching id inside `source`, and
 * clears those fields again in reset. inject looks up every id through the finder. It passes a
 * description naming the field, and for the two service rows also the method, so a missing view
 * can be reported by name. Fields declared with a narrower type than View go through castView. The
 * car row and the service row also get debounced click listeners that call goToCar and
 * goToTourGuide on the target.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.talvivan.android.R;

/**
 * T is bounded by MeFragment so inject and reset can write its package-private view fields
 * directly.
 */
public class MeFragment$$ViewInjector<T extends MeFragment> implements ButterKnife.Injector<T> {
  /**
   * One local `view` is reused for every lookup; each one is stored before the next lookup
   * overwrites it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_home_left_image, "field 'mHeaderLeftImage'");
    // Fields declared as plain View take the found view as is, with no castView step.
    target.mHeaderLeftImage = view;
    view = finder.findRequiredView(source, R.id.user_home_right_image, "field 'mHeaderRightImage'");
    // castView returns the view as the field's declared type, here ImageView; the id and
    // description go along again so a failed cast can be reported by field.
    target.mHeaderRightImage = finder.castView(view, R.id.user_home_right_image, "field 'mHeaderRightImage'");
    view = finder.findRequiredView(source, R.id.user_home_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.user_home_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.user_home_avatar_image, "field 'mAvatarImage'");
    target.mAvatarImage = finder.castView(view, R.id.user_home_avatar_image, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.user_home_avatar_tag_image, "field 'mAvatarTagImage'");
    target.mAvatarTagImage = finder.castView(view, R.id.user_home_avatar_tag_image, "field 'mAvatarTagImage'");
    view = finder.findRequiredView(source, R.id.user_home_follow_layout, "field 'mFollowLayout'");
    target.mFollowLayout = view;
    view = finder.findRequiredView(source, R.id.user_home_follow_num_text, "field 'mFollowNumText'");
    target.mFollowNumText = finder.castView(view, R.id.user_home_follow_num_text, "field 'mFollowNumText'");
    view = finder.findRequiredView(source, R.id.user_home_fans_layout, "field 'mFansLayout'");
    target.mFansLayout = view;
    view = finder.findRequiredView(source, R.id.user_home_fans_num_text, "field 'mFansNumText'");
    target.mFansNumText = finder.castView(view, R.id.user_home_fans_num_text, "field 'mFansNumText'");
    view = finder.findRequiredView(source, R.id.user_home_point_text, "field 'mPointText'");
    target.mPointText = finder.castView(view, R.id.user_home_point_text, "field 'mPointText'");
    view = finder.findRequiredView(source, R.id.user_home_info_layout, "field 'mPersonalInfoLayout'");
    target.mPersonalInfoLayout = view;
    view = finder.findRequiredView(source, R.id.user_home_plan_layout, "field 'mPlanLayout'");
    target.mPlanLayout = view;
    view = finder.findRequiredView(source, R.id.user_home_tourpic_layout, "field 'mTourpicLayout'");
    target.mTourpicLayout = view;
    view = finder.findRequiredView(source, R.id.user_home_huodong_layout, "field 'mActivityLayout'");
    target.mActivityLayout = view;
    view = finder.findRequiredView(source, R.id.user_home_identity_layout, "field 'mIdentityLayout'");
    target.mIdentityLayout = view;
    view = finder.findRequiredView(source, R.id.user_home_identify_desc_text, "field 'mIdentityDescText'");
    target.mIdentityDescText = finder.castView(view, R.id.user_home_identify_desc_text, "field 'mIdentityDescText'");
    // This view is both stored in a field and wired to a click method, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.user_service_car, "field 'mCarIdentityLayout' and method 'goToCar'");
    target.mCarIdentityLayout = view;
    // A DebouncingOnClickListener collapses rapid repeated taps into one doClick call, so goToCar
    // is not run several times for one burst of taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // `target` is declared final so the anonymous listener can capture it; the tapped view
          // is passed on unchanged.
          target.goToCar(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_home_service_layout, "field 'mServiceLayout' and method 'goToTourGuide'");
    target.mServiceLayout = view;
    // Same debounced wiring as the car row; this one routes taps to goToTourGuide.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToTourGuide(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_home_helper_layout, "field 'mHelperLayout'");
    target.mHelperLayout = view;
    view = finder.findRequiredView(source, R.id.user_me_provider_text, "field 'mBeProviderText'");
    target.mBeProviderText = finder.castView(view, R.id.user_me_provider_text, "field 'mBeProviderText'");
    view = finder.findRequiredView(source, R.id.service_tourguide_status, "field 'mTourGuideStatusText'");
    target.mTourGuideStatusText = finder.castView(view, R.id.service_tourguide_status, "field 'mTourGuideStatusText'");
    view = finder.findRequiredView(source, R.id.service_carprovider_status, "field 'mCarProviderStatusText'");
    target.mCarProviderStatusText = finder.castView(view, R.id.service_carprovider_status, "field 'mCarProviderStatusText'");
  }

  /**
   * Nulls exactly the fields inject sets, so the fragment stops holding those views. Listeners
   * already attached to the views are not removed here.
   */
  @Override public void reset(T target) {
    target.mHeaderLeftImage = null;
    target.mHeaderRightImage = null;
    target.mTitleText = null;
    target.mAvatarImage = null;
    target.mAvatarTagImage = null;
    target.mFollowLayout = null;
    target.mFollowNumText = null;
    target.mFansLayout = null;
    target.mFansNumText = null;
    target.mPointText = null;
    target.mPersonalInfoLayout = null;
    target.mPlanLayout = null;
    target.mTourpicLayout = null;
    target.mActivityLayout = null;
    target.mIdentityLayout = null;
    target.mIdentityDescText = null;
    target.mCarIdentityLayout = null;
    target.mServiceLayout = null;
    target.mHelperLayout = null;
    target.mBeProviderText = null;
    target.mTourGuideStatusText = null;
    target.mCarProviderStatusText = null;
  }
}
