/*
 * Binds the invite screen's phone input and submit button to SettingInviteUserActivity, casting
 * each found view to its field's type; reset clears both fields.
 */
package cn.talvivan.android.user;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class SettingInviteUserActivity$$ViewInjector<T extends SettingInviteUserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The lookup and the cast both carry the field name, so a missing or wrongly typed view is
    // reported against phoneText.
    target.phoneText = finder.castView(finder.findRequiredView(source, R.id.invitor_phone_num, "field 'phoneText'"), R.id.invitor_phone_num, "field 'phoneText'");
    target.submitPhone = finder.castView(finder.findRequiredView(source, R.id.invitor_phone_button, "field 'submitPhone'"), R.id.invitor_phone_button, "field 'submitPhone'");
  }

  @Override public void reset(T target) {
    target.phoneText = null;
    target.submitPhone = null;
  }
}
