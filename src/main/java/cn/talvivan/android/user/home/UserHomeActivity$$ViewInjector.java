/*
 * Binds the profile activity's view fields to views in the layout and clears them again on reset.
 * inject looks up each id through the finder as a required view and assigns it to the matching
 * field on the target. reset nulls the same eight fields.
 */
package cn.talvivan.android.user.home;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class UserHomeActivity$$ViewInjector<T extends UserHomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbarView = (View) finder.findRequiredView(source, R.id.user_header_root, "field 'mToolbarView'");
    // castView checks that the found view is a TextView before assigning it. Only the two TextView
    // fields go through it; the plain View fields are only cast.
    target.mToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_header_title, "field 'mToolbarTitle'"), R.id.user_header_title, "field 'mToolbarTitle'");
    target.mToolbarDivider = (View) finder.findRequiredView(source, R.id.header_user_divider, "field 'mToolbarDivider'");
    target.mBottomView = (View) finder.findRequiredView(source, R.id.bottom_area, "field 'mBottomView'");
    target.followView = (View) finder.findRequiredView(source, R.id.user_add_follow, "field 'followView'");
    target.bottomLine = (View) finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.chatView = (View) finder.findRequiredView(source, R.id.user_add_chat, "field 'chatView'");
    target.addFollowText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_add_follow_text, "field 'addFollowText'"), R.id.user_add_follow_text, "field 'addFollowText'");
  }

  /**
   * Nulls exactly the eight fields that inject sets, so the target holds no view references
   * afterwards.
   */
  @Override public void reset(T target) {
    target.mToolbarView = null;
    target.mToolbarTitle = null;
    target.mToolbarDivider = null;
    target.mBottomView = null;
    target.followView = null;
    target.bottomLine = null;
    target.chatView = null;
    target.addFollowText = null;
  }
}
