/*
 * Binds three setting rows of the notify settings screen onto NotifySettingActivity fields, and
 * nulls them again in reset.
 */
package cn.talvivan.android.chat;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class NotifySettingActivity$$ViewInjector<T extends NotifySettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.forbid_phone_contact_row, "field 'forbidPhoneContactRow'");
    // There is no castView step because these fields are plain View, so the found view is stored
    // as is. A missing id still fails in findRequiredView.
    target.forbidPhoneContactRow = view;
    view = (View) finder.findRequiredView(source, R.id.only_focus_invite_row, "field 'onlyFocusInviteRow'");
    target.onlyFocusInviteRow = view;
    view = (View) finder.findRequiredView(source, R.id.only_focus_message_row, "field 'onlyFocusMessageRow'");
    target.onlyFocusMessageRow = view;
  }

  @Override public void reset(T target) {
    target.forbidPhoneContactRow = null;
    target.onlyFocusInviteRow = null;
    target.onlyFocusMessageRow = null;
  }
}
