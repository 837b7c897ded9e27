/*
 * Binds the three clickable areas of PayChooserDialog's layout, the two payment choices and the
 * return area, to plain View fields without casting, and sets them to null on reset.
 * findRequiredView fails with a message naming the field if an id is missing.
 */
package cn.talvivan.android.plan.dialog;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PayChooserDialog$$ViewInjector<T extends PayChooserDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.payment_choose_alipay, "field 'alipayView'");
        target.alipayView = view;
        view = finder.findRequiredView(source, R.id.payment_choose_wechat, "field 'wechatView'");
        target.wechatView = view;
        view = finder.findRequiredView(source, R.id.payment_return, "field 'returnArea'");
        target.returnArea = view;
    }

    @Override public void reset(T target) {
        target.alipayView = null;
        target.wechatView = null;
        target.returnArea = null;
    }
}
