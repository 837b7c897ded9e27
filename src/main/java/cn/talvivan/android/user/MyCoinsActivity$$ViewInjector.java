/*
 * Binds MyCoinsActivity's avatar, nickname, coin-count and two coin layout fields to views found
 * by resource id, and clears them again. inject looks each view up in source through the
 * ButterKnife finder and casts it to the field's declared type, while reset nulls the same five
 * fields.
 */
package cn.talvivan.android.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class MyCoinsActivity$$ViewInjector<T extends cn.talvivan.android.user.MyCoinsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name is the
    // text used to report which binding failed; castView reports a view of the wrong type the same
    // way.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatarImg'");
    target.userAvatarImg = finder.castView(view, R.id.user_avatar, "field 'userAvatarImg'");
    view = finder.findRequiredView(source, R.id.user_nick, "field 'userNickText'");
    target.userNickText = finder.castView(view, R.id.user_nick, "field 'userNickText'");
    view = finder.findRequiredView(source, R.id.user_coins_number, "field 'userCoinsText'");
    target.userCoinsText = finder.castView(view, R.id.user_coins_number, "field 'userCoinsText'");
    view = finder.findRequiredView(source, R.id.obtain_coins_layout, "field 'obtainCoinsView'");
    target.obtainCoinsView = finder.castView(view, R.id.obtain_coins_layout, "field 'obtainCoinsView'");
    view = finder.findRequiredView(source, R.id.deduct_coins_layout, "field 'deductCoinsView'");
    target.deductCoinsView = finder.castView(view, R.id.deduct_coins_layout, "field 'deductCoinsView'");
  }

  @Override public void reset(T target) {
    target.userAvatarImg = null;
    target.userNickText = null;
    target.userCoinsText = null;
    target.obtainCoinsView = null;
    target.deductCoinsView = null;
  }
}
