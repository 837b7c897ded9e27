/*
 * Binds fourteen view fields of InvitationController.ViewHolder to views found by resource id in a
 * source, and clears them again. inject fetches each required view through the ButterKnife finder
 * and casts it to the field's declared type. A missing or mistyped view is reported with the
 * quoted field description. reset sets the same fourteen fields back to null, so the holder must
 * be bound by inject before its fields are read.
 */
package cn.talvivan.android.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * ButterKnife finds this injector by the holder's class name plus the $$ViewInjector suffix.
 * Renaming InvitationController or its ViewHolder without this class breaks binding.
 */
public class InvitationController$ViewHolder$$ViewInjector<T extends InvitationController.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in the order written, and the first missing or mistyped view throws. Fields before
   * it stay bound and those after it stay unset.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // invitationAvatar is the only ImageView; every field except it and planContainerLayout is a
    // TextView. A layout change to any of these ids must keep the view type matching its field.
    target.invitationAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.invitation_avatar, "field 'invitationAvatar'"), R.id.invitation_avatar, "field 'invitationAvatar'");
    target.invitationTheme = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invitation_theme, "field 'invitationTheme'"), R.id.invitation_theme, "field 'invitationTheme'");
    target.invitationTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invitation_title, "field 'invitationTitle'"), R.id.invitation_title, "field 'invitationTitle'");
    target.invitationActivTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invitation_activ_title, "field 'invitationActivTitle'"), R.id.invitation_activ_title, "field 'invitationActivTitle'");
    target.invitationTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invitation_time, "field 'invitationTime'"), R.id.invitation_time, "field 'invitationTime'");
    target.invitationPlace = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invitation_place, "field 'invitationPlace'"), R.id.invitation_place, "field 'invitationPlace'");
    target.invitationPublishTimePlace = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invitation_publish_time_place, "field 'invitationPublishTimePlace'"), R.id.invitation_publish_time_place, "field 'invitationPublishTimePlace'");
    target.invitationNick = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invitation_nick, "field 'invitationNick'"), R.id.invitation_nick, "field 'invitationNick'");
    target.invitationAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invitation_age, "field 'invitationAge'"), R.id.invitation_age, "field 'invitationAge'");
    target.invitationInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invitation_info, "field 'invitationInfo'"), R.id.invitation_info, "field 'invitationInfo'");
    target.invitationCost = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invitation_cost, "field 'invitationCost'"), R.id.invitation_cost, "field 'invitationCost'");
    // The layout must contain plan_container_layout as a LinearLayout, because this binding is
    // required like all the others.
    target.planContainerLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.plan_container_layout, "field 'planContainerLayout'"), R.id.plan_container_layout, "field 'planContainerLayout'");
    // activLabel and activPrice use ids without the invitation_ prefix, yet they are looked up in
    // the same source as the rest and are equally required.
    target.activLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activ_label, "field 'activLabel'"), R.id.activ_label, "field 'activLabel'");
    target.activPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activ_price, "field 'activPrice'"), R.id.activ_price, "field 'activPrice'");
  }

  /**
   * Nulls all fourteen fields inject sets; keep both lists in step when fields change.
   */
  @Override public void reset(T target) {
    target.invitationAvatar = null;
    target.invitationTheme = null;
    target.invitationTitle = null;
    target.invitationActivTitle = null;
    target.invitationTime = null;
    target.invitationPlace = null;
    target.invitationPublishTimePlace = null;
    target.invitationNick = null;
    target.invitationAge = null;
    target.invitationInfo = null;
    target.invitationCost = null;
    target.planContainerLayout = null;
    target.activLabel = null;
    target.activPrice = null;
  }
}
