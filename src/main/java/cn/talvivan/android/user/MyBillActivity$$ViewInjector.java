/*
 * Fills MyBillActivity's view fields from `source` by id, and reset nulls the same ten fields.
 * Text and list fields go through castView to their declared types, while the four area and
 * contact views are stored as plain View. No listeners are attached here; the contact view gets
 * its click listener in onCreate.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class MyBillActivity$$ViewInjector<T extends MyBillActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes the field's description so the finder can name it if the id is missing or
   * the cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_service_current_date_text, "field 'currentDateText'");
    target.currentDateText = finder.castView(view, R.id.my_service_current_date_text, "field 'currentDateText'");
    view = finder.findRequiredView(source, R.id.my_service_total_earnest_text, "field 'totalEarnestText'");
    target.totalEarnestText = finder.castView(view, R.id.my_service_total_earnest_text, "field 'totalEarnestText'");
    view = finder.findRequiredView(source, R.id.my_service_end_date_text, "field 'endDateText'");
    target.endDateText = finder.castView(view, R.id.my_service_end_date_text, "field 'endDateText'");
    view = finder.findRequiredView(source, R.id.my_service_record_month_text, "field 'recordMonthText'");
    target.recordMonthText = finder.castView(view, R.id.my_service_record_month_text, "field 'recordMonthText'");
    view = finder.findRequiredView(source, R.id.my_service_record_list, "field 'serviceRecordList'");
    target.serviceRecordList = finder.castView(view, R.id.my_service_record_list, "field 'serviceRecordList'");
    view = finder.findRequiredView(source, R.id.income_description_text, "field 'incomeDescription'");
    target.incomeDescription = finder.castView(view, R.id.income_description_text, "field 'incomeDescription'");
    view = finder.findRequiredView(source, R.id.my_service_record_area, "field 'recordArea'");
    // recordArea, recordHeaderArea, refundRuleArea and pleaseContactView are declared as View, so
    // they skip castView.
    target.recordArea = view;
    view = finder.findRequiredView(source, R.id.my_service_record_header_layout, "field 'recordHeaderArea'");
    target.recordHeaderArea = view;
    view = finder.findRequiredView(source, R.id.refund_rule_area, "field 'refundRuleArea'");
    target.refundRuleArea = view;
    view = finder.findRequiredView(source, R.id.please_contact, "field 'pleaseContactView'");
    target.pleaseContactView = view;
  }

  /**
   * After this call the fields are null, so bill data has to be applied before reset.
   */
  @Override public void reset(T target) {
    target.currentDateText = null;
    target.totalEarnestText = null;
    target.endDateText = null;
    target.recordMonthText = null;
    target.serviceRecordList = null;
    target.incomeDescription = null;
    target.recordArea = null;
    target.recordHeaderArea = null;
    target.refundRuleArea = null;
    target.pleaseContactView = null;
  }
}
