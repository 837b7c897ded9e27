/*
 * Looks up header_title_text in the source, casts it to the headerText field's type and stores it
 * on the HeaderController.ViewHolder; reset clears that single field.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class HeaderController$ViewHolder$$ViewInjector<T extends cn.talvivan.android.controller.HeaderController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title_text, "field 'headerText'");
    target.headerText = finder.castView(view, R.id.header_title_text, "field 'headerText'");
  }

  @Override public void reset(T target) {
    target.headerText = null;
  }
}
