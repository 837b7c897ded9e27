/*
 * Binds the six view fields of MyConversationAdapter.ConversationViewHolder to views found by id
 * under a conversation row's root view, in Butter Knife's binding pattern. The constructor fills
 * the fields. unbind sets them back to null and may run only once per binding.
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

public class MyConversationAdapter$ConversationViewHolder_ViewBinding implements Unbinder {
  private MyConversationAdapter.ConversationViewHolder target;

  @UiThread
  public MyConversationAdapter$ConversationViewHolder_ViewBinding(
      MyConversationAdapter.ConversationViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field description appears in that error.
    target.avatarUser = Utils.findRequiredViewAsType(source, R.id.item_recentchat_avatar_user, "field 'avatarUser'", CircularImage.class);
    target.avatarGroup = Utils.findRequiredViewAsType(source, R.id.item_recentchat_avatar_group, "field 'avatarGroup'", ImageView.class);
    target.convName = Utils.findRequiredViewAsType(source, R.id.item_recentchat_nick, "field 'convName'", TextView.class);
    target.mLastMessage = Utils.findRequiredViewAsType(source, R.id.item_recentchat_lastmsg, "field 'mLastMessage'", TextView.class);
    target.mTimestamp = Utils.findRequiredViewAsType(source, R.id.item_recentchat_time, "field 'mTimestamp'", TextView.class);
    target.mNotifText = Utils.findRequiredViewAsType(source, R.id.item_recentchat_notify, "field 'mNotifText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConversationAdapter.ConversationViewHolder target = this.target;
    // A second unbind throws here, because the line below nulls target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarUser = null;
    target.avatarGroup = null;
    target.convName = null;
    target.mLastMessage = null;
    target.mTimestamp = null;
    target.mNotifText = null;
  }
}
