/*
 * Connects the view fields of a UserHomeActivity to the widgets in its layout and later clears
 * them again. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root. Each lookup goes through Butterknife's Utils, which
 * throws when a required id is missing or, for typed lookups, when the widget is not of the named
 * class. unbind clears this binding's activity reference and nulls every field the constructor
 * set, and it may run only once.
 */
package cn.talvivan.android.user;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the binding as already
   * cleared, which unbind checks before doing anything.
   */
  private UserHomeActivity target;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set, or
    // the required lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target, View source) {
    // The activity is stored before any lookup so that unbind can later reach the same fields.
    this.target = target;

    // Untyped lookups return a plain View and only require the id to exist. The typed lookups
    // below also check the widget's class, so changing a widget's type in the layout means
    // changing both the class named here and the field's declared type.
    target.mToolbarView = Utils.findRequiredView(source, R.id.user_header_root, "field 'mToolbarView'");
    // The quoted text is used only in the exception message, so a failed lookup names the field it
    // was meant for.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.user_header_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarDivider = Utils.findRequiredView(source, R.id.header_user_divider, "field 'mToolbarDivider'");
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom_area, "field 'mBottomView'");
    target.followView = Utils.findRequiredView(source, R.id.user_add_follow, "field 'followView'");
    target.chatView = Utils.findRequiredView(source, R.id.user_add_chat, "field 'chatView'");
    target.addFollowText = Utils.findRequiredViewAsType(source, R.id.user_add_follow_text, "field 'addFollowText'", TextView.class);
    // The avatar must be an ImageView in the layout; a different widget type under this id fails
    // the class check when the activity binds.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.userInfoAgeSex = Utils.findRequiredViewAsType(source, R.id.user_info_age_sex, "field 'userInfoAgeSex'", TextView.class);
    target.userSignature = Utils.findRequiredViewAsType(source, R.id.user_signature, "field 'userSignature'", TextView.class);
    // Several rows are bound twice: once as the value TextView and once as its RelativeLayout
    // container. The layout must keep both ids.
    target.userTabService = Utils.findRequiredViewAsType(source, R.id.user_tab_service, "field 'userTabService'", LinearLayout.class);
    target.userTabInfo = Utils.findRequiredViewAsType(source, R.id.user_tab_info, "field 'userTabInfo'", TextView.class);
    target.userTabContent = Utils.findRequiredViewAsType(source, R.id.user_tab_content, "field 'userTabContent'", LinearLayout.class);
    target.destLine = Utils.findRequiredViewAsType(source, R.id.dest_line, "field 'destLine'", LinearLayout.class);
    target.hisInfo = Utils.findRequiredViewAsType(source, R.id.his_info, "field 'hisInfo'", TextView.class);
    target.userSchool = Utils.findRequiredViewAsType(source, R.id.user_school, "field 'userSchool'", TextView.class);
    target.itemSchool = Utils.findRequiredViewAsType(source, R.id.item_school, "field 'itemSchool'", RelativeLayout.class);
    target.userIndustry = Utils.findRequiredViewAsType(source, R.id.user_industry, "field 'userIndustry'", TextView.class);
    target.itemIndustry = Utils.findRequiredViewAsType(source, R.id.item_industry, "field 'itemIndustry'", RelativeLayout.class);
    target.userDuty = Utils.findRequiredViewAsType(source, R.id.user_duty, "field 'userDuty'", TextView.class);
    target.itemDuty = Utils.findRequiredViewAsType(source, R.id.item_duty, "field 'itemDuty'", RelativeLayout.class);
    target.userSesameCredit = Utils.findRequiredViewAsType(source, R.id.user_sesame_credit, "field 'userSesameCredit'", TextView.class);
    target.itemSesameCredit = Utils.findRequiredViewAsType(source, R.id.item_sesame_credit, "field 'itemSesameCredit'", RelativeLayout.class);
    target.userLivingPlace = Utils.findRequiredViewAsType(source, R.id.user_living_place, "field 'userLivingPlace'", TextView.class);
    target.itemLivingPlace = Utils.findRequiredViewAsType(source, R.id.item_living_place, "field 'itemLivingPlace'", RelativeLayout.class);
    target.userStature = Utils.findRequiredViewAsType(source, R.id.user_stature, "field 'userStature'", TextView.class);
    target.itemStature = Utils.findRequiredViewAsType(source, R.id.item_stature, "field 'itemStature'", RelativeLayout.class);
    target.userHobby = Utils.findRequiredViewAsType(source, R.id.user_hobby, "field 'userHobby'", TextView.class);
    target.itemHobby = Utils.findRequiredViewAsType(source, R.id.item_hobby, "field 'itemHobby'", RelativeLayout.class);
    target.userEvalNum = Utils.findRequiredViewAsType(source, R.id.user_eval_num, "field 'userEvalNum'", TextView.class);
    target.userEvalLookall = Utils.findRequiredViewAsType(source, R.id.user_eval_lookall, "field 'userEvalLookall'", TextView.class);
    target.userEvalLookallView = Utils.findRequiredViewAsType(source, R.id.user_eval_lookall_view, "field 'userEvalLookallView'", LinearLayout.class);
    target.userEvalLayout = Utils.findRequiredViewAsType(source, R.id.user_eval_layout, "field 'userEvalLayout'", LinearLayout.class);
    // The left header button is bound both as the ImageView and as its surrounding LinearLayout,
    // each under its own id.
    target.userHeaderLeftBtn = Utils.findRequiredViewAsType(source, R.id.user_header_left_btn, "field 'userHeaderLeftBtn'", ImageView.class);
    target.userHeaderLeft = Utils.findRequiredViewAsType(source, R.id.user_header_left, "field 'userHeaderLeft'", LinearLayout.class);
    target.rightMenuImage = Utils.findRequiredViewAsType(source, R.id.right_menu_image, "field 'rightMenuImage'", ImageView.class);
    target.rightMenuImg = Utils.findRequiredViewAsType(source, R.id.right_menu_img, "field 'rightMenuImg'", LinearLayout.class);
    target.rightMenuText = Utils.findRequiredViewAsType(source, R.id.right_menu_text, "field 'rightMenuText'", TextView.class);
    // The id must resolve to the support NestedScrollView class, or the typed lookup throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mHeaderView = Utils.findRequiredView(source, R.id.header_user, "field 'mHeaderView'");
    target.hisActiv = Utils.findRequiredViewAsType(source, R.id.his_activ, "field 'hisActiv'", TextView.class);
    target.hisActivMore = Utils.findRequiredViewAsType(source, R.id.his_activ_more, "field 'hisActivMore'", TextView.class);
    target.activView = Utils.findRequiredViewAsType(source, R.id.activ_view, "field 'activView'", LinearLayout.class);
    target.userActivView = Utils.findRequiredViewAsType(source, R.id.user_activ_view, "field 'userActivView'", LinearLayout.class);
    target.hisPhoto = Utils.findRequiredViewAsType(source, R.id.his_photo, "field 'hisPhoto'", TextView.class);
    target.hisPhotoMore = Utils.findRequiredViewAsType(source, R.id.his_photo_more, "field 'hisPhotoMore'", TextView.class);
    // Untyped like the toolbar views, so any widget class under content_tourpic or photo_view is
    // accepted.
    target.tourpicContent = Utils.findRequiredView(source, R.id.content_tourpic, "field 'tourpicContent'");
    target.photoView = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView'");
    target.userFocusNum = Utils.findRequiredViewAsType(source, R.id.user_focus_num, "field 'userFocusNum'", TextView.class);
    target.userConstellation = Utils.findRequiredViewAsType(source, R.id.user_constellation, "field 'userConstellation'", TextView.class);
    // togetherGrid must be a GridView and togetherCard a LinearLayout. These are the last of the
    // fields that unbind clears in the same order.
    target.togetherGrid = Utils.findRequiredViewAsType(source, R.id.together_grid, "field 'togetherGrid'", GridView.class);
    target.togetherCard = Utils.findRequiredViewAsType(source, R.id.together_card, "field 'togetherCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the activity's views are released.
    UserHomeActivity target = this.target;
    // A second call throws instead of silently succeeding, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a repeated call fails at the check above.
    this.target = null;

    // Every field assigned in the constructor is reset here, in the same order. A field added to
    // one list must be added to the other, or the activity keeps holding that view after
    // unbinding.
    target.mToolbarView = null;
    target.mToolbarTitle = null;
    target.mToolbarDivider = null;
    target.mBottomView = null;
    target.followView = null;
    target.chatView = null;
    target.addFollowText = null;
    target.userAvatar = null;
    target.userInfoAgeSex = null;
    target.userSignature = null;
    target.userTabService = null;
    target.userTabInfo = null;
    target.userTabContent = null;
    target.destLine = null;
    target.hisInfo = null;
    target.userSchool = null;
    target.itemSchool = null;
    target.userIndustry = null;
    target.itemIndustry = null;
    target.userDuty = null;
    target.itemDuty = null;
    target.userSesameCredit = null;
    target.itemSesameCredit = null;
    target.userLivingPlace = null;
    target.itemLivingPlace = null;
    target.userStature = null;
    target.itemStature = null;
    target.userHobby = null;
    target.itemHobby = null;
    target.userEvalNum = null;
    target.userEvalLookall = null;
    target.userEvalLookallView = null;
    target.userEvalLayout = null;
    target.userHeaderLeftBtn = null;
    target.userHeaderLeft = null;
    target.rightMenuImage = null;
    target.rightMenuImg = null;
    target.rightMenuText = null;
    target.scrollView = null;
    target.mHeaderView = null;
    target.hisActiv = null;
    target.hisActivMore = null;
    target.activView = null;
    target.userActivView = null;
    target.hisPhoto = null;
    target.hisPhotoMore = null;
    target.tourpicContent = null;
    target.photoView = null;
    target.userFocusNum = null;
    target.userConstellation = null;
    target.togetherGrid = null;
    target.togetherCard = null;
  }
}
