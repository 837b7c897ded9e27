/*
 * Supplies one RecommendBannerView page per Banner to a ViewPager, showing the banner's cover
 * image and title and routing a tap by the banner's type. The page count is taken from the list
 * size once, at construction, so getCount does not follow later changes to the list.
 * instantiateItem adds each page to the container and destroyItem removes it. The view itself
 * serves as the page key, which isViewFromObject compares by identity.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.android.controller.RecommendBannerView;
import cn.talvivan.android.home.SearchActivity;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.PurePlanListActivity;
import cn.talvivan.model.Banner;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.util.RuntimeStore;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private int count;
    private List<Banner> banners;
    /**
     * Source of the top activity list that is searched when a type 21 banner is tapped.
     */
    private RuntimeStore planManager;

    public BannerPagerAdapter(Context context, List<Banner> banners) {
        this.banners = banners;
        this.context = context;
        this.count = banners.size() ;
        planManager = new RuntimeStore(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declared final so the click listener below can use this banner when it is tapped later.
        final Banner banner = banners.get(position);
        RecommendBannerView view = new RecommendBannerView(context);
        view.setImage(banner.getCoverUrl());
        view.setTitle(banner.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than the four cases handled here falls through, and the tap does
                // nothing.
                switch (banner.getType()) {
                    case 20:
                        SearchActivity.startWithTitleAndId(context, SearchActivity.TYPE_ID_SEARCH, banner.getTitle(), 0);
                        break;

                    case 19:
                        PurePlanListActivity.launchWithContent(context, 22, banner.getTitle(),
                                banner.getType(), banner.getContent());
                        break;

                    case 21:    // 具体活动
                        // Each activity whose auid equals the banner content opens a detail
                        // screen. With no match nothing opens, and with several matches several
                        // screens open.
                        List<ActivityDetail> activities = planManager.getTopActivities();
                        for (ActivityDetail plan : activities) {
                            if(plan.getAuid().equals(banner.getContent())){
                                ActivDetailActivity.startByActiv(context, plan);
                            }
                        }
                        break;

                    case 22:    // 外部网页
                        TalvivanUtil.openWebPage(context, banner.getTitle(), banner.getContent());
                        break;
                }
            }
        });
        // The same view is added to the pager and returned as the key object that destroyItem
        // later removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page reports an empty title.
        return "";
    }
}
