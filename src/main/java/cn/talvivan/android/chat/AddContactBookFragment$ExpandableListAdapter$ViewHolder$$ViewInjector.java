/*
 * Binds the avatar, name, follow and invite views of a contact row to a ViewHolder's fields by
 * resource id, casting each view to its field type. reset sets the four fields back to null.
 */
package cn.talvivan.android.chat;

import android.view.View;

import butterknife.v6.ButterKnife.Finder;
import butterknife.v6.ButterKnife.Injector;

import cn.talvivan.android.R;

public class AddContactBookFragment$ExpandableListAdapter$ViewHolder$$ViewInjector<T extends AddContactBookFragment.ExpandableListAdapter.ViewHolder> implements Injector<T> {
  /**
   * A missing id in the source makes the lookup fail here, so the row layout used with this holder
   * must contain all four ids.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_addfriend_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.item_addfriend_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.item_addfriend_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.item_addfriend_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.item_addfriend_follow, "field 'followText'");
    target.followText = finder.castView(view, R.id.item_addfriend_follow, "field 'followText'");
    view = finder.findRequiredView(source, R.id.item_addfriend_invite, "field 'inviteText'");
    target.inviteText = finder.castView(view, R.id.item_addfriend_invite, "field 'inviteText'");
  }

  /**
   * Nulls the fields in the same order inject set them.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.nameText = null;
    target.followText = null;
    target.inviteText = null;
  }
}
