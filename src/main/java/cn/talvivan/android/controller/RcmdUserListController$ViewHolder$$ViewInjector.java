/*
 * Binds the single userContainer field of RcmdUserListController.ViewHolder to the view with id
 * user_container in the source, cast to the field's type. reset sets that field back to null.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class RcmdUserListController$ViewHolder$$ViewInjector<T extends RcmdUserListController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_container, "field 'userContainer'");
    target.userContainer = finder.castView(view, R.id.user_container, "field 'userContainer'");
  }

  @Override public void reset(T target) {
    target.userContainer = null;
  }
}
