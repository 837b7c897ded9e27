/*
 * Finds destination_layout in the source and stores it, cast to the field's type, as the holder's
 * mView container; reset clears that reference.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class HotPlaceController$ViewHolder$$ViewInjector<T extends cn.talvivan.android.controller.HotPlaceController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.destination_layout, "field 'mView'");
    target.mView = finder.castView(view, R.id.destination_layout, "field 'mView'");
  }

  @Override public void reset(T target) {
    target.mView = null;
  }
}
