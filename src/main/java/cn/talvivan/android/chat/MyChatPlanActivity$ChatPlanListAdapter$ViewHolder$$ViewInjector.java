/*
 * Binds a chat plan row holder. inject finds the required views item_plangroup_avatar and
 * item_plangroup_name in the source, casts them to SelectableRoundedImageView and TextView, and
 * stores them in avatar and name; reset nulls both fields.
 */
package cn.talvivan.android.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.SelectableRoundedImageView;

public class MyChatPlanActivity$ChatPlanListAdapter$ViewHolder$$ViewInjector<T extends MyChatPlanActivity.ChatPlanListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The lookup and the cast both receive the field description, which labels the error for a
    // view that is missing or of the wrong type.
    target.avatar = (SelectableRoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_plangroup_avatar, "field 'avatar'"), R.id.item_plangroup_avatar, "field 'avatar'");
    target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_plangroup_name, "field 'name'"), R.id.item_plangroup_name, "field 'name'");
  }

  @Override
  public void reset(T target) {
    target.avatar = null;
    target.name = null;
  }
}
