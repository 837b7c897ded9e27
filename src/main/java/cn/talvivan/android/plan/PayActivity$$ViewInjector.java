/*
 * Binds the Alipay and WeChat choice views of a PayActivity and later clears them. inject runs
 * before the activity reads either field, and reset drops both references so no view outlives the
 * screen.
 */
package cn.talvivan.android.plan;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PayActivity$$ViewInjector<T extends cn.talvivan.android.plan.PayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payment_choose_alipay, "field 'alipayView'");
    target.alipayView = view;
    view = finder.findRequiredView(source, R.id.payment_choose_wechat, "field 'wechatView'");
    target.wechatView = view;
  }

  @Override public void reset(T target) {
    target.alipayView = null;
    target.wechatView = null;
  }
}
