/*
 * Binds the six plan_activ views of an EmbededActivController.ViewHolder from a source, and clears
 * them on reset. ButterKnife's Finder does the lookups, so one injector serves any source the
 * Finder supports.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class EmbededActivController$ViewHolder$$ViewInjector<T extends EmbededActivController.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Binding runs top to bottom, and each step needs its id present under source and a view
   * matching the field's type. If one step fails, fields set earlier stay bound and later ones
   * keep their prior values.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plan_activ_view, "field 'planActiv'");
    target.planActiv = finder.castView(view, R.id.plan_activ_view, "field 'planActiv'");
    view = finder.findRequiredView(source, R.id.plan_activ_img, "field 'planActivImg'");
    target.planActivImg = finder.castView(view, R.id.plan_activ_img, "field 'planActivImg'");
    view = finder.findRequiredView(source, R.id.plan_activ_title, "field 'planActivTitle'");
    target.planActivTitle = finder.castView(view, R.id.plan_activ_title, "field 'planActivTitle'");
    view = finder.findRequiredView(source, R.id.plan_activ_type, "field 'planActivType'");
    target.planActivType = finder.castView(view, R.id.plan_activ_type, "field 'planActivType'");
    view = finder.findRequiredView(source, R.id.plan_activ_time, "field 'planActivTime'");
    target.planActivTime = finder.castView(view, R.id.plan_activ_time, "field 'planActivTime'");
    view = finder.findRequiredView(source, R.id.plan_activ_where, "field 'planActivWhere'");
    target.planActivWhere = finder.castView(view, R.id.plan_activ_where, "field 'planActivWhere'");
  }

  /**
   * Called when the binding is released; afterwards every field is null until inject runs again.
   */
  @Override public void reset(T target) {
    target.planActiv = null;
    target.planActivImg = null;
    target.planActivTitle = null;
    target.planActivType = null;
    target.planActivTime = null;
    target.planActivWhere = null;
  }
}
