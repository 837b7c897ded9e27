/*
 * Binds the views of the plan cost detail screen to the fields of a PlanDetailCostActivity and
 * later lets them go. inject looks up each field's view by its resource id in source through the
 * given ButterKnife Finder and assigns it, casting with castView when the field is narrower than
 * View. reset sets the same fields back to null. inject has to run after the layout holding these
 * ids is set.
 */
package cn.talvivan.android.plan;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlanDetailCostActivity$$ViewInjector<T extends PlanDetailCostActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, which in ButterKnife throws with the quoted field
   * text when the id is not found. A layout lacking any of these ids therefore stops the injection
   * partway, and fields assigned before the failure keep their views.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pland_header_left, "field 'leftReturn'");
    target.leftReturn = view;
    view = finder.findRequiredView(source, R.id.pland_header_share, "field 'rightShare'");
    target.rightShare = view;
    view = finder.findRequiredView(source, R.id.pland_header_edit, "field 'rightEdit'");
    target.rightEdit = view;
    // castView casts the found view to the field's declared type, here a ViewPager, and reuses the
    // same id and field text in its error message if the cast fails.
    view = finder.findRequiredView(source, R.id.pland_cost_pager, "field 'mTopPager'");
    target.mTopPager = finder.castView(view, R.id.pland_cost_pager, "field 'mTopPager'");
    view = finder.findRequiredView(source, R.id.pland_cost_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.pland_cost_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.pland_cost_viewpager, "field 'mContentPager'");
    target.mContentPager = finder.castView(view, R.id.pland_cost_viewpager, "field 'mContentPager'");
    view = finder.findRequiredView(source, R.id.pland_cost_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.pland_cost_scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.pland_cost_tabarea, "field 'mTabArea'");
    // Plain View fields such as the tab area and the buttons need no cast, so the found view is
    // assigned directly.
    target.mTabArea = view;
    view = finder.findRequiredView(source, R.id.pland_cost_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.pland_cost_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.pland_cost_rating, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.pland_cost_rating, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.pland_cost_point, "field 'mPointText'");
    target.mPointText = finder.castView(view, R.id.pland_cost_point, "field 'mPointText'");
    view = finder.findRequiredView(source, R.id.pland_cost_price, "field 'mPriceText'");
    target.mPriceText = finder.castView(view, R.id.pland_cost_price, "field 'mPriceText'");
    view = finder.findRequiredView(source, R.id.pland_buy_num, "field 'mBuyNumText'");
    target.mBuyNumText = finder.castView(view, R.id.pland_buy_num, "field 'mBuyNumText'");
    view = finder.findRequiredView(source, R.id.pland_cost_phonecall, "field 'mPhonecallButton'");
    target.mPhonecallButton = view;
    view = finder.findRequiredView(source, R.id.pland_cost_buy, "field 'mBuyNowButton'");
    target.mBuyNowButton = view;
    view = finder.findRequiredView(source, R.id.pland_cost_opera_area, "field 'mBottomOperaArea'");
    target.mBottomOperaArea = view;
    view = finder.findRequiredView(source, R.id.pland_bottom_area, "field 'mBottomArea'");
    target.mBottomArea = view;
    view = finder.findRequiredView(source, R.id.pland_addcomment_area, "field 'mAddCommentArea'");
    target.mAddCommentArea = view;
    view = finder.findRequiredView(source, R.id.add_comment_text, "field 'addCommentEdit'");
    target.addCommentEdit = finder.castView(view, R.id.add_comment_text, "field 'addCommentEdit'");
    view = finder.findRequiredView(source, R.id.add_comment_button, "field 'addCommentImage'");
    target.addCommentImage = finder.castView(view, R.id.add_comment_button, "field 'addCommentImage'");
    // The three tab views are collected in the fixed order intro, route, comment, so list
    // positions 0, 1 and 2 match the activity's TAB_INTRO, TAB_ROUTE and TAB_COMMENT that
    // selectTab indexes with.
    target.mTabList = ButterKnife.Finder.listOf(
      finder.<TextView>findRequiredView(source, R.id.pland_cost_tab_intro, "field 'mTabList'"), 
      finder.<TextView>findRequiredView(source, R.id.pland_cost_tab_route, "field 'mTabList'"), 
      finder.<TextView>findRequiredView(source, R.id.pland_cost_tab_comment, "field 'mTabList'")
    );
  }

  /**
   * Clears every field inject set, including the tab list, so the target stops referring to the
   * views; no lookup happens here.
   */
  @Override public void reset(T target) {
    target.leftReturn = null;
    target.rightShare = null;
    target.rightEdit = null;
    target.mTopPager = null;
    target.mIndicator = null;
    target.mContentPager = null;
    target.mScrollView = null;
    target.mTabArea = null;
    target.mTitleText = null;
    target.mRatingBar = null;
    target.mPointText = null;
    target.mPriceText = null;
    target.mBuyNumText = null;
    target.mPhonecallButton = null;
    target.mBuyNowButton = null;
    target.mBottomOperaArea = null;
    target.mBottomArea = null;
    target.mAddCommentArea = null;
    target.addCommentEdit = null;
    target.addCommentImage = null;
    target.mTabList = null;
  }
}
