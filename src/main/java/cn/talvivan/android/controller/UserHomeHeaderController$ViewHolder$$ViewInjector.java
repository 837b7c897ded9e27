/*
 * Binds the three fields of UserHomeHeaderController.ViewHolder from a source object: the header
 * layout, the title text and the look-more text. reset nulls all three.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class UserHomeHeaderController$ViewHolder$$ViewInjector<T extends UserHomeHeaderController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout field named view is stored as a plain View, without castView. The local variable
    // also named view is a separate temporary used for the other two lookups.
    target.view = (View) finder.findRequiredView(source, R.id.lay_user_home_item_header, "field 'view'");
    view = (View) finder.findRequiredView(source, R.id.tv_header_title, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.tv_header_title, "field 'headerTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_look_more, "field 'lookMore'");
    target.lookMore = finder.castView(view, R.id.tv_look_more, "field 'lookMore'");
  }

  @Override public void reset(T target) {
    target.view = null;
    target.headerTitle = null;
    target.lookMore = null;
  }
}
