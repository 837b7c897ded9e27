/*
 * Links each field of the provider-order view holder to the view with the matching layout id under
 * the given source, and clears them again on reset. inject finds each id as a required view and
 * casts it to the field's type, except for the two plain View areas. reset nulls the same eight
 * fields.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ProviderOrderController$ViewHolder$$ViewInjector<T extends ProviderOrderController.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Called by ButterKnife.inject with the row's root view as source. The string after each id
   * names the field in the error raised when that id is absent.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_order_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.item_order_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.item_order_status, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.item_order_status, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.item_order_starttime, "field 'startTimeText'");
    target.startTimeText = finder.castView(view, R.id.item_order_starttime, "field 'startTimeText'");
    view = finder.findRequiredView(source, R.id.item_order_daysnum, "field 'daysNumText'");
    target.daysNumText = finder.castView(view, R.id.item_order_daysnum, "field 'daysNumText'");
    view = finder.findRequiredView(source, R.id.item_order_usernum, "field 'userNumText'");
    target.userNumText = finder.castView(view, R.id.item_order_usernum, "field 'userNumText'");
    view = finder.findRequiredView(source, R.id.item_order_price, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.item_order_price, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.item_order_plan_area, "field 'planArea'");
    // planArea and salesArea are plain Views used only as click targets, so they need no cast.
    target.planArea = view;
    view = finder.findRequiredView(source, R.id.item_order_saledetail, "field 'salesArea'");
    target.salesArea = view;
  }

  /**
   * Nulls every field inject set, so the holder drops its view references.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.statusText = null;
    target.startTimeText = null;
    target.daysNumText = null;
    target.userNumText = null;
    target.priceText = null;
    target.planArea = null;
    target.salesArea = null;
  }
}
