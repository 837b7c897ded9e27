/*
 * Looks up the four child views of one member grid cell by id and stores them in the holder's
 * fields. unbind clears those fields and can run only once per binding.
 */
package cn.talvivan.android.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class ChatInviteInfoActivity$UserGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatInviteInfoActivity.UserGridAdapter.ViewHolder target;

  @UiThread
  public ChatInviteInfoActivity$UserGridAdapter$ViewHolder_ViewBinding(ChatInviteInfoActivity.UserGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the cell layout or the view has another type.
    // The quoted text names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_grid_user_avatar, "field 'avatar'", CircularImage.class);
    target.kickImage = Utils.findRequiredViewAsType(source, R.id.item_grid_user_kick, "field 'kickImage'", ImageView.class);
    target.userNickText = Utils.findRequiredViewAsType(source, R.id.item_grid_user_nick, "field 'userNickText'", TextView.class);
    target.userGroupNumText = Utils.findRequiredViewAsType(source, R.id.item_grid_user_group_num, "field 'userGroupNumText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInviteInfoActivity.UserGridAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws. Clearing target first makes that check
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.kickImage = null;
    target.userNickText = null;
    target.userGroupNumText = null;
  }
}
