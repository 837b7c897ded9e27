/*
 * Binds HomeHeaderController.ViewHolder from the source. The title and count views are cast to
 * their field types, while the show-all layout and the placeholder are stored as plain View. Each
 * id is required, so a layout missing any of them fails during inject. reset nulls all four
 * fields.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class HomeHeaderController$ViewHolder$$ViewInjector<T extends cn.talvivan.android.controller.HomeHeaderController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.header_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.header_num, "field 'numText'");
    target.numText = finder.castView(view, R.id.header_num, "field 'numText'");
    view = finder.findRequiredView(source, R.id.header_show_all, "field 'showAllLayout'");
    target.showAllLayout = view;
    view = finder.findRequiredView(source, R.id.home_header_placeholder, "field 'headerPlaceHolder'");
    target.headerPlaceHolder = view;
  }

  @Override public void reset(T target) {
    target.titleText = null;
    target.numText = null;
    target.showAllLayout = null;
    target.headerPlaceHolder = null;
  }
}
