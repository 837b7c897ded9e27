/*
 * Binds the seller, status, button and layout views of an ActivOrderController.ViewHolder to views
 * under a source, and nulls them on reset. Fields are filled in the order shown, so a failed
 * lookup stops binding partway.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ActivOrderController$ViewHolder$$ViewInjector<T extends ActivOrderController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_seller, "field 'sellerImage'");
    target.sellerImage = finder.castView(view, R.id.img_seller, "field 'sellerImage'");
    view = finder.findRequiredView(source, R.id.name_seller, "field 'sellerName'");
    target.sellerName = finder.castView(view, R.id.name_seller, "field 'sellerName'");
    view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTextView'");
    target.statusTextView = finder.castView(view, R.id.status_txt, "field 'statusTextView'");
    view = finder.findRequiredView(source, R.id.comment, "field 'commentButton'");
    target.commentButton = finder.castView(view, R.id.comment, "field 'commentButton'");
    view = finder.findRequiredView(source, R.id.action, "field 'actionButton'");
    target.actionButton = finder.castView(view, R.id.action, "field 'actionButton'");
    // The bottom area and info layout are stored without castView, so no type check is made and
    // their fields hold a plain View.
    view = finder.findRequiredView(source, R.id.bottom_area, "field 'bottomView'");
    target.bottomView = view;
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = view;
  }

  /**
   * Drops every reference set by inject, so the holder no longer keeps the old views alive.
   */
  @Override public void reset(T target) {
    target.sellerImage = null;
    target.sellerName = null;
    target.statusTextView = null;
    target.commentButton = null;
    target.actionButton = null;
    target.bottomView = null;
    target.infoLayout = null;
  }
}
