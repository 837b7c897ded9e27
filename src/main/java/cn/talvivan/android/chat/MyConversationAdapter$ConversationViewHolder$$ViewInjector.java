/*
 * Binds the six views of a recent-chat list row onto the fields of a ConversationViewHolder, and
 * clears them again. inject looks up each view by resource id in source through the Finder, casts
 * it to the field's declared type and assigns it. reset nulls the same six fields, so the holder's
 * views can be read only after inject and before reset.
 */
package cn.talvivan.android.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.SelectableRoundedImageView;

public class MyConversationAdapter$ConversationViewHolder$$ViewInjector<T extends MyConversationAdapter.ConversationViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. The field description is passed along so that a missing id or a
    // view of the wrong type is reported against that field rather than as a bare cast failure.
    view = (View) finder.findRequiredView(source, R.id.item_recentchat_avatar_user, "field 'avatarUser'");
    target.avatarUser = (CircularImage) finder.castView(view, R.id.item_recentchat_avatar_user, "field 'avatarUser'");
    view = (View) finder.findRequiredView(source, R.id.item_recentchat_avatar_group, "field 'avatarGroup'");
    target.avatarGroup = (SelectableRoundedImageView) finder.castView(view, R.id.item_recentchat_avatar_group, "field 'avatarGroup'");
    view = (View) finder.findRequiredView(source, R.id.item_recentchat_nick, "field 'convName'");
    target.convName = (TextView) finder.castView(view, R.id.item_recentchat_nick, "field 'convName'");
    view = (View) finder.findRequiredView(source, R.id.item_recentchat_lastmsg, "field 'mLastMessage'");
    target.mLastMessage = (TextView) finder.castView(view, R.id.item_recentchat_lastmsg, "field 'mLastMessage'");
    view = (View) finder.findRequiredView(source, R.id.item_recentchat_time, "field 'mTimestamp'");
    target.mTimestamp = (TextView) finder.castView(view, R.id.item_recentchat_time, "field 'mTimestamp'");
    view = (View) finder.findRequiredView(source, R.id.item_recentchat_notify, "field 'mNotifText'");
    target.mNotifText = (TextView) finder.castView(view, R.id.item_recentchat_notify, "field 'mNotifText'");
  }

  /**
   * Sets exactly the fields that inject assigned back to null, dropping the holder's references to
   * the row's views.
   */
  @Override public void reset(T target) {
    target.avatarUser = null;
    target.avatarGroup = null;
    target.convName = null;
    target.mLastMessage = null;
    target.mTimestamp = null;
    target.mNotifText = null;
  }
}
