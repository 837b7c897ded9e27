/*
 * Binds the avatar, nickname, sex-and-age text and check image of a user row to the matching
 * ViewHolder fields; inject looks each up by id and casts it, and reset nulls all four.
 */
package cn.talvivan.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class PlanRecommendUserAdapter$ViewHolder$$ViewInjector<T extends PlanRecommendUserAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the quoted field if the layout has no view with this id, so every
    // id used here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.item_check_user_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.item_check_user_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.item_check_user_nick, "field 'nick'");
    target.nick = finder.castView(view, R.id.item_check_user_nick, "field 'nick'");
    view = finder.findRequiredView(source, R.id.item_check_user_sex, "field 'sexAgeText'");
    target.sexAgeText = finder.castView(view, R.id.item_check_user_sex, "field 'sexAgeText'");
    view = finder.findRequiredView(source, R.id.item_check_user_check, "field 'checkImage'");
    target.checkImage = finder.castView(view, R.id.item_check_user_check, "field 'checkImage'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.nick = null;
    target.sexAgeText = null;
    target.checkImage = null;
  }
}
