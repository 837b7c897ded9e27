/*
 * Binds one grid cell's avatar, kick icon, nickname and group-number views into a
 * UserGridAdapter.ViewHolder. Each view is found in source by id with findRequiredView and cast to
 * its field's type. reset undoes this.
 */
package cn.talvivan.android.chat;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ChatInviteInfoActivity$UserGridAdapter$ViewHolder$$ViewInjector<T extends cn.talvivan.android.chat.ChatInviteInfoActivity.UserGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * No click listeners are attached here, so any handling for kickImage has to be set up
   * elsewhere.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_grid_user_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.item_grid_user_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.item_grid_user_kick, "field 'kickImage'");
    target.kickImage = finder.castView(view, R.id.item_grid_user_kick, "field 'kickImage'");
    view = finder.findRequiredView(source, R.id.item_grid_user_nick, "field 'userNickText'");
    target.userNickText = finder.castView(view, R.id.item_grid_user_nick, "field 'userNickText'");
    view = finder.findRequiredView(source, R.id.item_grid_user_group_num, "field 'userGroupNumText'");
    target.userGroupNumText = finder.castView(view, R.id.item_grid_user_group_num, "field 'userGroupNumText'");
  }

  /**
   * Clears the same four fields in the order inject set them.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.kickImage = null;
    target.userNickText = null;
    target.userGroupNumText = null;
  }
}
