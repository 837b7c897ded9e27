/*
 * Fills one ViewHolder of the chat group list from an inflated item_chat_group_simple row. inject
 * finds the avatar and name views by id and casts them to SelectableRoundedImageView and TextView;
 * reset clears both fields.
 */
package cn.talvivan.android.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.SelectableRoundedImageView;

public class MyChatGroupActivity$ChatGroupListAdapter$ViewHolder$$ViewInjector<T extends MyChatGroupActivity.ChatGroupListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_plangroup_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.item_plangroup_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.item_plangroup_name, "field 'name'");
    target.name = finder.castView(view, R.id.item_plangroup_name, "field 'name'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
  }
}
