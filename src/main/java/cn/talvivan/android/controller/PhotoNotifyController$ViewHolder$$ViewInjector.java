/*
 * Binds the twelve views of a photo-notification row onto PhotoNotifyController.ViewHolder and
 * clears them on reset. The first seven ids match the invite row, and the rest cover the photo
 * card.
 */
package cn.talvivan.android.controller;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PhotoNotifyController$ViewHolder$$ViewInjector<T extends PhotoNotifyController.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // A missing id or mismatched widget type throws here. The message names the field given in
        // quotes.
        target.avatarImage = finder.castView(finder.findRequiredView(source, R.id.user_circular, "field 'avatarImage'"), R.id.user_circular, "field 'avatarImage'");
        target.realNameView = finder.castView(finder.findRequiredView(source, R.id.img_real_name, "field 'realNameView'"), R.id.img_real_name, "field 'realNameView'");
        target.userName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'userName'"), R.id.tv_user_name, "field 'userName'");
        target.genderAgeText = finder.castView(finder.findRequiredView(source, R.id.tv_gender_age, "field 'genderAgeText'"), R.id.tv_gender_age, "field 'genderAgeText'");
        target.publishTime = finder.castView(finder.findRequiredView(source, R.id.publish_time, "field 'publishTime'"), R.id.publish_time, "field 'publishTime'");
        target.btnReply = finder.castView(finder.findRequiredView(source, R.id.btn_reply, "field 'btnReply'"), R.id.btn_reply, "field 'btnReply'");
        target.msgContent = finder.castView(finder.findRequiredView(source, R.id.msg_content, "field 'msgContent'"), R.id.msg_content, "field 'msgContent'");
        target.layTourpicArea = finder.castView(finder.findRequiredView(source, R.id.lay_tourpic_area, "field 'layTourpicArea'"), R.id.lay_tourpic_area, "field 'layTourpicArea'");
        // The photo area uses the generic image id, so only one view with that id may exist in the
        // row.
        target.tourpicImage = finder.castView(finder.findRequiredView(source, R.id.image, "field 'tourpicImage'"), R.id.image, "field 'tourpicImage'");
        // image_play is the overlay icon that PhotoNotifyController shows or hides depending on
        // the photo type.
        target.tourpicImagePlay = finder.castView(finder.findRequiredView(source, R.id.image_play, "field 'tourpicImagePlay'"), R.id.image_play, "field 'tourpicImagePlay'");
        target.tourpicDesc = finder.castView(finder.findRequiredView(source, R.id.tourpic_desc, "field 'tourpicDesc'"), R.id.tourpic_desc, "field 'tourpicDesc'");
        target.publishPlace = finder.castView(finder.findRequiredView(source, R.id.publish_place, "field 'publishPlace'"), R.id.publish_place, "field 'publishPlace'");
    }

    @Override
    public void reset(T target) {
        // All twelve fields are nulled in the same order they were injected.
        target.avatarImage = null;
        target.realNameView = null;
        target.userName = null;
        target.genderAgeText = null;
        target.publishTime = null;
        target.btnReply = null;
        target.msgContent = null;
        target.layTourpicArea = null;
        target.tourpicImage = null;
        target.tourpicImagePlay = null;
        target.tourpicDesc = null;
        target.publishPlace = null;
    }
}
