/*
 * Binds QuitPlanTipDialog's refund note, cancel text and confirm text to its three TextView fields
 * through findRequiredView and castView. It fails with a message naming the field when an id is
 * absent or its view is of another type, and it sets all three fields to null on reset.
 */
package cn.talvivan.android.plan.dialog;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class QuitPlanTipDialog$$ViewInjector<T extends QuitPlanTipDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_refund_declare, "field 'tvRefundDeclare'");
        target.tvRefundDeclare = finder.castView(view, R.id.tv_refund_declare, "field 'tvRefundDeclare'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.tv_confirm_quit, "field 'tvConfirmQuit'");
        target.tvConfirmQuit = finder.castView(view, R.id.tv_confirm_quit, "field 'tvConfirmQuit'");
    }

    @Override public void reset(T target) {
        target.tvRefundDeclare = null;
        target.tvCancel = null;
        target.tvConfirmQuit = null;
    }
}
