/*
 * Looks up the margin amount label, the pay button and the agreement link of PayMarginActivity by
 * id, casts each to its field's type and stores it; a missing id or a wrong type fails with the
 * quoted field name. reset sets all three back to null.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PayMarginActivity$$ViewInjector<T extends PayMarginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_margin_value, "field 'tvMarginValue'");
    target.tvMarginValue = finder.castView(view, R.id.tv_margin_value, "field 'tvMarginValue'");
    view = finder.findRequiredView(source, R.id.btn_pay_margin, "field 'btnPayMargin'");
    target.btnPayMargin = finder.castView(view, R.id.btn_pay_margin, "field 'btnPayMargin'");
    view = finder.findRequiredView(source, R.id.tv_detail_agreement, "field 'tvDetailAgreement'");
    target.tvDetailAgreement = finder.castView(view, R.id.tv_detail_agreement, "field 'tvDetailAgreement'");
  }

  @Override public void reset(T target) {
    target.tvMarginValue = null;
    target.btnPayMargin = null;
    target.tvDetailAgreement = null;
  }
}
