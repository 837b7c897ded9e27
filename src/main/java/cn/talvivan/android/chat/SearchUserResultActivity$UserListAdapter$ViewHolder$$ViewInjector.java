/*
 * On inject, finds the four required views of a search result row in the source and casts them to
 * CircularImage and TextView. It stores them in the holder's avatar, nameText, followText and
 * inviteText; reset sets all four back to null.
 */
package cn.talvivan.android.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class SearchUserResultActivity$UserListAdapter$ViewHolder$$ViewInjector<T extends SearchUserResultActivity.UserListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup and cast gets the same id and field description, so a missing view or a view of
    // another type is reported by field name.
    target.avatar = (CircularImage) finder.castView((View) finder.findRequiredView(source, R.id.item_addfriend_avatar, "field 'avatar'"), R.id.item_addfriend_avatar, "field 'avatar'");
    target.nameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_addfriend_name, "field 'nameText'"), R.id.item_addfriend_name, "field 'nameText'");
    target.followText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_addfriend_follow, "field 'followText'"), R.id.item_addfriend_follow, "field 'followText'");
    target.inviteText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_addfriend_invite, "field 'inviteText'"), R.id.item_addfriend_invite, "field 'inviteText'");
  }

  @Override
  public void reset(T target) {
    target.avatar = null;
    target.nameText = null;
    target.followText = null;
    target.inviteText = null;
  }
}
