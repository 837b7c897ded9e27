/*
 * Binds the four views of one contact row to a ContactHolder and clears them again: inject looks
 * each view up by id in the source and casts it to the field's type, and reset nulls the same four
 * fields.
 */
package cn.talvivan.android.chat;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class AddFriendsActivityV4$ContactBookAdapter$ContactHolder$$ViewInjector<T extends AddFriendsActivityV4.ContactBookAdapter.ContactHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is what a failed required lookup reports, so it should name the field
    // being assigned.
    view = finder.findRequiredView(source, R.id.item_addfriend_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.item_addfriend_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.item_addfriend_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.item_addfriend_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.item_addfriend_follow, "field 'followText'");
    target.followText = finder.castView(view, R.id.item_addfriend_follow, "field 'followText'");
    view = finder.findRequiredView(source, R.id.item_addfriend_invite, "field 'inviteText'");
    target.inviteText = finder.castView(view, R.id.item_addfriend_invite, "field 'inviteText'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.nameText = null;
    target.followText = null;
    target.inviteText = null;
  }
}
