/*
 * Wires PayConfirmActivity's view fields to its layout: inject looks each view up by id in the
 * given source and stores it on the target, and reset sets the same nine fields back to null.
 * Every lookup is required, so a layout without one of these ids fails injection instead of
 * leaving a field null.
 */
package cn.talvivan.android.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PayConfirmActivity$$ViewInjector<T extends PayConfirmActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.activOrderView = (View) finder.findRequiredView(source, R.id.activ_order, "field 'activOrderView'");
        // Fields typed narrower than View go through castView, which casts the found view to the
        // field's declared type; the plain View fields take it as found. The quoted string names
        // the field in any failure message.
        target.ticketsContainer = finder.castView((View) finder.findRequiredView(source, R.id.tickets_container, "field 'ticketsContainer'"), R.id.tickets_container, "field 'ticketsContainer'");
        target.totalPriceView = finder.castView((View) finder.findRequiredView(source, R.id.total_price, "field 'totalPriceView'"), R.id.total_price, "field 'totalPriceView'");
        target.confirmView = (View) finder.findRequiredView(source, R.id.confirm, "field 'confirmView'");
        target.addressLayout = (View) finder.findRequiredView(source, R.id.address_container, "field 'addressLayout'");
        target.addressView = (View) finder.findRequiredView(source, R.id.address, "field 'addressView'");
        target.wechatView = (View) finder.findRequiredView(source, R.id.wechat, "field 'wechatView'");
        target.alipayView = (View) finder.findRequiredView(source, R.id.alipay, "field 'alipayView'");
        target.realInfoView = finder.castView((View) finder.findRequiredView(source, R.id.real_info_View, "field 'realInfoView'"), R.id.real_info_View, "field 'realInfoView'");
    }

    /**
     * Clears exactly the fields inject sets, so the target keeps no references into the released
     * view tree.
     */
    @Override public void reset(T target) {
        target.activOrderView = null;
        target.ticketsContainer = null;
        target.totalPriceView = null;
        target.confirmView = null;
        target.addressLayout = null;
        target.addressView = null;
        target.wechatView = null;
        target.alipayView = null;
        target.realInfoView = null;
    }
}
