/*
 * Looks up the single LinearLayout that holds the recommended-user cards by its resource id and
 * stores it in the target's userContainer field. unbind nulls that field after dropping the
 * target, so calling unbind a second time throws.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class RcmdUserListController$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the null check there depends on this.
   */
  private RcmdUserListController.ViewHolder target;

  @UiThread
  public RcmdUserListController$ViewHolder_ViewBinding(RcmdUserListController.ViewHolder target,
      View source) {
    this.target = target;

    target.userContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'userContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RcmdUserListController.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userContainer = null;
  }
}
