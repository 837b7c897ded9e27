/*
 * Binds the four views of a UserGridAdapter view holder. inject finds each view by id in source
 * and casts it to its field's type, and reset sets those same fields back to null.
 */
package cn.talvivan.android.adapter;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class UserGridAdapter$ViewHolder$$ViewInjector<T extends UserGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, so a layout lacking one of these views leaves the
    // holder only partly bound.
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
   * Clears exactly the fields that inject sets.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.kickImage = null;
    target.userNickText = null;
    target.userGroupNumText = null;
  }
}
