/*
 * Looks up the four views of a UserGridAdapter.ViewHolder by id, assigns them to its fields, and
 * clears those fields again on unbind. Utils.findRequiredViewAsType fails if a view is absent or
 * has another type. After unbind the stored target is null, so a second unbind throws
 * IllegalStateException.
 */
package cn.talvivan.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class UserGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private UserGridAdapter.ViewHolder target;

  @UiThread
  public UserGridAdapter$ViewHolder_ViewBinding(UserGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // The avatar is looked up as a CircularImage, matching the field type in the holder.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_grid_user_avatar, "field 'avatar'", CircularImage.class);
    target.kickImage = Utils.findRequiredViewAsType(source, R.id.item_grid_user_kick, "field 'kickImage'", ImageView.class);
    target.userNickText = Utils.findRequiredViewAsType(source, R.id.item_grid_user_nick, "field 'userNickText'", TextView.class);
    target.userGroupNumText = Utils.findRequiredViewAsType(source, R.id.item_grid_user_group_num, "field 'userGroupNumText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.kickImage = null;
    target.userNickText = null;
    target.userGroupNumText = null;
  }
}
