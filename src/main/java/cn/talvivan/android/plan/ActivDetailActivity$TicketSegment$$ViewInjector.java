/*
 * Binds a TicketSegment's two view fields, planTicketDate and planTicketInfo, from a view source
 * by resource id, and clears them again. inject looks up each id as a required view and casts it
 * to the field's type. reset sets the same two fields back to null.
 */
package cn.talvivan.android.plan;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ActivDetailActivity$TicketSegment$$ViewInjector<T extends ActivDetailActivity.TicketSegment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name is passed with each lookup so that a failed lookup or cast can name
    // the field it was for.
    target.planTicketDate = finder.castView(finder.findRequiredView(source, R.id.plan_ticket_date, "field 'planTicketDate'"), R.id.plan_ticket_date, "field 'planTicketDate'");
    target.planTicketInfo = finder.castView(finder.findRequiredView(source, R.id.plan_ticket_info, "field 'planTicketInfo'"), R.id.plan_ticket_info, "field 'planTicketInfo'");
  }

  @Override public void reset(T target) {
    target.planTicketDate = null;
    target.planTicketInfo = null;
  }
}
