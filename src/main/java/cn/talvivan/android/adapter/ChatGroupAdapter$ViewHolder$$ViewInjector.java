/*
 * Binds the five views of a chat group row to the matching ViewHolder fields. inject looks each
 * view up by id in the source and casts it to the field's type, and reset nulls the same five
 * fields, so inject must run before the holder's fields are read.
 */
package cn.talvivan.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.SelectableRoundedImageView;

public class ChatGroupAdapter$ViewHolder$$ViewInjector<T extends ChatGroupAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so the
    // item layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.item_chatgroup_avatar, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.item_chatgroup_avatar, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.item_chatgroup_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.item_chatgroup_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.item_chatgroup_usernum, "field 'userNumText'");
    target.userNumText = finder.castView(view, R.id.item_chatgroup_usernum, "field 'userNumText'");
    view = finder.findRequiredView(source, R.id.item_chatgroup_desc, "field 'descText'");
    target.descText = finder.castView(view, R.id.item_chatgroup_desc, "field 'descText'");
    view = finder.findRequiredView(source, R.id.item_chatgroup_distance, "field 'distanceText'");
    target.distanceText = finder.castView(view, R.id.item_chatgroup_distance, "field 'distanceText'");
  }

  @Override public void reset(T target) {
    target.avatarImage = null;
    target.nameText = null;
    target.userNumText = null;
    target.descText = null;
    target.distanceText = null;
  }
}
