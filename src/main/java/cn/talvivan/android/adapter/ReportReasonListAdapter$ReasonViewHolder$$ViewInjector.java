/*
 * Binds the three view fields of a ReasonViewHolder to views found by id in the source, and nulls
 * them on reset.
 */
package cn.talvivan.android.adapter;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ReportReasonListAdapter$ReasonViewHolder$$ViewInjector<T extends ReportReasonListAdapter.ReasonViewHolder> implements ButterKnife.Injector<T> {
  /**
   * A missing id makes findRequiredView fail, and the error names the field. castView then gives
   * the view the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lay_report_reason, "field 'layReportReason'");
    target.layReportReason = finder.castView(view, R.id.lay_report_reason, "field 'layReportReason'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReportReason'");
    target.tvReportReason = finder.castView(view, R.id.tv_reason, "field 'tvReportReason'");
    view = finder.findRequiredView(source, R.id.img_choose, "field 'imgChoose'");
    target.imgChoose = finder.castView(view, R.id.img_choose, "field 'imgChoose'");
  }

  /**
   * Mirrors inject field for field, so after reset the holder keeps none of the bound views.
   */
  @Override public void reset(T target) {
    target.layReportReason = null;
    target.tvReportReason = null;
    target.imgChoose = null;
  }
}
