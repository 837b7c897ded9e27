/*
 * Shows the views of OrderRecordController.ViewHolder under a source and clears them again,
 * setting its ten fields. inject looks up each id with findRequiredView and passes a field label
 * for its error message. For fields typed more narrowly than View, it also passes the result
 * through castView to convert it to the declared type. reset sets every field back to null, so the
 * holder no longer refers to the views.
 */
package cn.talvivan.android.controller;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class OrderRecordController$ViewHolder$$ViewInjector<T extends OrderRecordController.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Reached through ButterKnife.inject(this, view) in the ViewHolder constructor, with the
     * holder as target and the row view as source. Because each lookup is the required kind, the
     * row layout must contain all ten ids.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mAllView = finder.findRequiredView(source, R.id.payment_record_all_view, "field 'mAllView'");
        target.mPriceText = finder.castView(finder.findRequiredView(source, R.id.payment_record_money_text, "field 'mPriceText'"), R.id.payment_record_money_text, "field 'mPriceText'");
        target.mStateText = finder.castView(finder.findRequiredView(source, R.id.payment_record_state_text, "field 'mStateText'"), R.id.payment_record_state_text, "field 'mStateText'");
        target.mRouteText = finder.castView(finder.findRequiredView(source, R.id.payment_record_route_text, "field 'mRouteText'"), R.id.payment_record_route_text, "field 'mRouteText'");
        target.mDateText = finder.castView(finder.findRequiredView(source, R.id.payment_record_date_text, "field 'mDateText'"), R.id.payment_record_date_text, "field 'mDateText'");
        target.mDaysText = finder.castView(finder.findRequiredView(source, R.id.payment_record_days_text, "field 'mDaysText'"), R.id.payment_record_days_text, "field 'mDaysText'");
        target.mNumberText = finder.castView(finder.findRequiredView(source, R.id.payment_record_number_text, "field 'mNumberText'"), R.id.payment_record_number_text, "field 'mNumberText'");
        target.mEarnestText = finder.castView(finder.findRequiredView(source, R.id.payment_record_earnest_text, "field 'mEarnestText'"), R.id.payment_record_earnest_text, "field 'mEarnestText'");
        target.mPayedNumberText = finder.castView(finder.findRequiredView(source, R.id.payment_record_payed_number_text, "field 'mPayedNumberText'"), R.id.payment_record_payed_number_text, "field 'mPayedNumberText'");
        target.mBreakLine = finder.findRequiredView(source, R.id.payment_record_breakline, "field 'mBreakLine'");
    }

    /**
     * Nulls the same ten fields that inject fills, in the same order. Until inject runs again,
     * fillRecord would fail on these nulled fields.
     */
    @Override public void reset(T target) {
        target.mAllView = null;
        target.mPriceText = null;
        target.mStateText = null;
        target.mRouteText = null;
        target.mDateText = null;
        target.mDaysText = null;
        target.mNumberText = null;
        target.mEarnestText = null;
        target.mPayedNumberText = null;
        target.mBreakLine = null;
    }
}
