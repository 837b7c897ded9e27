/*
 * Finds the reason input and the report button of ReportUserActivity by id, casts each to its
 * field's type and stores it, failing with the quoted field name if one is missing; reset clears
 * both.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ReportUserActivity$$ViewInjector<T extends ReportUserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etReportReason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.etReportReason, "field 'etReason'");
    view = finder.findRequiredView(source, R.id.btnReportUser, "field 'btnReportUser'");
    target.btnReportUser = finder.castView(view, R.id.btnReportUser, "field 'btnReportUser'");
  }

  @Override public void reset(T target) {
    target.etReason = null;
    target.btnReportUser = null;
  }
}
