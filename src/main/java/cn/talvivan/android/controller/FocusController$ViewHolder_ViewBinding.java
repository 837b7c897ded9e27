/*
 * Looks up the focus group's theme text, "more" link and user container under a root view and
 * stores them in a FocusController.ViewHolder. unbind nulls all three and forgets the holder, so a
 * second call throws.
 */
package cn.talvivan.android.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class FocusController$ViewHolder_ViewBinding implements Unbinder {
  private FocusController.ViewHolder target;

  @UiThread
  public FocusController$ViewHolder_ViewBinding(FocusController.ViewHolder target, View source) {
    this.target = target;

    target.focusTheme = Utils.findRequiredViewAsType(source, R.id.focus_theme, "field 'focusTheme'", TextView.class);
    target.focusMore = Utils.findRequiredViewAsType(source, R.id.focus_more, "field 'focusMore'", TextView.class);
    // The container must be a LinearLayout, because the controller adds one inflated row per user
    // into it.
    target.focusUser = Utils.findRequiredViewAsType(source, R.id.focus_user, "field 'focusUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusController.ViewHolder target = this.target;
    // Throws on a repeated unbind, since the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusTheme = null;
    target.focusMore = null;
    target.focusUser = null;
  }
}
