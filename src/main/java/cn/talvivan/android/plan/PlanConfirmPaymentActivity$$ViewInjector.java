/*
 * Looks up every view field of a PlanConfirmPaymentActivity in a source and assigns it, and can
 * null them all again. Each field follows the same two steps: findRequiredView locates the id and
 * castView converts the view to the field's declared type, both carrying a field description for
 * the error raised when the view is absent or of the wrong type. inject must run before the
 * activity touches any of these fields; reset clears each field that inject sets.
 */
package cn.talvivan.android.plan;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlanConfirmPaymentActivity$$ViewInjector<T extends cn.talvivan.android.plan.PlanConfirmPaymentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_stage_title_text, "field 'titleText'");
    // castView takes its target type from the field, so changing a field's type in the activity
    // changes what this cast expects.
    target.titleText = finder.castView(view, R.id.item_stage_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.item_stage_time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.item_stage_time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.item_stage_ticket_num_text, "field 'ticketNumText'");
    target.ticketNumText = finder.castView(view, R.id.item_stage_ticket_num_text, "field 'ticketNumText'");
    view = finder.findRequiredView(source, R.id.item_stage_price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.item_stage_price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.item_stage_purchase_num_text, "field 'numText'");
    target.numText = finder.castView(view, R.id.item_stage_purchase_num_text, "field 'numText'");
    view = finder.findRequiredView(source, R.id.item_stage_plus_image, "field 'addImage'");
    target.addImage = finder.castView(view, R.id.item_stage_plus_image, "field 'addImage'");
    view = finder.findRequiredView(source, R.id.item_stage_minus_image, "field 'subImage'");
    target.subImage = finder.castView(view, R.id.item_stage_minus_image, "field 'subImage'");
    // Both toggle fields are cast to the activity's FlatToggleButton type, so the layout must use
    // that widget at these ids.
    view = finder.findRequiredView(source, R.id.item_stage_insurance_button, "field 'insuranceBtn'");
    target.insuranceBtn = finder.castView(view, R.id.item_stage_insurance_button, "field 'insuranceBtn'");
    view = finder.findRequiredView(source, R.id.item_stage_points_text, "field 'pointText'");
    target.pointText = finder.castView(view, R.id.item_stage_points_text, "field 'pointText'");
    view = finder.findRequiredView(source, R.id.item_stage_points_button, "field 'pointsBtn'");
    target.pointsBtn = finder.castView(view, R.id.item_stage_points_button, "field 'pointsBtn'");
    // The name, identity layout and identity edit ids also appear in the per-row holder binding,
    // which searches one row view instead of the whole screen.
    view = finder.findRequiredView(source, R.id.item_stage_name_edit, "field 'userNameEdit'");
    target.userNameEdit = finder.castView(view, R.id.item_stage_name_edit, "field 'userNameEdit'");
    view = finder.findRequiredView(source, R.id.item_stage_identity_layout, "field 'userIdentityView'");
    // userIdentityView is declared as a plain View, so it is assigned without a cast.
    target.userIdentityView = view;
    view = finder.findRequiredView(source, R.id.item_stage_identity_edit, "field 'userIdentityEdit'");
    target.userIdentityEdit = finder.castView(view, R.id.item_stage_identity_edit, "field 'userIdentityEdit'");
    view = finder.findRequiredView(source, R.id.item_stage_phone_edit, "field 'userPhoneEdit'");
    target.userPhoneEdit = finder.castView(view, R.id.item_stage_phone_edit, "field 'userPhoneEdit'");
    view = finder.findRequiredView(source, R.id.item_stage_commit_btn, "field 'commitText'");
    target.commitText = finder.castView(view, R.id.item_stage_commit_btn, "field 'commitText'");
    view = finder.findRequiredView(source, R.id.item_stage_list, "field 'userInfoListView'");
    // The traveller list is bound like any other field; its rows are bound separately through the
    // ViewHolder injector.
    target.userInfoListView = finder.castView(view, R.id.item_stage_list, "field 'userInfoListView'");
    view = finder.findRequiredView(source, R.id.item_stage_show_detail_text, "field 'showDetailText'");
    target.showDetailText = finder.castView(view, R.id.item_stage_show_detail_text, "field 'showDetailText'");
  }

  /**
   * Nulls all seventeen fields set by inject, in the same order, so no view is kept once the
   * target lets go of them.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.timeText = null;
    target.ticketNumText = null;
    target.priceText = null;
    target.numText = null;
    target.addImage = null;
    target.subImage = null;
    target.insuranceBtn = null;
    target.pointText = null;
    target.pointsBtn = null;
    target.userNameEdit = null;
    target.userIdentityView = null;
    target.userIdentityEdit = null;
    target.userPhoneEdit = null;
    target.commitText = null;
    target.userInfoListView = null;
    target.showDetailText = null;
  }
}
