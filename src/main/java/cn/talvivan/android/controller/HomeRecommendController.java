/*
 * Binds one home-feed entry onto a card view, choosing the layout path from the bucket and the
 * entry's type code. bindWithType sends bucket 0 to bindPlanHome (types 1 to 7) and bucket 1 to
 * bindRecommend (types 100 to 102). Each path sets a clickable title, binds a lead plan card
 * through a lazily created ActivityItemController, and rebuilds recommend_others_container from
 * freshly inflated rows or tiles. Banners go either to an auto-scrolling pager or onto the card
 * itself. Titles, rows and tiles install click listeners that open search, a plan list, a plan
 * detail or a web page, capturing the data given at bind time.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.WebviewActivity;
import cn.talvivan.android.home.SearchActivity;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.PurePlanListActivity;
import cn.talvivan.customui.autoscroll.AutoScrollAdapter;
import cn.talvivan.customui.autoscroll.AutoScrollEvents;
import cn.talvivan.customui.autoscroll.AutoScrollViewPager;
import cn.talvivan.customui.autoscroll.CircleIndicatorView;
import cn.talvivan.customui.autoscroll.IndicatorAdapters;
import cn.talvivan.model.Banner;
import cn.talvivan.model.City;
import cn.talvivan.model.HomeData;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.Article;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.RuntimeStore;

import java.util.List;

/**
 * 首页推荐条目控制器
 * 分为两类：
 *   plan_home 桶中，类型 1~7 的条目
 *   recommend_home 桶中，类型 100~102 的条目
 */
public class HomeRecommendController extends BaseController {
	
	/**
	 * Scratch reference that each title helper reassigns before use; nothing relies on its value
	 * between calls.
	 */
	private TextView titleView;
	/**
	 * Created on the first bindPlanCard call around that call's parent view and reused afterwards,
	 * so later calls bind into that first view whatever parentView they pass.
	 */
	private ActivityItemController planCardController;
	/**
	 * Created lazily like planCardController, around the first invite view passed to
	 * bindInvitation.
	 */
	private InvitationController invitationController;
	/**
	 * Consulted when a type-21 banner is tapped, to find the stored plan whose auid equals the
	 * banner content.
	 */
	private RuntimeStore planStore;
	
	/**
	 * The view is held by BaseController; every bind path returns early when it is null.
	 */
	public HomeRecommendController(Context context, View view) {
		super(context, view);
		planStore= new RuntimeStore(context);
	}
	
	/**
	 * Bucket 0 is the plan_home path and bucket 1 the recommend_home path; any other bucket value
	 * binds nothing.
	 */
	public void bindWithType(HomeData feed, int bucketType){
		if (bucketType == 0){
			bindPlanHome(feed);
		}else if(bucketType == 1){
			bindRecommend(feed);
		}
	}
	
	/**
	 * Type 100 fills the banner pager, 101 the business-area strip and 102 a theme section with a
	 * lead card and rows; other types leave the view untouched.
	 */
	public void bindRecommend(HomeData homeFeed) {
		if (view == null) {
			return;
		}
		int type = homeFeed.getType();
		if (type == 100) {
			List<Banner> banners = homeFeed.getBannerList();
			if (banners != null) {
				bindBanner(view, banners);
			}
		} else if (type == 101) {
			String title = homeFeed.getTitle();
			setTitleWithSearch(title, type, 0);
			// add business area items
			LinearLayout otherCon = (LinearLayout) view
					.findViewById(R.id.recommend_others_container);

			if (homeFeed.getBusinessAreaList() != null && homeFeed.getBusinessAreaList().size() > 0) {
				fillBanners(otherCon, homeFeed.getBusinessAreaList());
			}
		} else if (type == 102) {
			String title = homeFeed.getTitle();
			// The first theme supplies the id for the title's search link and, below, the show
			// type and the target of the "more" row, so this branch expects at least one theme.
			int themeId = homeFeed.getThemeList().get(0).getId();
			setTitleWithSearch(title, type, themeId);
			// other recommend plans
			View planCard = view.findViewById(R.id.commercial_plan);
			// In theme sections the others title is hidden rather than given the subtitle.
			hideOthersTitle(homeFeed.getSubTitle());
			if (homeFeed.getActivWrapperList() != null) {
				// Element 0 becomes the lead card and the rest become rows, so the list needs at
				// least one entry.
				bindPlanCard(planCard, homeFeed.getActivWrapperList().get(0));

				// add more plan items
				LinearLayout otherCon = (LinearLayout) view
						.findViewById(R.id.recommend_others_container);

				// subList is a view over positions 1 to size-1; with a single plan it is empty and
				// no rows are built.
				List<ActivityDetail> otherPlans = homeFeed.getActivWrapperList().subList(1,
						homeFeed.getActivWrapperList().size());
				if (otherPlans.size() > 0) {
					// Show type 1 builds poster rows from each plan's first poster URL; any other
					// show type builds photo rows.
					if (homeFeed.getThemeList().get(0).getShowType() == 1) {
						fillPosterList(otherCon, otherPlans, homeFeed.getThemeList().get(0));
					}else{
						fillRecommendList(otherCon, otherPlans,homeFeed.getThemeList().get(0));
					}
				}

				view.findViewById(R.id.invite).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Types 1 to 5 bind a titled plan card with rows, and only type 1 can show an invitation; type
	 * 6 binds one banner onto the whole view and type 7 a strip of theme tiles.
	 */
	public void bindPlanHome(HomeData feed) {
		if (view == null){
			return;
		}
		int type = feed.getType();
		if (type == 1) {
			String title = feed.getTitle();
			setTitleWithPlanList(title, type);
			View planCard = view.findViewById(R.id.commercial_plan);
			// The title is already set at this point, so a null list leaves the card, rows and
			// invitation as they were.
			if (feed.getActivWrapperList() == null) {
				return;
			}
			bindPlanCard(planCard, feed.getActivWrapperList().get(0));

			String otherTitle = feed.getSubTitle();
			setOthersTitle(otherTitle);

			// add more plan items
			List<ActivityDetail> otherPlans = feed.getActivWrapperList().subList(1, feed.getActivWrapperList().size());
			LinearLayout otherCon = (LinearLayout) view
					.findViewById(R.id.recommend_others_container);
			if (otherPlans.size() > 0) {
				// A null theme means that with 8 or more other plans the trailing "more" row is
				// hidden instead of linking anywhere.
				fillRecommendList(otherCon, otherPlans, null);
			}

			// invitation
			View invite = view.findViewById(R.id.invite);
			if (feed.getInviteWrapper() != null) {
				invite.setVisibility(View.VISIBLE);
				bindInvitation(invite, feed.getInviteWrapper());
			} else {
				invite.setVisibility(View.GONE);
			}
		} else if (type == 2
				|| type == 3
				|| type == 4
				|| type == 5) {
			
			// These types check the list before setting the title, so a null list leaves even the
			// title unset.
			if (feed.getActivWrapperList() == null) {
				return;
			}
			String title = feed.getTitle();
			setTitleWithPlanList(title, type);
			bindPlanCard(view.findViewById(R.id.commercial_plan), feed.getActivWrapperList()
					.get(0));
			setOthersTitle(feed.getSubTitle());
			// add more plan items
			LinearLayout otherCon = (LinearLayout) view
					.findViewById(R.id.recommend_others_container);
			List<ActivityDetail> otherPlans = feed.getActivWrapperList().subList(1, feed.getActivWrapperList().size());

			if (otherPlans.size() > 0) {
				fillRecommendList(otherCon, otherPlans, null);
			} else {
				view.findViewById(R.id.recommend_others_title).setVisibility(
						View.GONE);
				otherCon.setVisibility(View.GONE);
			}

			view.findViewById(R.id.invite).setVisibility(View.GONE);
		} else if (type == 6) {
			// The banner is bound onto the root view itself, which must carry the image and title
			// ids.
			Banner banner = feed.getBanner();
			if (banner != null) {
				bindBannerItem(view, banner);
			}
		} else if (type == 7) {
			if (feed.getThemeList() != null) {
				String title = feed.getTitle();
				setTitleWithPlanList(title, type);
				// The title's click listener is still installed, but setTitleWithPlanList has no
				// case for type 7, so taps on it do nothing.
				clearTitleDrawables();
				// add theme items
				LinearLayout otherCon = (LinearLayout) view
						.findViewById(R.id.recommend_others_container);

				if (feed.getThemeList().size() > 0) {
					fillFeedList(otherCon, feed.getThemeList());
				}
			}
		}
	}

	/**
	 * Type 101 opens an id search and 102 a subpage search, both with the captured title and id;
	 * other types get a listener that does nothing.
	 */
	private void setTitleWithSearch(final String title, final int type, final int id) {
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(title);
		view.findViewById(R.id.title_container).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (type) {
						case 101:
							SearchActivity.startWithTitleAndId(context,
									SearchActivity.TYPE_ID_SEARCH, title, id);
							break;
						case 102:
							SearchActivity.startWithTitleAndId(context,
									SearchActivity.TYPE_SUBPAGE, title, id);
							break;
						}
					}
				});
	}
	
	/**
	 * Types 1 to 5 map to plan-list codes 17 to 21 (code = 16 + type, so type 3 gives 19), with
	 * the title passed as the search name; other types get a no-op listener.
	 */
	private void setTitleWithPlanList(final String title, final int type) {
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(title);
		view.findViewById(R.id.title_container).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (type) {
						case 1:
							PurePlanListActivity.launchWithSearchName(context,
									17,
									title, null);
							break;
						case 2:
							PurePlanListActivity.launchWithSearchName(context,
									18,
									title, null);
							break;
						case 3:
							PurePlanListActivity.launchWithSearchName(context,
									19,
									title, null);
							break;
						case 4:
							PurePlanListActivity.launchWithSearchName(context,
									20,
									title, null);
							break;
						case 5:
							PurePlanListActivity.launchWithSearchName(context,
									21,
									title, null);
							break;
						}
					}
				});
	}
	
	/**
	 * Used by theme sections, which show rows without an others heading.
	 */
	private void hideOthersTitle(String otherTitle) {
		titleView = (TextView) view.findViewById(R.id.recommend_others_title);
		titleView.setVisibility(View.GONE);
	}

	private void setOthersTitle(String otherTitle) {
		titleView = (TextView) view.findViewById(R.id.recommend_others_title);
		titleView.setText(otherTitle);
	}
	
	private void clearTitleDrawables() {
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setCompoundDrawables(null, null, null, null);
	}
	
	private void bindPlanCard(View parentView, ActivityDetail plan){
		if (planCardController == null) {
			planCardController = new ActivityItemController(context,
					parentView);
		}
		planCardController.bindActivity(plan);
	}
	
	private void bindInvitation(View inviteView, ActivityInfo invitationItem){
		if (invitationController == null) {
			invitationController = new InvitationController(context,
					inviteView);
		}
		invitationController.bindData(invitationItem);
	}
	
    /**
     * Fewer than 8 plans give one row each; 8 or more give 9 slots whose last is the "more" row.
     * With 10 plans, plans 0 to 7 get rows and slot 8 is "more", so plans 8 and 9 are not shown;
     * exactly 8 plans give the same 8 rows plus "more".
     */
    private void fillRecommendList(LinearLayout otherCon,
			List<ActivityDetail> otherPlans, Article theme) {
		otherCon.removeAllViews();
		int size = 0;
		boolean hasMore = false;
		// at most 8 plans plus a trailing "more" item
		if (otherPlans.size() >= 8) {
			size = 9;
		} else {
			size = otherPlans.size();
		}

		if (otherPlans.size() >= 8) {
			hasMore = true;
		}
		for (int i = 0; i < size; i++) {
			View otherItem = LayoutInflater.from(context).inflate(
					R.layout.item_home_recommend_more, otherCon, false);
			if (i == size - 1 && hasMore) {
				bindRecommendItem(otherItem, null, false, true, theme);
			} else {
				bindRecommendItem(otherItem, otherPlans.get(i), false, false, theme);
			}
			otherCon.addView(otherItem);
		}
	}
    
    /**
     * Same capping as fillRecommendList, but inflates the poster layout and passes isPoster so
     * each row loads its plan's first poster URL instead of its first photo URL.
     */
    private void fillPosterList(LinearLayout otherCon,
			List<ActivityDetail> otherPlans, Article theme) {
		otherCon.removeAllViews();
		int size = 0;
		boolean hasMore = false;
		// at most 8 plans plus a trailing "more" item
		if (otherPlans.size() >= 8) {
			size = 9;
		} else {
			size = otherPlans.size();
		}

		if (otherPlans.size() >= 8) {
			hasMore = true;
		}
		for (int i = 0; i < size; i++) {
			View otherItem = LayoutInflater.from(context).inflate(
					R.layout.item_home_recommend_poster_more, otherCon, false);
			if (i == size - 1 && hasMore) {
				bindRecommendItem(otherItem, null, true, true, theme);
			} else {
				bindRecommendItem(otherItem, otherPlans.get(i), true, false, theme);
			}
			otherCon.addView(otherItem);
		}
	}
    
    /**
     * A "more" row with a null theme is hidden and gets no listener; with a theme it shows the
     * more_about overlay over the theme cover and opens the theme's plan list with code 23. A plan
     * row reads element 0 of the poster or photo list, so that list must not be empty.
     */
    private void bindRecommendItem(View otherItem, final ActivityDetail plan, boolean isPoster, boolean isMore, final Article theme) {
    	ImageView planImg = (ImageView) otherItem.findViewById(R.id.cover_pic);
    	View moreAbout = otherItem.findViewById(R.id.more_about);
    	TextView planTitle = (TextView) otherItem.findViewById(R.id.title);
    	if(isMore){
    		if (theme == null) {
    			otherItem.setVisibility(View.GONE);
    			return;
    		}
    		moreAbout.setVisibility(View.VISIBLE);
    		// The text is cleared so the "more" row shows only the cover and overlay.
    		planTitle.setText("");
    		TalvivanUtil.loadImageWithLoading(context, planImg, theme.getCoverUrl());
    		otherItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PurePlanListActivity.launchWithLocalId(context,
							23,
							theme.getTitle(), theme.getId());
				}
			});
    	}else{
    		if(isPoster){
    			TalvivanUtil.loadImageWithLoading(context, planImg,   plan.getActivity().getPosterUrls().get(0));
    		}else{
    			TalvivanUtil.loadImageWithLoading(context, planImg,   plan.getActivity().getPhotoUrls().get(0));
    		}
    		moreAbout.setVisibility(View.GONE);
    		planTitle.setText(plan.getActivity().getTitle());
    		otherItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivDetailActivity.startByActiv(context, plan);
				}
			});
    	}
    }
	
	/**
	 * A tap logs the banner-click analytics event, then opens the plan list with code 22, passing
	 * the banner's title, type and content.
	 */
	private void bindBannerItem(View ad, final Banner banner) {
		ImageView img = (ImageView) ad.findViewById(R.id.image);
		TalvivanUtil.loadImageWithLoading(context, img, banner.getCoverUrl());
		TextView title = (TextView) ad.findViewById(R.id.title);
		title.setText(banner.getTitle());
		ad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				com.umeng.analytics.MobclickAgent.onEvent(context, "V6_HOMEPAGE_BANNER_CLICK");
				PurePlanListActivity.launchWithContent(context,
						22,
						banner.getTitle(), banner.getType(), banner.getContent());
			}
		});
	}

	// adapt banner data
	private void bindBanner(View bannerItem, final List<Banner> banners) {
		// Pages read the captured list by index, and getCount reports its size.
		AutoScrollViewPager asvp = (AutoScrollViewPager) bannerItem
				.findViewById(R.id.banner_pager);
		asvp.setAdapter(new AutoScrollAdapter() {

			@Override
			public void bindView(View root, int index) {
				TextView title = (TextView) root.findViewById(R.id.title);
				title.setText(banners.get(index).getTitle());
				ImageView image = (ImageView) root.findViewById(R.id.image);
				TalvivanUtil.loadImageWithLoading(context, image, banners.get(index).getCoverUrl());
			}

			@Override
			public int getCount() {
				return banners.size();
			}

			@Override
			public int getLayoutId() {
				return R.layout.item_home_recommend_banner;
			}
		});

		asvp.setOnItemClickListener(new AutoScrollEvents.ItemClickListener() {

			@Override
			public void onItemClick(int index, View root) {
				Banner banner = banners.get(index);
				// Banner type picks the target: 19 a plan list by content, 20 an id search by
				// title with id 0, 21 a detail screen for the stored plan whose auid equals the
				// content, 22 a web page at the content; other types do nothing.
				switch (banner.getType()) {
				case 19:
					PurePlanListActivity.launchWithContent(context,
							22,
							banner.getTitle(), banner.getType(), banner.getContent());
					break;
				case 20:
					SearchActivity.startWithTitleAndId(context,
							SearchActivity.TYPE_ID_SEARCH, banner.getTitle(), 0);
					break;
				case 21:
					// Each stored plan whose auid matches starts a detail screen; with no match
					// nothing opens.
					for (ActivityDetail plan : planStore.getTopActivities()) {
						if (plan.getAuid().equals(banner.getContent())) {
							ActivDetailActivity.startByActiv(context, plan);
						}
					}
					break;
				case 22:
					TalvivanUtil.openWebPage(context, banner.getTitle(), banner.getContent());
					break;
				}
			}
		});

		// With a single banner no indicator is set and auto-scroll is not started, so the one page
		// stays still.
		if (banners.size() > 1) {
			asvp.setIndictorAdapter(new IndicatorAdapters.IndicatorAdapter() {

				@Override
				public IndicatorAdapters.IndicatorHolder createHolder(ViewGroup parent, int viewType) {
					CircleIndicatorView circle = new CircleIndicatorView(
							context, null);
					circle.setRadius(CommonUtils.dipToPx(context, 3));
					circle.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.dipToPx(
							context, 20), CommonUtils.dipToPx(context, 20)));
					return new IndicatorAdapters.IndicatorHolder(circle);
				}

				@Override
				public void bindHolder(IndicatorAdapters.IndicatorHolder holder, int index,
						int currentItem) {
					// The current page's dot takes the indicator fill color and every other dot is
					// white.
					if (index == currentItem) {
						((CircleIndicatorView) holder.view)
								.setFillColor(context.getResources().getColor(
										R.color.default_circle_indicator_fill_color));
					} else {
						((CircleIndicatorView) holder.view)
								.setFillColor(Color.WHITE);
					}
				}
			});
			asvp.setIndictorSpace(2);
			asvp.startAutoScroll();
		}
	}
	
	/**
	 * Adds one 136×95 dp tile per business area with 3 dp side padding; a tap logs the
	 * banner-click event and opens an id search with the area's name and id.
	 */
	private void fillBanners(LinearLayout LayoutContainer, final List<City> businesses) {
		LayoutContainer.removeAllViews();
		for (int i = 0; i < businesses.size(); i++) {
			final City business = businesses.get(i);
			View businessItem = LayoutInflater.from(context).inflate(
					R.layout.item_home_recommend_banner, LayoutContainer, false);
			businessItem.setPadding(CommonUtils.dipToPx(context, 3), 0, CommonUtils.dipToPx(context, 3), 0);
			ImageView img = (ImageView) businessItem.findViewById(R.id.image);
			TalvivanUtil.loadImageWithLoading(context, img, business.getCoverUrl());
			TextView title = (TextView) businessItem.findViewById(R.id.title);
			title.setText(business.getName());
			businessItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					com.umeng.analytics.MobclickAgent.onEvent(context, "V6_HOMEPAGE_BANNER_CLICK");
					SearchActivity.startWithTitleAndId(context,
							SearchActivity.TYPE_ID_SEARCH, business.getName(),
							business.getId());
				}
			});
			LayoutContainer.addView(businessItem,
					 new LinearLayout.LayoutParams(CommonUtils.dipToPx(
							context, 136),CommonUtils.dipToPx(context, 95)));
		}
	}
	
	/**
	 * Same tile size and padding as fillBanners, but for themes; a tap opens the plan list with
	 * code 23 by theme title and id.
	 */
	private void fillFeedList(LinearLayout LayoutContainer, List<Article> themeList) {
		LayoutContainer.removeAllViews();
		for (int i = 0; i < themeList.size(); i++) {
			final Article theme = themeList.get(i);
			View fillItem = LayoutInflater.from(context).inflate(
					R.layout.item_home_recommend_banner, LayoutContainer, false);
			fillItem.setPadding(CommonUtils.dipToPx(context, 3), 0, CommonUtils.dipToPx(context, 3), 0);
			ImageView img = (ImageView) fillItem.findViewById(R.id.image);
			TalvivanUtil.loadImageWithLoading(context, img, theme.getCoverUrl());
			TextView title = (TextView) fillItem.findViewById(R.id.title);
			title.setText(theme.getTitle());
			fillItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					com.umeng.analytics.MobclickAgent.onEvent(context, "V6_HOMEPAGE_BANNER_CLICK");
					PurePlanListActivity.launchWithLocalId(context, 23,
							theme.getTitle(), theme.getId());
				}
			});
			LayoutContainer.addView(fillItem,
					 new LinearLayout.LayoutParams(CommonUtils.dipToPx(
							context, 136),CommonUtils.dipToPx(context, 95)));
		}
	}

}
