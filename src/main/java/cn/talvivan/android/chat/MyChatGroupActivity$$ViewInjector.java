/*
 * Binds MyChatGroupActivity's filterView field to the filter_order view from the source as a plain
 * View, and reset sets it back to null.
 */
package cn.talvivan.android.chat;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class MyChatGroupActivity$$ViewInjector<T extends MyChatGroupActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_order, "field 'filterView'");
    target.filterView = view;
  }

  @Override public void reset(T target) {
    target.filterView = null;
  }
}
