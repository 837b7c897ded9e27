/*
 * Binds the inputTextView and refundTextView fields of an ApplyRefundOrderActivity by resource id,
 * and nulls both in reset.
 */
package cn.talvivan.android.plan;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ApplyRefundOrderActivity$$ViewInjector<T extends ApplyRefundOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Field names here differ from their ids: inputTextView uses R.id.input, and refundTextView
    // uses R.id.refund_rules_text. Renaming either side means updating the id, the field and the
    // quoted description together.
    target.inputTextView = finder.castView(finder.findRequiredView(source, R.id.input, "field 'inputTextView'"), R.id.input, "field 'inputTextView'");
    target.refundTextView = finder.castView(finder.findRequiredView(source, R.id.refund_rules_text, "field 'refundTextView'"), R.id.refund_rules_text, "field 'refundTextView'");
  }

  @Override public void reset(T target) {
    target.inputTextView = null;
    target.refundTextView = null;
  }
}
