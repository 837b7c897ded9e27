/*
 * Binds seven views of a generic notification row onto NotifyController.ViewHolder: the user's
 * avatar, nick and gender text, the notification type icon, content, time and image. Reset clears
 * them again.
 */
package cn.talvivan.android.controller;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class NotifyController$ViewHolder$$ViewInjector<T extends NotifyController.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each line throws if the id is absent or if the view cannot be cast to the field's type.
        // The quoted name only labels the error.
        target.userAvatar = finder.castView(finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'"), R.id.user_avatar, "field 'userAvatar'");
        target.userNick = finder.castView(finder.findRequiredView(source, R.id.user_nick, "field 'userNick'"), R.id.user_nick, "field 'userNick'");
        // The field named genderAgeText is bound to the user_gender id, not to tv_gender_age as in
        // the other rows.
        target.genderAgeText = finder.castView(finder.findRequiredView(source, R.id.user_gender, "field 'genderAgeText'"), R.id.user_gender, "field 'genderAgeText'");
        target.typeImage = finder.castView(finder.findRequiredView(source, R.id.inform_type_image, "field 'typeImage'"), R.id.inform_type_image, "field 'typeImage'");
        target.informContent = finder.castView(finder.findRequiredView(source, R.id.inform_content, "field 'informContent'"), R.id.inform_content, "field 'informContent'");
        target.informTime = finder.castView(finder.findRequiredView(source, R.id.inform_time, "field 'informTime'"), R.id.inform_time, "field 'informTime'");
        target.informImage = finder.castView(finder.findRequiredView(source, R.id.inform_image, "field 'informImage'"), R.id.inform_image, "field 'informImage'");
    }

    @Override
    public void reset(T target) {
        // Nulling drops every view reference, so the holder must be injected again before it is
        // used.
        target.userAvatar = null;
        target.userNick = null;
        target.genderAgeText = null;
        target.typeImage = null;
        target.informContent = null;
        target.informTime = null;
        target.informImage = null;
    }
}
