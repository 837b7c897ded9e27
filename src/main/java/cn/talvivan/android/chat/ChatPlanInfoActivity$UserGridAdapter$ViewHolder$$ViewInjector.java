/*
 * Fills one ViewHolder of the member grid from an inflated item_grid_user cell. inject finds the
 * avatar, kick icon, nickname and group-count views by id and casts each to its field type; reset
 * sets all four fields back to null. UserGridAdapter's ViewHolder constructor runs this once for
 * each newly inflated cell.
 */
package cn.talvivan.android.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class ChatPlanInfoActivity$UserGridAdapter$ViewHolder$$ViewInjector<T extends ChatPlanInfoActivity.UserGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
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

  @Override public void reset(T target) {
    target.avatar = null;
    target.kickImage = null;
    target.userNickText = null;
    target.userGroupNumText = null;
  }
}
