/*
 * Binds the views of the settings screen to SettingActivity's fields, and unbinds them again.
 * ButterKnife.inject in SettingActivity reaches inject, which looks up each id in the given source
 * and writes the view into the matching field. reset clears the same fields.
 */
package cn.talvivan.android.user;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the field in its message, when the layout lacks this id,
    // rather than leaving the field null.
    target.aboutUsLayout = finder.findRequiredView(source, R.id.about_talvivan_layout, "field 'aboutUsLayout'");
    target.aboutPointLayout = finder.findRequiredView(source, R.id.about_point_layout, "field 'aboutPointLayout'");
    target.pushMsgLayout = finder.findRequiredView(source, R.id.push_msg_layout, "field 'pushMsgLayout'");
    // castView turns the found View into the field's declared type, Button here; the plain View
    // fields need no cast.
    target.logout = finder.castView(finder.findRequiredView(source, R.id.setting_logout, "field 'logout'"), R.id.setting_logout, "field 'logout'");
    target.inviteLayout = finder.findRequiredView(source, R.id.setting_invite_layout, "field 'inviteLayout'");
    target.feedbackLayout = finder.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout'");
    target.versionUpdate = finder.findRequiredView(source, R.id.version_update_layout, "field 'versionUpdate'");
    target.recommendLayout = finder.findRequiredView(source, R.id.app_recomend_layout, "field 'recommendLayout'");
    target.rateTalvivanLayout = finder.findRequiredView(source, R.id.evaluate_talvivan_layout, "field 'rateTalvivanLayout'");
  }

  /**
   * Sets every field that inject filled back to null, so the target stops holding those views.
   */
  @Override public void reset(T target) {
    target.aboutUsLayout = null;
    target.aboutPointLayout = null;
    target.pushMsgLayout = null;
    target.logout = null;
    target.inviteLayout = null;
    target.feedbackLayout = null;
    target.versionUpdate = null;
    target.recommendLayout = null;
    target.rateTalvivanLayout = null;
  }
}
