/*
 * Connects ActivDetailActivity's view fields to the widgets of its inflated layout, and later
 * detaches them again. The constructor walks a fixed list of resource ids, looks each one up under
 * a root view, casts it where a class is given and stores it straight into the activity's fields,
 * so those fields must not be private. unbind is the counterpart and nulls every field the
 * constructor set. The target reference held between the two calls marks the binding as live.
 * Construction needs the whole layout to be present already, and unbind can succeed only once.
 */
package cn.talvivan.android.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.ObservableScrollView;
import cn.talvivan.customui.autoscroll.AutoScrollViewPager;

import com.amap.api.maps2d.MapView;

/**
 * Implements ButterKnife's Unbinder, so the activity keeps one object whose unbind call releases
 * every view reference assigned below.
 */
public class ActivDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind, and unbind's guard
   * relies on it being cleared there.
   */
  private ActivDetailActivity target;

  /**
   * Convenience form for an activity that uses the window's decor view as the search root, so
   * every id below must already exist in the window's view tree when this runs, that is, after the
   * content view has been set.
   */
  @UiThread
  public ActivDetailActivity_ViewBinding(ActivDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source by id. A missing id, or a view whose class can't be cast, makes
   * the ButterKnife helper throw IllegalStateException with the description string in its message.
   * The first failure therefore aborts construction, leaving the earlier fields assigned and the
   * later ones untouched.
   */
  @UiThread
  public ActivDetailActivity_ViewBinding(ActivDetailActivity target, View source) {
    // Stored before the lookups; nothing here reads it, but unbind needs it once construction has
    // finished.
    this.target = target;

    // The description argument only feeds error messages, while the class argument decides the
    // cast and the return type, so it must stay assignable to the field's declared type or this
    // won't compile.
    target.activViewPager = Utils.findRequiredViewAsType(source, R.id.activ_viewpager, "field 'activViewPager'", AutoScrollViewPager.class);
    // findRequiredView, unlike the typed form, returns a plain View with no cast; leftReturn,
    // rightShare, judgementView, activMapView, activInfoView and activImg are bound this way and
    // are only guaranteed to be Views.
    target.leftReturn = Utils.findRequiredView(source, R.id.pland_header_left, "field 'leftReturn'");
    target.rightShare = Utils.findRequiredView(source, R.id.pland_header_share, "field 'rightShare'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.pland_cost_scrollview, "field 'mScrollView'", ObservableScrollView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.pland_cost_title, "field 'mTitleText'", TextView.class);
    target.partinNumText = Utils.findRequiredViewAsType(source, R.id.plan_want_go_num_text, "field 'partinNumText'", TextView.class);
    target.partinLayout = Utils.findRequiredViewAsType(source, R.id.plan_want_go_layout, "field 'partinLayout'", LinearLayout.class);
    // CircularImage, like ObservableScrollView and AutoScrollViewPager, is a project widget, so
    // the layout must declare that class (or a subclass) under this id for the typed lookup to
    // pass.
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.pland_avatar, "field 'mAvatarImage'", CircularImage.class);
    target.mNickText = Utils.findRequiredViewAsType(source, R.id.pland_nick, "field 'mNickText'", TextView.class);
    target.mlayLinkedTourpic = Utils.findRequiredViewAsType(source, R.id.lay_linkd_tourpic, "field 'mlayLinkedTourpic'", LinearLayout.class);
    target.mLinkedTourpicMore = Utils.findRequiredViewAsType(source, R.id.plan_tourpic_more, "field 'mLinkedTourpicMore'", TextView.class);
    target.mBottomArea = Utils.findRequiredViewAsType(source, R.id.pland_bottom_area, "field 'mBottomArea'", LinearLayout.class);
    target.mAddCommentView = Utils.findRequiredViewAsType(source, R.id.plan_add_comment_view, "field 'mAddCommentView'", RelativeLayout.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.plan_comment_view, "field 'mCommentView'", LinearLayout.class);
    target.mlayConsult = Utils.findRequiredViewAsType(source, R.id.pland_cost_consult, "field 'mlayConsult'", LinearLayout.class);
    target.mlayWantGo = Utils.findRequiredViewAsType(source, R.id.pland_cost_wantgo, "field 'mlayWantGo'", LinearLayout.class);
    target.mImgWantGo = Utils.findRequiredViewAsType(source, R.id.img_want_go, "field 'mImgWantGo'", ImageView.class);
    target.mBuyNowButton = Utils.findRequiredViewAsType(source, R.id.pland_cost_buy, "field 'mBuyNowButton'", TextView.class);
    target.judgementView = Utils.findRequiredView(source, R.id.judgement_row, "field 'judgementView'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    target.ratingNumTextView = Utils.findRequiredViewAsType(source, R.id.rating_num, "field 'ratingNumTextView'", TextView.class);
    target.judgementCountTextView = Utils.findRequiredViewAsType(source, R.id.judgement_count, "field 'judgementCountTextView'", TextView.class);
    target.plandStartInvite = Utils.findRequiredViewAsType(source, R.id.pland_start_invite, "field 'plandStartInvite'", TextView.class);
    target.plandCostOperaArea = Utils.findRequiredViewAsType(source, R.id.pland_cost_opera_area, "field 'plandCostOperaArea'", LinearLayout.class);
    target.plandMinSize = Utils.findRequiredViewAsType(source, R.id.pland_min_size, "field 'plandMinSize'", TextView.class);
    target.plandBuyNum = Utils.findRequiredViewAsType(source, R.id.pland_buy_num, "field 'plandBuyNum'", TextView.class);
    target.planWantGo = Utils.findRequiredViewAsType(source, R.id.plan_want_go, "field 'planWantGo'", RelativeLayout.class);
    target.plandRoute = Utils.findRequiredViewAsType(source, R.id.pland_route, "field 'plandRoute'", TextView.class);
    target.plandCostMin = Utils.findRequiredViewAsType(source, R.id.pland_cost_min, "field 'plandCostMin'", TextView.class);
    // This line and the eleven after it bind three numbered picture slots, each made of a cover
    // ImageView, a video-play ImageView, a count TextView and a RelativeLayout; the same twelve
    // ids are bound a second time into the arrays at the end.
    target.planCostTourpicCover1 = Utils.findRequiredViewAsType(source, R.id.plan_cost_tourpic_cover1, "field 'planCostTourpicCover1'", ImageView.class);
    target.videoPlayImg1 = Utils.findRequiredViewAsType(source, R.id.video_play_img1, "field 'videoPlayImg1'", ImageView.class);
    target.tourpicCount1 = Utils.findRequiredViewAsType(source, R.id.tourpic_count1, "field 'tourpicCount1'", TextView.class);
    target.layTourpic1 = Utils.findRequiredViewAsType(source, R.id.lay_tourpic1, "field 'layTourpic1'", RelativeLayout.class);
    target.planCostTourpicCover2 = Utils.findRequiredViewAsType(source, R.id.plan_cost_tourpic_cover2, "field 'planCostTourpicCover2'", ImageView.class);
    target.videoPlayImg2 = Utils.findRequiredViewAsType(source, R.id.video_play_img2, "field 'videoPlayImg2'", ImageView.class);
    target.tourpicCount2 = Utils.findRequiredViewAsType(source, R.id.tourpic_count2, "field 'tourpicCount2'", TextView.class);
    target.layTourpic2 = Utils.findRequiredViewAsType(source, R.id.lay_tourpic2, "field 'layTourpic2'", RelativeLayout.class);
    target.planCostTourpicCover3 = Utils.findRequiredViewAsType(source, R.id.plan_cost_tourpic_cover3, "field 'planCostTourpicCover3'", ImageView.class);
    target.videoPlayImg3 = Utils.findRequiredViewAsType(source, R.id.video_play_img3, "field 'videoPlayImg3'", ImageView.class);
    target.tourpicCount3 = Utils.findRequiredViewAsType(source, R.id.tourpic_count3, "field 'tourpicCount3'", TextView.class);
    target.layTourpic3 = Utils.findRequiredViewAsType(source, R.id.lay_tourpic3, "field 'layTourpic3'", RelativeLayout.class);
    target.planRouteLayout = Utils.findRequiredViewAsType(source, R.id.plan_route_layout, "field 'planRouteLayout'", LinearLayout.class);
    target.planBusiness = Utils.findRequiredViewAsType(source, R.id.plan_Business, "field 'planBusiness'", RelativeLayout.class);
    target.planActivityDetail = Utils.findRequiredViewAsType(source, R.id.plan_activity_detail, "field 'planActivityDetail'", LinearLayout.class);
    target.planDetailText = Utils.findRequiredViewAsType(source, R.id.plan_detail, "field 'planDetailText'", TextView.class);
    target.planWangGoText = Utils.findRequiredViewAsType(source, R.id.plan_wang_go_text, "field 'planWangGoText'", TextView.class);
    target.planActivityBriefText = Utils.findRequiredViewAsType(source, R.id.plan_activity_brief_text, "field 'planActivityBriefText'", TextView.class);
    target.planActivityBriefImg = Utils.findRequiredViewAsType(source, R.id.plan_activity_brief_img, "field 'planActivityBriefImg'", ImageView.class);
    target.planInviteNumText = Utils.findRequiredViewAsType(source, R.id.plan_invite_num_text, "field 'planInviteNumText'", TextView.class);
    target.planInviteLayout = Utils.findRequiredViewAsType(source, R.id.plan_invite_layout, "field 'planInviteLayout'", LinearLayout.class);
    target.planInviteText = Utils.findRequiredViewAsType(source, R.id.plan_invite_text, "field 'planInviteText'", TextView.class);
    target.planInvite = Utils.findRequiredViewAsType(source, R.id.plan_invite, "field 'planInvite'", RelativeLayout.class);
    // The two travel-day labels are kept as separate fields rather than an array, unlike the
    // picture slots.
    target.planActivityTravelDay1 = Utils.findRequiredViewAsType(source, R.id.plan_activity_travel_day1, "field 'planActivityTravelDay1'", TextView.class);
    target.planActivityTravelDay2 = Utils.findRequiredViewAsType(source, R.id.plan_activity_travel_day2, "field 'planActivityTravelDay2'", TextView.class);
    target.planTravel = Utils.findRequiredViewAsType(source, R.id.plan_travel, "field 'planTravel'", TextView.class);
    target.planActivityTravel = Utils.findRequiredViewAsType(source, R.id.plan_activity_travel, "field 'planActivityTravel'", LinearLayout.class);
    target.planJoinKnowImg = Utils.findRequiredViewAsType(source, R.id.plan_join_know_img, "field 'planJoinKnowImg'", ImageView.class);
    target.planJoinKnow = Utils.findRequiredViewAsType(source, R.id.plan_join_know, "field 'planJoinKnow'", LinearLayout.class);
    target.planJoinKnowText = Utils.findRequiredViewAsType(source, R.id.plan_join_know_text, "field 'planJoinKnowText'", TextView.class);
    target.planJoinKnowLL = Utils.findRequiredViewAsType(source, R.id.plan_join_know_LL, "field 'planJoinKnowLL'", LinearLayout.class);
    target.planGatherTimeText = Utils.findRequiredViewAsType(source, R.id.plan_gather_time_text, "field 'planGatherTimeText'", TextView.class);
    target.planGatherTime = Utils.findRequiredViewAsType(source, R.id.plan_gather_time, "field 'planGatherTime'", LinearLayout.class);
    // The map widget is bound like any other view; nothing in this class forwards lifecycle calls
    // to it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.plan_place_map, "field 'mapView'", MapView.class);
    target.planGatherAddr = Utils.findRequiredViewAsType(source, R.id.plan_gather_address, "field 'planGatherAddr'", LinearLayout.class);
    // Only the RecyclerView itself is bound here; no layout manager or adapter is attached.
    target.planChooseTime = Utils.findRequiredViewAsType(source, R.id.plan_choose_time, "field 'planChooseTime'", RecyclerView.class);
    target.segmentContainer = Utils.findRequiredViewAsType(source, R.id.ticket_segment_container, "field 'segmentContainer'", LinearLayout.class);
    target.planChooseTimeLL = Utils.findRequiredViewAsType(source, R.id.plan_choose_time_LL, "field 'planChooseTimeLL'", LinearLayout.class);
    target.plandCostMinText = Utils.findRequiredViewAsType(source, R.id.pland_cost_min_text, "field 'plandCostMinText'", TextView.class);
    target.planPlaceText = Utils.findRequiredViewAsType(source, R.id.plan_place_text, "field 'planPlaceText'", TextView.class);
    // An untyped lookup; activ_map_view is a different id from plan_place_map, so this field and
    // mapView refer to different views.
    target.activMapView = Utils.findRequiredView(source, R.id.activ_map_view, "field 'activMapView'");
    target.planOrderTime = Utils.findRequiredViewAsType(source, R.id.plan_order_time, "field 'planOrderTime'", LinearLayout.class);
    target.planOrderTimeText = Utils.findRequiredViewAsType(source, R.id.plan_order_time_text, "field 'planOrderTimeText'", TextView.class);
    target.planGatherPlace = Utils.findRequiredViewAsType(source, R.id.plan_gather_place, "field 'planGatherPlace'", TextView.class);
    target.planOrderPhone = Utils.findRequiredViewAsType(source, R.id.plan_order_phone, "field 'planOrderPhone'", TextView.class);
    target.chooseTimeGo = Utils.findRequiredViewAsType(source, R.id.choose_time_go, "field 'chooseTimeGo'", TextView.class);
    target.planTime = Utils.findRequiredViewAsType(source, R.id.plan_time, "field 'planTime'", TextView.class);
    target.planPlace = Utils.findRequiredViewAsType(source, R.id.plan_place, "field 'planPlace'", TextView.class);
    target.planRemindButton = Utils.findRequiredViewAsType(source, R.id.plan_remind_button, "field 'planRemindButton'", TextView.class);
    // The comment widgets (container, loading text and container, header, count) are looked up
    // independently, so their order in this list need not follow the layout's nesting; order only
    // decides which missing id is reported first.
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.plan_comment_container, "field 'mCommentContainer'", LinearLayout.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'mLoadingText'", TextView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'mLoadingContainer'", LinearLayout.class);
    target.mCommentHeader = Utils.findRequiredViewAsType(source, R.id.plan_comment_header, "field 'mCommentHeader'", RelativeLayout.class);
    target.mCommentNumText = Utils.findRequiredViewAsType(source, R.id.header_comment_num_text, "field 'mCommentNumText'", TextView.class);
    target.activInfoView = Utils.findRequiredView(source, R.id.activ_info_view, "field 'activInfoView'");
    target.activNeedReserve = Utils.findRequiredViewAsType(source, R.id.activ_need_reserve, "field 'activNeedReserve'", TextView.class);
    target.activRefundInfo = Utils.findRequiredViewAsType(source, R.id.activ_refund_info, "field 'activRefundInfo'", TextView.class);
    target.activImg = Utils.findRequiredView(source, R.id.activ_img, "field 'activImg'");
    target.activVideo = Utils.findRequiredViewAsType(source, R.id.activ_video, "field 'activVideo'", LinearLayout.class);
    target.activFollow = Utils.findRequiredViewAsType(source, R.id.activ_follow, "field 'activFollow'", TextView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    // Utils.arrayOf keeps argument order, so index 0 holds slot 1 and index 2 holds slot 3.
    // Because the ids repeat those bound to layTourpic1..3 in the same tree, the array elements
    // are the same view objects as the numbered fields, for example mlayTourpic[1] == layTourpic2.
    target.mlayTourpic = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.lay_tourpic1, "field 'mlayTourpic'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.lay_tourpic2, "field 'mlayTourpic'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.lay_tourpic3, "field 'mlayTourpic'", RelativeLayout.class));
    // Same three-slot pattern for the cover images; the description names the array, so a lookup
    // failure here reports mTourpicCover rather than the numbered field.
    target.mTourpicCover = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.plan_cost_tourpic_cover1, "field 'mTourpicCover'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.plan_cost_tourpic_cover2, "field 'mTourpicCover'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.plan_cost_tourpic_cover3, "field 'mTourpicCover'", ImageView.class));
    // Video-play icons per slot; index i matches videoPlayImg(i+1).
    target.mVideoPlayImg = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.video_play_img1, "field 'mVideoPlayImg'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.video_play_img2, "field 'mVideoPlayImg'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.video_play_img3, "field 'mVideoPlayImg'", ImageView.class));
    // Count labels per slot; index i pairs with tourpicCount(i+1), so code may use either form
    // interchangeably.
    target.mTourpicCount = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tourpic_count1, "field 'mTourpicCount'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tourpic_count2, "field 'mTourpicCount'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tourpic_count3, "field 'mTourpicCount'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the assignments while the activity is
    // still reachable.
    ActivDetailActivity target = this.target;
    // A second call finds null and fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released as soon as the guard passes.
    this.target = null;

    // Nulling each field drops the activity's references to the view hierarchy, so the views can
    // be collected while the activity object lives on. Any code that reads these fields after
    // unbind must expect null.
    target.activViewPager = null;
    target.leftReturn = null;
    target.rightShare = null;
    target.mScrollView = null;
    target.mTitleText = null;
    target.partinNumText = null;
    target.partinLayout = null;
    target.mAvatarImage = null;
    target.mNickText = null;
    target.mlayLinkedTourpic = null;
    target.mLinkedTourpicMore = null;
    target.mBottomArea = null;
    target.mAddCommentView = null;
    target.mCommentView = null;
    target.mlayConsult = null;
    target.mlayWantGo = null;
    target.mImgWantGo = null;
    target.mBuyNowButton = null;
    target.judgementView = null;
    target.ratingBar = null;
    target.ratingNumTextView = null;
    target.judgementCountTextView = null;
    target.plandStartInvite = null;
    target.plandCostOperaArea = null;
    target.plandMinSize = null;
    target.plandBuyNum = null;
    target.planWantGo = null;
    target.plandRoute = null;
    target.plandCostMin = null;
    target.planCostTourpicCover1 = null;
    target.videoPlayImg1 = null;
    target.tourpicCount1 = null;
    target.layTourpic1 = null;
    target.planCostTourpicCover2 = null;
    target.videoPlayImg2 = null;
    target.tourpicCount2 = null;
    target.layTourpic2 = null;
    target.planCostTourpicCover3 = null;
    target.videoPlayImg3 = null;
    target.tourpicCount3 = null;
    target.layTourpic3 = null;
    target.planRouteLayout = null;
    target.planBusiness = null;
    target.planActivityDetail = null;
    target.planDetailText = null;
    target.planWangGoText = null;
    target.planActivityBriefText = null;
    target.planActivityBriefImg = null;
    target.planInviteNumText = null;
    target.planInviteLayout = null;
    target.planInviteText = null;
    target.planInvite = null;
    target.planActivityTravelDay1 = null;
    target.planActivityTravelDay2 = null;
    target.planTravel = null;
    target.planActivityTravel = null;
    target.planJoinKnowImg = null;
    target.planJoinKnow = null;
    target.planJoinKnowText = null;
    target.planJoinKnowLL = null;
    target.planGatherTimeText = null;
    target.planGatherTime = null;
    // Only the map widget's reference is dropped here; releasing its own resources is left to
    // whoever drives its lifecycle.
    target.mapView = null;
    target.planGatherAddr = null;
    target.planChooseTime = null;
    target.segmentContainer = null;
    target.planChooseTimeLL = null;
    target.plandCostMinText = null;
    target.planPlaceText = null;
    target.activMapView = null;
    target.planOrderTime = null;
    target.planOrderTimeText = null;
    target.planGatherPlace = null;
    target.planOrderPhone = null;
    target.chooseTimeGo = null;
    target.planTime = null;
    target.planPlace = null;
    target.planRemindButton = null;
    target.mCommentContainer = null;
    target.mLoadingText = null;
    target.mLoadingContainer = null;
    target.mCommentHeader = null;
    target.mCommentNumText = null;
    target.activInfoView = null;
    target.activNeedReserve = null;
    target.activRefundInfo = null;
    target.activImg = null;
    target.activVideo = null;
    target.activFollow = null;
    target.mainView = null;
    // The arrays are nulled as whole fields rather than element by element, since the arrays alone
    // would otherwise keep all three slots' views reachable.
    target.mlayTourpic = null;
    target.mTourpicCover = null;
    target.mVideoPlayImg = null;
    target.mTourpicCount = null;
  }
}
