/*
 * Fills every view field of a PartnerPlanFreeController.ViewHolder from a view tree (inject) and
 * clears those fields again (reset), one pair of statements per field. Each field's id matches the
 * @InjectView or @InjectViews annotation on the same ViewHolder field. So adding or removing a
 * holder field means editing both methods here as well as the annotation.
 */
package cn.talvivan.android.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.customui.tagview.FlowLayout;

public class PartnerPlanFreeController$ViewHolder$$ViewInjector<T extends PartnerPlanFreeController.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Looks each id up in source with findRequiredView, whose description argument names the target
   * field so a lookup failure points at the field missing its view. Typed fields then pass through
   * castView to reach their declared class; the four fields declared as plain View are assigned
   * without a cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toupic_avatar_image, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.toupic_avatar_image, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.tourpic_nick_text, "field 'nickText'");
    target.nickText = finder.castView(view, R.id.tourpic_nick_text, "field 'nickText'");
    view = finder.findRequiredView(source, R.id.tourpic_gender_text, "field 'genderText'");
    target.genderText = finder.castView(view, R.id.tourpic_gender_text, "field 'genderText'");
    view = finder.findRequiredView(source, R.id.plan_info_item_places, "field 'departDestLayout'");
    target.departDestLayout = finder.castView(view, R.id.plan_info_item_places, "field 'departDestLayout'");
    view = finder.findRequiredView(source, R.id.plan_free_start_date_text, "field 'startDateText'");
    target.startDateText = finder.castView(view, R.id.plan_free_start_date_text, "field 'startDateText'");
    view = finder.findRequiredView(source, R.id.plan_free_during_days_text, "field 'duringDaysText'");
    target.duringDaysText = finder.castView(view, R.id.plan_free_during_days_text, "field 'duringDaysText'");
    view = finder.findRequiredView(source, R.id.lay_car_info, "field 'layCarInfo'");
    // layCarInfo is declared as a plain View, so no cast is needed; bindPlan only toggles its
    // visibility and click listener.
    target.layCarInfo = view;
    view = finder.findRequiredView(source, R.id.tv_auth_state, "field 'tvAuthState'");
    target.tvAuthState = finder.castView(view, R.id.tv_auth_state, "field 'tvAuthState'");
    view = finder.findRequiredView(source, R.id.img_enter_detail, "field 'imgEnterDetail'");
    target.imgEnterDetail = finder.castView(view, R.id.img_enter_detail, "field 'imgEnterDetail'");
    view = finder.findRequiredView(source, R.id.lay_cost_info, "field 'layCostInfo'");
    // layCostInfo is a plain View as well and is only shown or hidden by bindPlan.
    target.layCostInfo = view;
    view = finder.findRequiredView(source, R.id.tv_cost_num, "field 'tvCostNum'");
    target.tvCostNum = finder.castView(view, R.id.tv_cost_num, "field 'tvCostNum'");
    view = finder.findRequiredView(source, R.id.img_call_owner, "field 'imgCallOwner'");
    target.imgCallOwner = finder.castView(view, R.id.img_call_owner, "field 'imgCallOwner'");
    view = finder.findRequiredView(source, R.id.tv_call_owner, "field 'tvCallOwner'");
    target.tvCallOwner = finder.castView(view, R.id.tv_call_owner, "field 'tvCallOwner'");
    view = finder.findRequiredView(source, R.id.plan_free_route_layout, "field 'routeView'");
    // routeView is a plain View that bindPlan shows, hides and makes clickable.
    target.routeView = view;
    view = finder.findRequiredView(source, R.id.plan_free_route_text, "field 'routeText'");
    target.routeText = finder.castView(view, R.id.plan_free_route_text, "field 'routeText'");
    view = finder.findRequiredView(source, R.id.plan_free_desc_text, "field 'descText'");
    target.descText = finder.castView(view, R.id.plan_free_desc_text, "field 'descText'");
    view = finder.findRequiredView(source, R.id.plan_free_partin_num_text, "field 'partinNumText'");
    target.partinNumText = finder.castView(view, R.id.plan_free_partin_num_text, "field 'partinNumText'");
    view = finder.findRequiredView(source, R.id.plan_free_partin_look_more_layout, "field 'partinLookMoreView'");
    // partinLookMoreView is a plain View that only receives a click listener.
    target.partinLookMoreView = view;
    view = finder.findRequiredView(source, R.id.plan_free_participate_layout, "field 'partinLayout'");
    target.partinLayout = finder.castView(view, R.id.plan_free_participate_layout, "field 'partinLayout'");
    // Array order is significant: index 0, 1 and 2 hold plan_free_image_1, _2 and _3. bindPlan
    // fills slots from index 0 upward and hides slots up to index 2, so this order must match the
    // @InjectViews list.
    target.imageViewList = ButterKnife.Finder.arrayOf(
        finder.<SelectableRoundedImageView>findRequiredView(source, R.id.plan_free_image_1, "field 'imageViewList'") /* 0 */,
        finder.<SelectableRoundedImageView>findRequiredView(source, R.id.plan_free_image_2, "field 'imageViewList'") /* 1 */,
        finder.<SelectableRoundedImageView>findRequiredView(source, R.id.plan_free_image_3, "field 'imageViewList'") /* 2 */
    );
  }

  /**
   * Sets every field that inject assigned back to null, so the holder stops referencing the views;
   * a field added to inject belongs here too.
   */
  @Override public void reset(T target) {
    target.avatarImage = null;
    target.nickText = null;
    target.genderText = null;
    target.departDestLayout = null;
    target.startDateText = null;
    target.duringDaysText = null;
    target.layCarInfo = null;
    target.tvAuthState = null;
    target.imgEnterDetail = null;
    target.layCostInfo = null;
    target.tvCostNum = null;
    target.imgCallOwner = null;
    target.tvCallOwner = null;
    target.routeView = null;
    target.routeText = null;
    target.descText = null;
    target.partinNumText = null;
    target.partinLookMoreView = null;
    target.partinLayout = null;
    target.imageViewList = null;
  }
}
