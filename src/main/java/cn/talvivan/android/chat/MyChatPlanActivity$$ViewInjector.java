/*
 * On inject, finds the required view with id filter_order in the source and stores it in the
 * activity's filterView field; reset sets that field back to null.
 */
package cn.talvivan.android.chat;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class MyChatPlanActivity$$ViewInjector<T extends MyChatPlanActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.filterView = (View) finder.findRequiredView(source, R.id.filter_order, "field 'filterView'");
  }

  @Override
  public void reset(T target) {
    target.filterView = null;
  }
}
