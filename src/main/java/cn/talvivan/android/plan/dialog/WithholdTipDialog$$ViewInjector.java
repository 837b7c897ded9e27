/*
 * Binds the four views of the withhold-tip dialog layout to the dialog's fields, and can clear
 * them again. inject finds each id in source and casts the view to the field's type. reset nulls
 * the same four fields so the dialog stops referencing those views.
 */
package cn.talvivan.android.plan.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class WithholdTipDialog$$ViewInjector<T extends cn.talvivan.android.plan.dialog.WithholdTipDialog> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here instead of
   * leaving a null field for onCreate to use.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_withhold_margin_tip, "field 'tvWithholdMarginTip'");
    target.tvWithholdMarginTip = finder.castView(view, R.id.tv_withhold_margin_tip, "field 'tvWithholdMarginTip'");
    view = finder.findRequiredView(source, R.id.tv_confirm_delete, "field 'tvConfirmDelete'");
    target.tvConfirmDelete = finder.castView(view, R.id.tv_confirm_delete, "field 'tvConfirmDelete'");
    view = finder.findRequiredView(source, R.id.tv_inform_partners, "field 'tvInformPartners'");
    target.tvInformPartners = finder.castView(view, R.id.tv_inform_partners, "field 'tvInformPartners'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
  }

  @Override public void reset(T target) {
    target.tvWithholdMarginTip = null;
    target.tvConfirmDelete = null;
    target.tvInformPartners = null;
    target.imgClose = null;
  }
}
