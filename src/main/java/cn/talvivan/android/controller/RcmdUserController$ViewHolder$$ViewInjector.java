/*
 * Binds the seven view fields of a RcmdUserController.ViewHolder to views looked up by resource id
 * in a source object, and clears them again. inject must run before the holder's fields are read.
 * reset nulls every field, so the holder no longer references the views.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class RcmdUserController$ViewHolder$$ViewInjector<T extends RcmdUserController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup finds the view first and fails when the id is absent; the quoted text names the
    // field in that error. castView then converts the view to the field's declared type.
    view = (View) finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    view = (View) finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = (View) finder.findRequiredView(source, R.id.user_nick, "field 'userNick'");
    target.userNick = finder.castView(view, R.id.user_nick, "field 'userNick'");
    view = (View) finder.findRequiredView(source, R.id.user_age, "field 'userAge'");
    target.userAge = finder.castView(view, R.id.user_age, "field 'userAge'");
    view = (View) finder.findRequiredView(source, R.id.interest_button, "field 'interestButton'");
    target.interestButton = finder.castView(view, R.id.interest_button, "field 'interestButton'");
    view = (View) finder.findRequiredView(source, R.id.rcmd_reason, "field 'rcmdReason'");
    target.rcmdReason = finder.castView(view, R.id.rcmd_reason, "field 'rcmdReason'");
    view = (View) finder.findRequiredView(source, R.id.main_root, "field 'mainRoot'");
    target.mainRoot = finder.castView(view, R.id.main_root, "field 'mainRoot'");
  }

  /**
   * The clearing order does not matter, and any field read after reset is null.
   */
  @Override public void reset(T target) {
    target.closeButton = null;
    target.userAvatar = null;
    target.userNick = null;
    target.userAge = null;
    target.interestButton = null;
    target.rcmdReason = null;
    target.mainRoot = null;
  }
}
