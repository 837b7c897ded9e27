package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class LabelGridViewController$ViewHolder$$ViewInjector<T extends cn.talvivan.android.controller.LabelGridViewController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Throws if item_label_grid_text is missing or is not a TextView.
    view = finder.findRequiredView(source, R.id.item_label_grid_text, "field 'labelText'");
    target.labelText = finder.castView(view, R.id.item_label_grid_text, "field 'labelText'");
  }

  /**
   * Releases the label reference.
   */
  @Override public void reset(T target) {
    target.labelText = null;
  }
}
