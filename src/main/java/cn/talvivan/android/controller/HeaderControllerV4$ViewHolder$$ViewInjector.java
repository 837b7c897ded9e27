/*
 * Binds the four views of a HeaderControllerV4.ViewHolder from the source. The title and more
 * texts are cast to their field types, while the arrow and the divider are kept as plain View.
 * reset nulls all four so the holder releases them.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class HeaderControllerV4$ViewHolder$$ViewInjector<T extends cn.talvivan.android.controller.HeaderControllerV4.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_v4_text, "field 'headerText'");
    target.headerText = finder.castView(view, R.id.header_v4_text, "field 'headerText'");
    view = finder.findRequiredView(source, R.id.header_v4_more_text, "field 'headerMoreText'");
    target.headerMoreText = finder.castView(view, R.id.header_v4_more_text, "field 'headerMoreText'");
    // The arrow and divider fields are declared as View, so the found view is assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.header_arrow_image, "field 'headerMoreArrow'");
    target.headerMoreArrow = view;
    view = finder.findRequiredView(source, R.id.header_v4_divider, "field 'dividerLine'");
    target.dividerLine = view;
  }

  @Override public void reset(T target) {
    target.headerText = null;
    target.headerMoreText = null;
    target.headerMoreArrow = null;
    target.dividerLine = null;
  }
}
