/*
 * Binds the date, price, status and choose texts of one stage cell for
 * ChooseStageDialog.ViewHolder, and clears them in reset. The holder calls inject with the cell's
 * inflated view as the source.
 */
package cn.talvivan.android.plan.dialog;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ChooseStageDialog$ViewHolder$$ViewInjector<T extends cn.talvivan.android.plan.dialog.ChooseStageDialog.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Lookups search the cell view passed as source, not the dialog, and a cell layout missing any
   * of these ids fails with the quoted field name.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_stage_date_text, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.item_stage_date_text, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.item_stage_price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.item_stage_price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.item_stage_status_text, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.item_stage_status_text, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.item_stage_choose_text, "field 'chooseText'");
    target.chooseText = finder.castView(view, R.id.item_stage_choose_text, "field 'chooseText'");
  }

  /**
   * Nulls the four text views that inject set.
   */
  @Override public void reset(T target) {
    target.dateText = null;
    target.priceText = null;
    target.statusText = null;
    target.chooseText = null;
  }
}
