/*
 * Binds the TicketInfoDialog's seven view fields to views in its layout and clears them again.
 * inject looks up each view by id through the finder, casts it to the field's type and assigns it
 * to the target. It uses required lookups, so a missing id fails and the error message names the
 * field. reset sets the same seven fields back to null so the views are not kept after unbinding.
 */
package cn.talvivan.android.user.dialog;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class TicketInfoDialog$$ViewInjector<T extends cn.talvivan.android.user.dialog.TicketInfoDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ticket_price_title, "field 'ticketPriceTitle'");
    target.ticketPriceTitle = finder.castView(view, R.id.ticket_price_title, "field 'ticketPriceTitle'");
    view = finder.findRequiredView(source, R.id.ticket_info_name, "field 'ticketInfoName'");
    target.ticketInfoName = finder.castView(view, R.id.ticket_info_name, "field 'ticketInfoName'");
    view = finder.findRequiredView(source, R.id.ticket_info_price, "field 'ticketInfoPrice'");
    target.ticketInfoPrice = finder.castView(view, R.id.ticket_info_price, "field 'ticketInfoPrice'");
    view = finder.findRequiredView(source, R.id.ticket_price_info_text, "field 'ticketPriceInfoText'");
    target.ticketPriceInfoText = finder.castView(view, R.id.ticket_price_info_text, "field 'ticketPriceInfoText'");
    view = finder.findRequiredView(source, R.id.ticket_refund_info_text, "field 'ticketRefundInfoText'");
    target.ticketRefundInfoText = finder.castView(view, R.id.ticket_refund_info_text, "field 'ticketRefundInfoText'");
    view = finder.findRequiredView(source, R.id.ticket_refund_info, "field 'ticketRefundInfo'");
    target.ticketRefundInfo = finder.castView(view, R.id.ticket_refund_info, "field 'ticketRefundInfo'");
    view = finder.findRequiredView(source, R.id.ticket_info_close, "field 'ticketInfoClose'");
    target.ticketInfoClose = finder.castView(view, R.id.ticket_info_close, "field 'ticketInfoClose'");
  }

  @Override public void reset(T target) {
    target.ticketPriceTitle = null;
    target.ticketInfoName = null;
    target.ticketInfoPrice = null;
    target.ticketPriceInfoText = null;
    target.ticketRefundInfoText = null;
    target.ticketRefundInfo = null;
    target.ticketInfoClose = null;
  }
}
