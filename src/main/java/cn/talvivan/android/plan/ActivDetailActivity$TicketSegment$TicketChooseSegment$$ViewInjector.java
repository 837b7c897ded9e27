/*
 * Binds the eleven view fields of a TicketChooseSegment from a view source by resource id, and
 * clears them again. inject fills each field with a required lookup. reset nulls exactly the
 * fields inject sets, so adding a field means changing both methods.
 */
package cn.talvivan.android.plan;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ActivDetailActivity$TicketSegment$TicketChooseSegment$$ViewInjector<T extends ActivDetailActivity.TicketSegment.TicketChooseSegment> implements ButterKnife.Injector<T> {
  /**
   * source is whatever the finder searches for the ids. Each lookup carries its field's quoted
   * name so that an error can point at the right field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // ticketInfo is the only field taken straight from findRequiredView with no castView, so it
    // gets the generic view type the finder returns. The other ten fields pass through castView to
    // match their declared types.
    target.ticketInfo = finder.findRequiredView(source, R.id.ticket_info, "field 'ticketInfo'");
    target.ticketName = finder.castView(finder.findRequiredView(source, R.id.ticket_name, "field 'ticketName'"), R.id.ticket_name, "field 'ticketName'");
    target.ticketPrice = finder.castView(finder.findRequiredView(source, R.id.ticket_price, "field 'ticketPrice'"), R.id.ticket_price, "field 'ticketPrice'");
    target.ticketPriceOld = finder.castView(finder.findRequiredView(source, R.id.ticket_price_old, "field 'ticketPriceOld'"), R.id.ticket_price_old, "field 'ticketPriceOld'");
    target.ticketPriceImg = finder.castView(finder.findRequiredView(source, R.id.ticket_price_img, "field 'ticketPriceImg'"), R.id.ticket_price_img, "field 'ticketPriceImg'");
    target.ticketRefund = finder.castView(finder.findRequiredView(source, R.id.ticket_refund, "field 'ticketRefund'"), R.id.ticket_refund, "field 'ticketRefund'");
    target.ticketSaleOutView = finder.castView(finder.findRequiredView(source, R.id.ticket_sale_out, "field 'ticketSaleOutView'"), R.id.ticket_sale_out, "field 'ticketSaleOutView'");
    target.ticketSelectNumView = finder.castView(finder.findRequiredView(source, R.id.ticket_select_num, "field 'ticketSelectNumView'"), R.id.ticket_select_num, "field 'ticketSelectNumView'");
    target.reduceNum = finder.castView(finder.findRequiredView(source, R.id.reduce_num, "field 'reduceNum'"), R.id.reduce_num, "field 'reduceNum'");
    target.ticketNum = finder.castView(finder.findRequiredView(source, R.id.ticket_num, "field 'ticketNum'"), R.id.ticket_num, "field 'ticketNum'");
    target.addNum = finder.castView(finder.findRequiredView(source, R.id.add_num, "field 'addNum'"), R.id.add_num, "field 'addNum'");
  }

  /**
   * Nulls the same eleven fields that inject set, which drops the segment's references to those
   * views. A field left out here would keep pointing at its old view.
   */
  @Override public void reset(T target) {
    target.ticketInfo = null;
    target.ticketName = null;
    target.ticketPrice = null;
    target.ticketPriceOld = null;
    target.ticketPriceImg = null;
    target.ticketRefund = null;
    target.ticketSaleOutView = null;
    target.ticketSelectNumView = null;
    target.reduceNum = null;
    target.ticketNum = null;
    target.addNum = null;
  }
}
