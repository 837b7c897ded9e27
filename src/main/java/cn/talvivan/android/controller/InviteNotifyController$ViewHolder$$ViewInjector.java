/*
 * Binds the thirteen views of an invite-notification row onto the fields of
 * InviteNotifyController.ViewHolder. It then clears them again on reset. ButterKnife calls inject
 * when the holder is built and reset when it releases it.
 */
package cn.talvivan.android.controller;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class InviteNotifyController$ViewHolder$$ViewInjector<T extends InviteNotifyController.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the layout has no view with this id, and the quoted field
        // name goes into the error message. castView then casts the view to the field's declared
        // type, here CircularImage. So a missing id or a wrong widget type fails here at bind time
        // rather than later.
        target.avatarImage = finder.castView(finder.findRequiredView(source, R.id.user_circular, "field 'avatarImage'"), R.id.user_circular, "field 'avatarImage'");
        target.realNameView = finder.castView(finder.findRequiredView(source, R.id.img_real_name, "field 'realNameView'"), R.id.img_real_name, "field 'realNameView'");
        target.userName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'userName'"), R.id.tv_user_name, "field 'userName'");
        target.genderAgeText = finder.castView(finder.findRequiredView(source, R.id.tv_gender_age, "field 'genderAgeText'"), R.id.tv_gender_age, "field 'genderAgeText'");
        target.publishTime = finder.castView(finder.findRequiredView(source, R.id.publish_time, "field 'publishTime'"), R.id.publish_time, "field 'publishTime'");
        target.btnReply = finder.castView(finder.findRequiredView(source, R.id.btn_reply, "field 'btnReply'"), R.id.btn_reply, "field 'btnReply'");
        target.msgContent = finder.castView(finder.findRequiredView(source, R.id.msg_content, "field 'msgContent'"), R.id.msg_content, "field 'msgContent'");
        target.layPlanArea = finder.castView(finder.findRequiredView(source, R.id.lay_plan_area, "field 'layPlanArea'"), R.id.lay_plan_area, "field 'layPlanArea'");
        // The plan block uses generic ids such as image, title, text, stages and price. These must
        // be unique within the inflated row, or findRequiredView returns whichever match it finds
        // first.
        target.planPhoto = finder.castView(finder.findRequiredView(source, R.id.image, "field 'planPhoto'"), R.id.image, "field 'planPhoto'");
        target.planTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'planTitle'"), R.id.title, "field 'planTitle'");
        target.planDesc = finder.castView(finder.findRequiredView(source, R.id.text, "field 'planDesc'"), R.id.text, "field 'planDesc'");
        target.planDate = finder.castView(finder.findRequiredView(source, R.id.stages, "field 'planDate'"), R.id.stages, "field 'planDate'");
        target.planPrice = finder.castView(finder.findRequiredView(source, R.id.price, "field 'planPrice'"), R.id.price, "field 'planPrice'");
    }

    @Override
    public void reset(T target) {
        // Every injected field is nulled so the holder keeps no reference to views after reset;
        // calling bind after this would throw.
        target.avatarImage = null;
        target.realNameView = null;
        target.userName = null;
        target.genderAgeText = null;
        target.publishTime = null;
        target.btnReply = null;
        target.msgContent = null;
        target.layPlanArea = null;
        target.planPhoto = null;
        target.planTitle = null;
        target.planDesc = null;
        target.planDate = null;
        target.planPrice = null;
    }
}
