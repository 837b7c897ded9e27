/*
 * Binds a FooterController.ViewHolder: footer_layout is stored as a plain View without a cast,
 * footer_text is cast to the text field's type, and reset nulls both.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class FooterController$ViewHolder$$ViewInjector<T extends cn.talvivan.android.controller.FooterController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.footer_layout, "field 'allView'");
    target.allView = view;
    view = finder.findRequiredView(source, R.id.footer_text, "field 'text'");
    target.text = finder.castView(view, R.id.footer_text, "field 'text'");
  }

  @Override public void reset(T target) {
    target.allView = null;
    target.text = null;
  }
}
