/*
 * Wires the reason row holder's container, reason text and tick image to the item view by id when
 * constructed, and nulls all three on unbind. The adapter uses the container for clicks, the text
 * for the reason and its color, and the image to show the selection. A lookup throws if any of
 * these views is missing or has the wrong class.
 */
package cn.talvivan.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class ReportReasonListAdapter$ReasonViewHolder_ViewBinding implements Unbinder {
  private ReportReasonListAdapter.ReasonViewHolder target;

  @UiThread
  public ReportReasonListAdapter$ReasonViewHolder_ViewBinding(ReportReasonListAdapter.ReasonViewHolder target,
      View source) {
    this.target = target;

    target.layReportReason = Utils.findRequiredViewAsType(source, R.id.lay_report_reason, "field 'layReportReason'", LinearLayout.class);
    target.tvReportReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReportReason'", TextView.class);
    target.imgChoose = Utils.findRequiredViewAsType(source, R.id.img_choose, "field 'imgChoose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportReasonListAdapter.ReasonViewHolder target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layReportReason = null;
    target.tvReportReason = null;
    target.imgChoose = null;
  }
}
