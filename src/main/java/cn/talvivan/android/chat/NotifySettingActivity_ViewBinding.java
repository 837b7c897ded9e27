/*
 * Binds NotifySettingActivity's three setting rows to views found by id and clears them again in
 * unbind, following Butter Knife's binding pattern. The one-argument constructor searches the
 * activity's whole window. The two-argument constructor searches under a given root view.
 */
package cn.talvivan.android.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class NotifySettingActivity_ViewBinding implements Unbinder {
  private NotifySettingActivity target;

  @UiThread
  public NotifySettingActivity_ViewBinding(NotifySettingActivity target) {
    // The window's decor view is the top of the view tree, so the rows can be found anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifySettingActivity_ViewBinding(NotifySettingActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, naming the field in its message.
    target.forbidPhoneContactRow = Utils.findRequiredView(source, R.id.forbid_phone_contact_row, "field 'forbidPhoneContactRow'");
    target.onlyFocusInviteRow = Utils.findRequiredView(source, R.id.only_focus_invite_row, "field 'onlyFocusInviteRow'");
    target.onlyFocusMessageRow = Utils.findRequiredView(source, R.id.only_focus_message_row, "field 'onlyFocusMessageRow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySettingActivity target = this.target;
    // unbind may run once; the target is cleared first so a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forbidPhoneContactRow = null;
    target.onlyFocusInviteRow = null;
    target.onlyFocusMessageRow = null;
  }
}
