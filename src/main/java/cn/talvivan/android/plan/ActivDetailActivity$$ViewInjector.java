/*
 * Binds the views of the activity detail screen to fields of an ActivDetailActivity, and later
 * clears those fields. inject asks the supplied finder for each view by resource id inside the
 * given source. Where the field needs a narrower type, it casts the view to that type, then stores
 * it straight into the target's field; reset writes null back into each of those fields. The two
 * methods keep no state of their own, so all state lives on the target: a caller runs inject once
 * the layout exists, reads the fields while the screen is live, and calls reset when the views
 * must be released. Three tourpic slots are bound twice, once as single fields and once as arrays.
 */
package cn.talvivan.android.plan;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.ObservableScrollView;
import cn.talvivan.customui.SelectableRoundedImageView;

import com.baidu.mapapi.map.MapView;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Implements the library's Injector contract for ActivDetailActivity or any subclass of it, so the
 * same binding code serves derived classes too. Fields are written directly, not through setters,
 * so every field named here must be visible to a class in this package; making one private would
 * stop this class from compiling.
 */
public class ActivDetailActivity$$ViewInjector<T extends ActivDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each statement does a lookup and then an assignment, in the order the fields appear here.
   * source is the object searched for views and target is the object whose fields are filled; the
   * finder decides how source is searched. A failed lookup or cast ends the method with an
   * exception. Fields earlier in the list are then already assigned and every later one is
   * untouched, so a partly bound target is possible after a failure. Calling inject again
   * overwrites each field with the newest lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch slot that takes each looked-up view so it can be handed straight to castView in the
    // same expression; it carries nothing from one binding to the next.
    View view;
    // Fields typed as plain View, like this one, take the finder's result as is, with no cast
    // step. The quoted text names the field, so a missing id is reported against it.
    view = finder.findRequiredView(source, R.id.pland_header_left, "field 'leftReturn'");
    target.leftReturn = view;
    view = finder.findRequiredView(source, R.id.pland_header_share, "field 'rightShare'");
    target.rightShare = view;
    // castView gets the found view together with the same id and field text, so a view of the
    // wrong type is reported against this binding. Its return type comes from the field on the
    // left, which is how one method fills a pager, an indicator, a scroll view or a text view
    // alike. For example, here the view at pland_cost_pager must be of mTopPager's declared type
    // or the cast fails.
    target.mTopPager = finder.castView(view = finder.findRequiredView(source, R.id.pland_cost_pager, "field 'mTopPager'"), R.id.pland_cost_pager, "field 'mTopPager'");
    target.mIndicator = finder.castView(view = finder.findRequiredView(source, R.id.pland_cost_indicator, "field 'mIndicator'"), R.id.pland_cost_indicator, "field 'mIndicator'");
    target.mScrollView = finder.castView(view = finder.findRequiredView(source, R.id.pland_cost_scrollview, "field 'mScrollView'"), R.id.pland_cost_scrollview, "field 'mScrollView'");
    target.mTitleText = finder.castView(view = finder.findRequiredView(source, R.id.pland_cost_title, "field 'mTitleText'"), R.id.pland_cost_title, "field 'mTitleText'");
    target.partinNumText = finder.castView(view = finder.findRequiredView(source, R.id.plan_want_go_num_text, "field 'partinNumText'"), R.id.plan_want_go_num_text, "field 'partinNumText'");
    target.partinLayout = finder.castView(view = finder.findRequiredView(source, R.id.plan_want_go_layout, "field 'partinLayout'"), R.id.plan_want_go_layout, "field 'partinLayout'");
    target.mAvatarImage = finder.castView(view = finder.findRequiredView(source, R.id.pland_avatar, "field 'mAvatarImage'"), R.id.pland_avatar, "field 'mAvatarImage'");
    target.mNickText = finder.castView(view = finder.findRequiredView(source, R.id.pland_nick, "field 'mNickText'"), R.id.pland_nick, "field 'mNickText'");
    target.mPhonecallButton = finder.castView(view = finder.findRequiredView(source, R.id.img_call_owner, "field 'mPhonecallButton'"), R.id.img_call_owner, "field 'mPhonecallButton'");
    target.mlayLinkedTourpic = finder.castView(view = finder.findRequiredView(source, R.id.lay_linkd_tourpic, "field 'mlayLinkedTourpic'"), R.id.lay_linkd_tourpic, "field 'mlayLinkedTourpic'");
    target.mLinkedTourpicMore = finder.castView(view = finder.findRequiredView(source, R.id.plan_tourpic_more, "field 'mLinkedTourpicMore'"), R.id.plan_tourpic_more, "field 'mLinkedTourpicMore'");
    target.mBottomArea = finder.castView(view = finder.findRequiredView(source, R.id.pland_bottom_area, "field 'mBottomArea'"), R.id.pland_bottom_area, "field 'mBottomArea'");
    target.mAddCommentView = finder.castView(view = finder.findRequiredView(source, R.id.plan_add_comment_view, "field 'mAddCommentView'"), R.id.plan_add_comment_view, "field 'mAddCommentView'");
    target.mCommentView = finder.castView(view = finder.findRequiredView(source, R.id.plan_comment_view, "field 'mCommentView'"), R.id.plan_comment_view, "field 'mCommentView'");
    target.mlayConsult = finder.castView(view = finder.findRequiredView(source, R.id.pland_cost_consult, "field 'mlayConsult'"), R.id.pland_cost_consult, "field 'mlayConsult'");
    target.mlayWantGo = finder.castView(view = finder.findRequiredView(source, R.id.pland_cost_wantgo, "field 'mlayWantGo'"), R.id.pland_cost_wantgo, "field 'mlayWantGo'");
    target.mImgWantGo = finder.castView(view = finder.findRequiredView(source, R.id.img_want_go, "field 'mImgWantGo'"), R.id.img_want_go, "field 'mImgWantGo'");
    target.mBuyNowButton = finder.castView(view = finder.findRequiredView(source, R.id.pland_cost_buy, "field 'mBuyNowButton'"), R.id.pland_cost_buy, "field 'mBuyNowButton'");
    // judgementView, like activMapView and activInfoView below, is bound without castView, so any
    // view class at that id is accepted; only its presence is required.
    target.judgementView = finder.findRequiredView(source, R.id.judgement_row, "field 'judgementView'");
    target.ratingBar = finder.castView(view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingBar'"), R.id.ratingbar, "field 'ratingBar'");
    target.ratingNumTextView = finder.castView(view = finder.findRequiredView(source, R.id.rating_num, "field 'ratingNumTextView'"), R.id.rating_num, "field 'ratingNumTextView'");
    target.judgementCountTextView = finder.castView(view = finder.findRequiredView(source, R.id.judgement_count, "field 'judgementCountTextView'"), R.id.judgement_count, "field 'judgementCountTextView'");
    target.plandStartInvite = finder.castView(view = finder.findRequiredView(source, R.id.pland_start_invite, "field 'plandStartInvite'"), R.id.pland_start_invite, "field 'plandStartInvite'");
    target.plandCostOperaArea = finder.castView(view = finder.findRequiredView(source, R.id.pland_cost_opera_area, "field 'plandCostOperaArea'"), R.id.pland_cost_opera_area, "field 'plandCostOperaArea'");
    target.plandMinSize = finder.castView(view = finder.findRequiredView(source, R.id.pland_min_size, "field 'plandMinSize'"), R.id.pland_min_size, "field 'plandMinSize'");
    target.plandBuyNum = finder.castView(view = finder.findRequiredView(source, R.id.pland_buy_num, "field 'plandBuyNum'"), R.id.pland_buy_num, "field 'plandBuyNum'");
    target.planWantGo = finder.castView(view = finder.findRequiredView(source, R.id.plan_want_go, "field 'planWantGo'"), R.id.plan_want_go, "field 'planWantGo'");
    target.plandRoute = finder.castView(view = finder.findRequiredView(source, R.id.pland_route, "field 'plandRoute'"), R.id.pland_route, "field 'plandRoute'");
    target.plandType1 = finder.castView(view = finder.findRequiredView(source, R.id.pland_type1, "field 'plandType1'"), R.id.pland_type1, "field 'plandType1'");
    target.plandType2 = finder.castView(view = finder.findRequiredView(source, R.id.pland_type2, "field 'plandType2'"), R.id.pland_type2, "field 'plandType2'");
    target.plandCostMin = finder.castView(view = finder.findRequiredView(source, R.id.pland_cost_min, "field 'plandCostMin'"), R.id.pland_cost_min, "field 'plandCostMin'");
    target.plandTypeCost = finder.castView(view = finder.findRequiredView(source, R.id.pland_type_cost, "field 'plandTypeCost'"), R.id.pland_type_cost, "field 'plandTypeCost'");
    // Tourpic slots 1 to 3 are bound here as single fields, four per slot: cover image, play icon,
    // count text and enclosing layout. The same twelve ids are looked up again at the end to fill
    // the array fields. For example, lay_tourpic2 is looked up both for layTourpic2 and for
    // mlayTourpic[1].
    target.planCostTourpicCover1 = finder.castView(view = finder.findRequiredView(source, R.id.plan_cost_tourpic_cover1, "field 'planCostTourpicCover1'"), R.id.plan_cost_tourpic_cover1, "field 'planCostTourpicCover1'");
    target.videoPlayImg1 = finder.castView(view = finder.findRequiredView(source, R.id.video_play_img1, "field 'videoPlayImg1'"), R.id.video_play_img1, "field 'videoPlayImg1'");
    target.tourpicCount1 = finder.castView(view = finder.findRequiredView(source, R.id.tourpic_count1, "field 'tourpicCount1'"), R.id.tourpic_count1, "field 'tourpicCount1'");
    target.layTourpic1 = finder.castView(view = finder.findRequiredView(source, R.id.lay_tourpic1, "field 'layTourpic1'"), R.id.lay_tourpic1, "field 'layTourpic1'");
    target.planCostTourpicCover2 = finder.castView(view = finder.findRequiredView(source, R.id.plan_cost_tourpic_cover2, "field 'planCostTourpicCover2'"), R.id.plan_cost_tourpic_cover2, "field 'planCostTourpicCover2'");
    target.videoPlayImg2 = finder.castView(view = finder.findRequiredView(source, R.id.video_play_img2, "field 'videoPlayImg2'"), R.id.video_play_img2, "field 'videoPlayImg2'");
    target.tourpicCount2 = finder.castView(view = finder.findRequiredView(source, R.id.tourpic_count2, "field 'tourpicCount2'"), R.id.tourpic_count2, "field 'tourpicCount2'");
    target.layTourpic2 = finder.castView(view = finder.findRequiredView(source, R.id.lay_tourpic2, "field 'layTourpic2'"), R.id.lay_tourpic2, "field 'layTourpic2'");
    target.planCostTourpicCover3 = finder.castView(view = finder.findRequiredView(source, R.id.plan_cost_tourpic_cover3, "field 'planCostTourpicCover3'"), R.id.plan_cost_tourpic_cover3, "field 'planCostTourpicCover3'");
    target.videoPlayImg3 = finder.castView(view = finder.findRequiredView(source, R.id.video_play_img3, "field 'videoPlayImg3'"), R.id.video_play_img3, "field 'videoPlayImg3'");
    target.tourpicCount3 = finder.castView(view = finder.findRequiredView(source, R.id.tourpic_count3, "field 'tourpicCount3'"), R.id.tourpic_count3, "field 'tourpicCount3'");
    target.layTourpic3 = finder.castView(view = finder.findRequiredView(source, R.id.lay_tourpic3, "field 'layTourpic3'"), R.id.lay_tourpic3, "field 'layTourpic3'");
    target.planRouteLayout = finder.castView(view = finder.findRequiredView(source, R.id.plan_route_layout, "field 'planRouteLayout'"), R.id.plan_route_layout, "field 'planRouteLayout'");
    target.planBusiness = finder.castView(view = finder.findRequiredView(source, R.id.plan_Business, "field 'planBusiness'"), R.id.plan_Business, "field 'planBusiness'");
    target.planActivityDetail = finder.castView(view = finder.findRequiredView(source, R.id.plan_activity_detail, "field 'planActivityDetail'"), R.id.plan_activity_detail, "field 'planActivityDetail'");
    target.planDetailText = finder.castView(view = finder.findRequiredView(source, R.id.plan_detail, "field 'planDetailText'"), R.id.plan_detail, "field 'planDetailText'");
    target.planWangGoText = finder.castView(view = finder.findRequiredView(source, R.id.plan_wang_go_text, "field 'planWangGoText'"), R.id.plan_wang_go_text, "field 'planWangGoText'");
    target.planActivityBriefText = finder.castView(view = finder.findRequiredView(source, R.id.plan_activity_brief_text, "field 'planActivityBriefText'"), R.id.plan_activity_brief_text, "field 'planActivityBriefText'");
    target.planActivityBriefImg = finder.castView(view = finder.findRequiredView(source, R.id.plan_activity_brief_img, "field 'planActivityBriefImg'"), R.id.plan_activity_brief_img, "field 'planActivityBriefImg'");
    target.planInviteNumText = finder.castView(view = finder.findRequiredView(source, R.id.plan_invite_num_text, "field 'planInviteNumText'"), R.id.plan_invite_num_text, "field 'planInviteNumText'");
    target.planInviteLayout = finder.castView(view = finder.findRequiredView(source, R.id.plan_invite_layout, "field 'planInviteLayout'"), R.id.plan_invite_layout, "field 'planInviteLayout'");
    target.planInviteText = finder.castView(view = finder.findRequiredView(source, R.id.plan_invite_text, "field 'planInviteText'"), R.id.plan_invite_text, "field 'planInviteText'");
    target.planInvite = finder.castView(view = finder.findRequiredView(source, R.id.plan_invite, "field 'planInvite'"), R.id.plan_invite, "field 'planInvite'");
    target.planActivityTravelDay1 = finder.castView(view = finder.findRequiredView(source, R.id.plan_activity_travel_day1, "field 'planActivityTravelDay1'"), R.id.plan_activity_travel_day1, "field 'planActivityTravelDay1'");
    target.planActivityTravelDay2 = finder.castView(view = finder.findRequiredView(source, R.id.plan_activity_travel_day2, "field 'planActivityTravelDay2'"), R.id.plan_activity_travel_day2, "field 'planActivityTravelDay2'");
    target.planTravel = finder.castView(view = finder.findRequiredView(source, R.id.plan_travel, "field 'planTravel'"), R.id.plan_travel, "field 'planTravel'");
    target.planActivityTravel = finder.castView(view = finder.findRequiredView(source, R.id.plan_activity_travel, "field 'planActivityTravel'"), R.id.plan_activity_travel, "field 'planActivityTravel'");
    target.planJoinKnowImg = finder.castView(view = finder.findRequiredView(source, R.id.plan_join_know_img, "field 'planJoinKnowImg'"), R.id.plan_join_know_img, "field 'planJoinKnowImg'");
    target.planJoinKnow = finder.castView(view = finder.findRequiredView(source, R.id.plan_join_know, "field 'planJoinKnow'"), R.id.plan_join_know, "field 'planJoinKnow'");
    target.planJoinKnowText = finder.castView(view = finder.findRequiredView(source, R.id.plan_join_know_text, "field 'planJoinKnowText'"), R.id.plan_join_know_text, "field 'planJoinKnowText'");
    target.planJoinKnowLL = finder.castView(view = finder.findRequiredView(source, R.id.plan_join_know_LL, "field 'planJoinKnowLL'"), R.id.plan_join_know_LL, "field 'planJoinKnowLL'");
    target.planGatherTimeText = finder.castView(view = finder.findRequiredView(source, R.id.plan_gather_time_text, "field 'planGatherTimeText'"), R.id.plan_gather_time_text, "field 'planGatherTimeText'");
    target.planGatherTime = finder.castView(view = finder.findRequiredView(source, R.id.plan_gather_time, "field 'planGatherTime'"), R.id.plan_gather_time, "field 'planGatherTime'");
    // planPlaceMap goes through castView to its declared field type, while activMapView further
    // down is stored as plain View. Code that needs map calls on activMapView has to cast it
    // first.
    target.planPlaceMap = finder.castView(view = finder.findRequiredView(source, R.id.plan_place_map, "field 'planPlaceMap'"), R.id.plan_place_map, "field 'planPlaceMap'");
    target.planGatherAddr = finder.castView(view = finder.findRequiredView(source, R.id.plan_gather_address, "field 'planGatherAddr'"), R.id.plan_gather_address, "field 'planGatherAddr'");
    target.planChooseTime = finder.castView(view = finder.findRequiredView(source, R.id.plan_choose_time, "field 'planChooseTime'"), R.id.plan_choose_time, "field 'planChooseTime'");
    target.segmentContainer = finder.castView(view = finder.findRequiredView(source, R.id.ticket_segment_container, "field 'segmentContainer'"), R.id.ticket_segment_container, "field 'segmentContainer'");
    target.planChooseTimeLL = finder.castView(view = finder.findRequiredView(source, R.id.plan_choose_time_LL, "field 'planChooseTimeLL'"), R.id.plan_choose_time_LL, "field 'planChooseTimeLL'");
    target.plandCostMinText = finder.castView(view = finder.findRequiredView(source, R.id.pland_cost_min_text, "field 'plandCostMinText'"), R.id.pland_cost_min_text, "field 'plandCostMinText'");
    target.planPlaceText = finder.castView(view = finder.findRequiredView(source, R.id.plan_place_text, "field 'planPlaceText'"), R.id.plan_place_text, "field 'planPlaceText'");
    target.activMapView = finder.findRequiredView(source, R.id.activ_map_view, "field 'activMapView'");
    target.planOrderTime = finder.castView(view = finder.findRequiredView(source, R.id.plan_order_time, "field 'planOrderTime'"), R.id.plan_order_time, "field 'planOrderTime'");
    target.planOrderTimeText = finder.castView(view = finder.findRequiredView(source, R.id.plan_order_time_text, "field 'planOrderTimeText'"), R.id.plan_order_time_text, "field 'planOrderTimeText'");
    target.planGatherPlace = finder.castView(view = finder.findRequiredView(source, R.id.plan_gather_place, "field 'planGatherPlace'"), R.id.plan_gather_place, "field 'planGatherPlace'");
    target.planOrderPhone = finder.castView(view = finder.findRequiredView(source, R.id.plan_order_phone, "field 'planOrderPhone'"), R.id.plan_order_phone, "field 'planOrderPhone'");
    target.chooseTimeGo = finder.castView(view = finder.findRequiredView(source, R.id.choose_time_go, "field 'chooseTimeGo'"), R.id.choose_time_go, "field 'chooseTimeGo'");
    target.planTime = finder.castView(view = finder.findRequiredView(source, R.id.plan_time, "field 'planTime'"), R.id.plan_time, "field 'planTime'");
    target.planPlace = finder.castView(view = finder.findRequiredView(source, R.id.plan_place, "field 'planPlace'"), R.id.plan_place, "field 'planPlace'");
    target.planRemindButton = finder.castView(view = finder.findRequiredView(source, R.id.plan_remind_button, "field 'planRemindButton'"), R.id.plan_remind_button, "field 'planRemindButton'");
    target.mCommentContainer = finder.castView(view = finder.findRequiredView(source, R.id.plan_comment_container, "field 'mCommentContainer'"), R.id.plan_comment_container, "field 'mCommentContainer'");
    // The loading text and container are required like every other view here, so the searched
    // layout must contain both ids whether or not anything is loading.
    target.mLoadingText = finder.castView(view = finder.findRequiredView(source, R.id.loading_text, "field 'mLoadingText'"), R.id.loading_text, "field 'mLoadingText'");
    target.mLoadingContainer = finder.castView(view = finder.findRequiredView(source, R.id.loading_container, "field 'mLoadingContainer'"), R.id.loading_container, "field 'mLoadingContainer'");
    target.mCommentHeader = finder.castView(view = finder.findRequiredView(source, R.id.plan_comment_header, "field 'mCommentHeader'"), R.id.plan_comment_header, "field 'mCommentHeader'");
    target.mCommentNumText = finder.castView(view = finder.findRequiredView(source, R.id.header_comment_num_text, "field 'mCommentNumText'"), R.id.header_comment_num_text, "field 'mCommentNumText'");
    // activInfoView is another untyped binding. The two views that follow are cast, so the views
    // at those ids must match their field types.
    target.activInfoView = finder.findRequiredView(source, R.id.activ_info_view, "field 'activInfoView'");
    target.activNeedReserve = finder.castView(view = finder.findRequiredView(source, R.id.activ_need_reserve, "field 'activNeedReserve'"), R.id.activ_need_reserve, "field 'activNeedReserve'");
    target.activRefundInfo = finder.castView(view = finder.findRequiredView(source, R.id.activ_refund_info, "field 'activRefundInfo'"), R.id.activ_refund_info, "field 'activRefundInfo'");
    // ButterKnife.Finder.arrayOf packs the views in argument order, so index 0 comes from the id
    // ending in 1, index 1 from the id ending in 2, and index 2 from the id ending in 3. These
    // array lines use an ordinary Java cast, not castView. A view of the wrong class therefore
    // fails with a plain ClassCastException that does not name the field. A missing id still goes
    // through findRequiredView and is reported with the field text.
    target.mlayTourpic = ButterKnife.Finder.arrayOf((RelativeLayout) finder.findRequiredView(source, R.id.lay_tourpic1, "field 'mlayTourpic'"), (RelativeLayout) finder.findRequiredView(source, R.id.lay_tourpic2, "field 'mlayTourpic'"), (RelativeLayout) finder.findRequiredView(source, R.id.lay_tourpic3, "field 'mlayTourpic'"));
    // Covers for the three slots, in the same 1-2-3 order as the layouts above, so
    // mTourpicCover[i] and mlayTourpic[i] belong to the same slot. Code that loops over one array
    // by index relies on the others matching it; for example, i = 2 pairs plan_cost_tourpic_cover3
    // with lay_tourpic3.
    target.mTourpicCover = ButterKnife.Finder.arrayOf((SelectableRoundedImageView) finder.findRequiredView(source, R.id.plan_cost_tourpic_cover1, "field 'mTourpicCover'"), (SelectableRoundedImageView) finder.findRequiredView(source, R.id.plan_cost_tourpic_cover2, "field 'mTourpicCover'"), (SelectableRoundedImageView) finder.findRequiredView(source, R.id.plan_cost_tourpic_cover3, "field 'mTourpicCover'"));
    // Play icons follow the same index order. The cast here targets ImageView, so the view at each
    // of the three ids must be an ImageView or a subclass of it.
    target.mVideoPlayImg = ButterKnife.Finder.arrayOf((ImageView) finder.findRequiredView(source, R.id.video_play_img1, "field 'mVideoPlayImg'"), (ImageView) finder.findRequiredView(source, R.id.video_play_img2, "field 'mVideoPlayImg'"), (ImageView) finder.findRequiredView(source, R.id.video_play_img3, "field 'mVideoPlayImg'"));
    // Count texts complete the set of four parallel arrays. Reordering the ids in any one of these
    // four lines would put it out of step with the other three.
    target.mTourpicCount = ButterKnife.Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.tourpic_count1, "field 'mTourpicCount'"), (TextView) finder.findRequiredView(source, R.id.tourpic_count2, "field 'mTourpicCount'"), (TextView) finder.findRequiredView(source, R.id.tourpic_count3, "field 'mTourpicCount'"));
  }

  /**
   * Clears every field that inject assigns, the array fields included, by writing null, so the
   * target no longer holds references to the views. It does not touch the views themselves or
   * remove any listeners from them. After reset, reading a field before inject runs again yields
   * null, and calling a method on it throws NullPointerException.
   */
  @Override public void reset(T target) {
    // Fields are cleared in the same order inject binds them, which makes the two lists easy to
    // compare when a binding is added or removed. A field added to inject but not here would keep
    // its view after reset.
    target.leftReturn = null;
    target.rightShare = null;
    target.mTopPager = null;
    target.mIndicator = null;
    target.mScrollView = null;
    target.mTitleText = null;
    target.partinNumText = null;
    target.partinLayout = null;
    target.mAvatarImage = null;
    target.mNickText = null;
    target.mPhonecallButton = null;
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
    target.plandType1 = null;
    target.plandType2 = null;
    target.plandCostMin = null;
    target.plandTypeCost = null;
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
    target.planPlaceMap = null;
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
    // The arrays are dropped whole rather than emptied element by element. The single-slot fields
    // above were nulled separately, so once these lines run neither the single fields nor the
    // arrays refer to any tourpic view.
    target.mlayTourpic = null;
    target.mTourpicCover = null;
    target.mVideoPlayImg = null;
    target.mTourpicCount = null;
  }
}
