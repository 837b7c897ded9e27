/*
 * Sets and clears the seven view fields of OrderSignUpController.ViewHolder with the same
 * find-then-cast pattern as the record holder's injector. inject looks up each required id under
 * the source and casts the view to the field's type: CircularImage, TextView or LinearLayout.
 * reset nulls all seven.
 */
package cn.talvivan.android.controller;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class OrderSignUpController$ViewHolder$$ViewInjector<T extends OrderSignUpController.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Runs from the ViewHolder constructor. Because every lookup is required, the sign-up row
     * layout must contain all seven ids.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mUserAvatar = finder.castView(finder.findRequiredView(source, R.id.payment_item_user_avatar, "field 'mUserAvatar'"), R.id.payment_item_user_avatar, "field 'mUserAvatar'");
        target.mUserName = finder.castView(finder.findRequiredView(source, R.id.payment_item_user_name, "field 'mUserName'"), R.id.payment_item_user_name, "field 'mUserName'");
        target.mUserNum = finder.castView(finder.findRequiredView(source, R.id.payment_item_user_num, "field 'mUserNum'"), R.id.payment_item_user_num, "field 'mUserNum'");
        target.mUserPhone = finder.castView(finder.findRequiredView(source, R.id.payment_item_user_phone, "field 'mUserPhone'"), R.id.payment_item_user_phone, "field 'mUserPhone'");
        target.mUserInfo = finder.castView(finder.findRequiredView(source, R.id.payment_item_user_info, "field 'mUserInfo'"), R.id.payment_item_user_info, "field 'mUserInfo'");
        target.mPhone = finder.castView(finder.findRequiredView(source, R.id.payment_item_phone, "field 'mPhone'"), R.id.payment_item_phone, "field 'mPhone'");
        target.mNameIdentity = finder.castView(finder.findRequiredView(source, R.id.payment_nameidentity, "field 'mNameIdentity'"), R.id.payment_nameidentity, "field 'mNameIdentity'");
    }

    /**
     * After reset, bindSignUp would fail on the nulled fields until inject runs again.
     */
    @Override public void reset(T target) {
        target.mUserAvatar = null;
        target.mUserName = null;
        target.mUserNum = null;
        target.mUserPhone = null;
        target.mUserInfo = null;
        target.mPhone = null;
        target.mNameIdentity = null;
    }
}
