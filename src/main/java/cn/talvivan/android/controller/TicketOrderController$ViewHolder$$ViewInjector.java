/*
 * Binds the eight view fields of a TicketOrderController.ViewHolder to views found in a source
 * object, and reset nulls all eight. Six fields are cast to their declared types with castView.
 * rootLayout and bottomView take the found View unchanged.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class TicketOrderController$ViewHolder$$ViewInjector<T extends TicketOrderController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rootLayout is bound to the main_root id, so the field name and the id differ. Renaming
    // either one means checking the other as well.
    target.rootLayout = (View) finder.findRequiredView(source, R.id.main_root, "field 'rootLayout'");
    view = (View) finder.findRequiredView(source, R.id.img_seller, "field 'sellerImage'");
    target.sellerImage = finder.castView(view, R.id.img_seller, "field 'sellerImage'");
    view = (View) finder.findRequiredView(source, R.id.name_seller, "field 'sellerName'");
    target.sellerName = finder.castView(view, R.id.name_seller, "field 'sellerName'");
    view = (View) finder.findRequiredView(source, R.id.status_txt, "field 'statusTextView'");
    target.statusTextView = finder.castView(view, R.id.status_txt, "field 'statusTextView'");
    view = (View) finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.info_layout, "field 'infoLayout'");
    // The comment and action ids feed commentButton and actionButton. The quoted strings are only
    // field descriptions, used if a lookup fails.
    view = (View) finder.findRequiredView(source, R.id.comment, "field 'commentButton'");
    target.commentButton = finder.castView(view, R.id.comment, "field 'commentButton'");
    view = (View) finder.findRequiredView(source, R.id.action, "field 'actionButton'");
    target.actionButton = finder.castView(view, R.id.action, "field 'actionButton'");
    target.bottomView = (View) finder.findRequiredView(source, R.id.bottom_area, "field 'bottomView'");
  }

  @Override public void reset(T target) {
    target.rootLayout = null;
    target.sellerImage = null;
    target.sellerName = null;
    target.statusTextView = null;
    target.infoLayout = null;
    target.commentButton = null;
    target.actionButton = null;
    target.bottomView = null;
  }
}
