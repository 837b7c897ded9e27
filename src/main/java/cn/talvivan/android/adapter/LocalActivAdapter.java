/*
 * Turns a list of HomeData rows into three kinds of RecyclerView rows: a theme block with one lead
 * activity and a horizontal strip of more tiles, an auto-scrolling banner pager, and a strip of
 * business-area tiles. getItemViewType returns each row's own type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder hands the row's lists to bindBanner, bindThemeOthers,
 * bindPosterOthers or bindBusinessOthers. These rebuild their child views on every bind. Clicks
 * open search, plan list, activity detail or web pages. A banner of type 21 finds its activity in
 * the RuntimeStore made in the constructor.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.WebviewActivity;
import cn.talvivan.android.controller.ActivityItemController;
import cn.talvivan.android.home.SearchActivity;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.PurePlanListActivity;
import cn.talvivan.customui.autoscroll.AutoScrollAdapter;
import cn.talvivan.customui.autoscroll.AutoScrollEvents;
import cn.talvivan.customui.autoscroll.AutoScrollViewPager;
import cn.talvivan.customui.autoscroll.CircleIndicatorView;
import cn.talvivan.customui.autoscroll.IndicatorAdapters;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.Banner;
import cn.talvivan.model.City;
import cn.talvivan.model.HomeData;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.Article;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.RuntimeStore;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Home feed adapter. Each HomeData row's type picks its layout, and types 2 and 102 share the
 * theme layout and binding.
 */
public class LocalActivAdapter extends BaseRecyclerAdapter<HomeData> {
    /**
     * Matched against HomeData.getType(). Types 2 and 102 both get a ThemeViewHolder but fill the
     * tile strip differently.
     */
    public static final int VIEW_TYPE_THEME = 2;
    public static final int VIEW_TYPE_BANNER = 100;
    public static final int VIEW_TYPE_BUSINESS = 101;
    public static final int VIEW_TYPE_THEME_SECONDARY = 102;
    /**
     * Searched by banner clicks of type 21 for the activity whose auid equals the banner's
     * content.
     */
    private RuntimeStore localPlanSource;
    /**
     * Held weakly, so this adapter alone does not keep the HeaderFooterAdapter alive.
     */
    private WeakReference<HeaderFooterAdapter> listener;

    public LocalActivAdapter(Context context, List<HomeData> items) {
        super(context, items);
        localPlanSource = new RuntimeStore(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any other view type, including the 0 that getItemViewType returns for a bad position,
        // leaves holder null.
        switch (viewType) {
            case VIEW_TYPE_THEME:
            case VIEW_TYPE_THEME_SECONDARY:
                View themeView = LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false);
                holder = new ThemeViewHolder(themeView);
                break;
            case VIEW_TYPE_BANNER:
                View bannerView = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_banner_list, parent, false);
                holder = new BannerViewHolder(bannerView);
                break;

            case VIEW_TYPE_BUSINESS:
                View businessView = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_theme_list, parent, false);
                holder = new BusinessViewHolder(businessView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, int position) {
        // position indexes items directly, with no header offset.
        final HomeData feed = items.get(position);
        switch (getItemViewType(position)) {


            case VIEW_TYPE_THEME:
            case VIEW_TYPE_THEME_SECONDARY:
                ThemeViewHolder holder = (ThemeViewHolder) rawHolder;
                holder.title.setText(feed.getTitle());

                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click always uses the first theme's id, so a theme row needs a
                        // non-empty theme list.
                        SearchActivity.startWithTitleAndId(context, SearchActivity.TYPE_SUBPAGE, feed.getTitle(), feed.getThemeList().get(0).getId());
                    }
                });
                // Entry 0 becomes the lead activity shown by the controller, so a non-null list
                // needs at least one entry.
                if (feed.getActivWrapperList() != null) {
                    holder.controller.bindActivity(feed.getActivWrapperList().get(0));

                    // The rest become tiles. For example, 5 entries give a 4-plan strip, and 1
                    // entry gives an empty subList, so the strip is left as it was.
                    List<ActivityDetail> plans = feed.getActivWrapperList().subList(1, feed.getActivWrapperList().size());
                    if (plans.size() > 0) {
                        // Type 2 passes no theme, so it never gets a more tile. Type 102 uses the
                        // first theme, with poster tiles when its showType is 1 and cover tiles
                        // otherwise.
                        if (feed.getType() == VIEW_TYPE_THEME) {
                            bindThemeOthers(holder.othersContainer, plans, null);
                        } else if (feed.getThemeList().get(0).getShowType() == 1) {
                            bindPosterOthers(holder.othersContainer, plans, feed.getThemeList().get(0));
                        } else {
                            bindThemeOthers(holder.othersContainer, plans, feed.getThemeList().get(0));
                        }
                    }
                }
                break;
            case VIEW_TYPE_BANNER:
                bindBanner((BannerViewHolder) rawHolder, feed.getBannerList());
                break;
            case VIEW_TYPE_BUSINESS:
                final BusinessViewHolder businessViewHolder = (BusinessViewHolder) rawHolder;
                // areas must be non-null because bindBusinessOthers loops over its size.
                final List<City> areas = feed.getBusinessAreaList();
                businessViewHolder.title.setText(feed.getTitle());
                businessViewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The business title opens an id search with id 0, unlike the area tiles,
                        // which pass their own id.
                        SearchActivity.startWithTitleAndId(context, SearchActivity.TYPE_ID_SEARCH, feed.getTitle(), 0);
                    }
                });
                bindBusinessOthers(businessViewHolder.recommendOthersContainer, areas);
                break;

        }
    }
    //绑定Banner
    public void bindBanner(BannerViewHolder holder, final List<Banner> banners) {
        AutoScrollAdapter adapter = new AutoScrollAdapter() {
            @Override
            public void bindView(View convertView, int position) {
                ((TextView) convertView.findViewById(R.id.title)).setText(banners.get(position).getTitle());
                ImageView imageView = ((ImageView) convertView.findViewById(R.id.image));
                TalvivanUtil.loadImageWithLoading(context, imageView, banners.get(position).getCoverUrl());
            }

            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_recommend_banner;
            }
        };

        holder.bannerPager.setAdapter(adapter);
        // The banner's type picks the target. Types not listed below do nothing on click.
        holder.bannerPager.setOnItemClickListener(new AutoScrollEvents.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                final Banner bannerInfo = banners.get(position);
                switch (bannerInfo.getType()) {
                    // The banner's own type and content are passed through with its title.
                    case 19:{
                        //  type 功能ID，点击后跳转。
                        //
                        //  19, //行程（活动的内嵌方式）
                        //
                        //  20, //搜索（搜索结果）
                        //
                        //  21, //活动（活动详情）
                        //
                        //  22, //web（外部链接方式）
                        PurePlanListActivity.launchWithContent(context, 22,
                                bannerInfo.getTitle(), bannerInfo.getType(), bannerInfo.getContent());
                    }break;
                    case 20:{
                        SearchActivity.startWithTitleAndId(context, SearchActivity.TYPE_ID_SEARCH, bannerInfo.getTitle(), 0);
                    }
                    break;
                    case 21:{

                        // Every top activity whose auid equals the content opens a detail page, so
                        // duplicates open several and no match opens none. Each auid must be
                        // non-null for equals.
                        for (ActivityDetail plan : localPlanSource.getTopActivities()) {
                            if (plan.getAuid().equals(bannerInfo.getContent())) {
                                ActivDetailActivity.startByActiv(context, plan);
                            }
                        }

                    }break;
                    case 22:{
                        // The banner's content is handed to the web page opener along with its
                        // title.
                        TalvivanUtil.openWebPage(context, bannerInfo.getTitle(),  bannerInfo.getContent() );
                    }
                    break;
                }

            }
        });


        // The indicator and auto-scroll are set only for two or more banners. A single banner
        // stays still with no dots.
        if (banners.size() > 1) {
            holder.bannerPager.setIndictorAdapter(new IndicatorAdapters.IndicatorAdapter() {
                @Override
                public IndicatorAdapters.IndicatorHolder createHolder(ViewGroup parent, int type) {
                    CircleIndicatorView indicatorView = new CircleIndicatorView(context, null);
                    // Each dot has a 3dp radius inside a 20dp by 20dp square.
                    indicatorView.setRadius(CommonUtils.dipToPx(context, 3));
                    indicatorView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils.dipToPx(context, 20),
                            CommonUtils.dipToPx(context, 20)));
                    return new IndicatorAdapters.IndicatorHolder(indicatorView);
                }

                @Override
                public void bindHolder(IndicatorAdapters.IndicatorHolder holder, int position, int current) {
                    CircleIndicatorView indicatorView = (CircleIndicatorView) holder.view;
                    // Only the dot at the current page gets the indicator fill color. Every other
                    // dot is white.
                    if (position == current) {
                        indicatorView .setFillColor(context.getResources().getColor(R.color.default_circle_indicator_fill_color));
                    } else {
                        indicatorView .setFillColor(Color.WHITE);
                    }
                }
            });
            holder.bannerPager.setIndictorSpace(2);
            holder.bannerPager.startAutoScroll();
        }
    }

    private void bindThemeOthers(LinearLayout othersContainer, final List<ActivityDetail> plans, Article theme) {
        // Holders are recycled, so the old tiles are removed first, or tiles from earlier rows
        // would pile up.
        othersContainer.removeAllViews();

        // With a theme and 8 or more plans, the last of 9 slots becomes the theme's "more" tile
        boolean hasMore = plans.size() >= 8 && theme != null;
        // For example, 12 plans with a theme give 9 slots: 8 plans and then the more tile. 8 plans
        // with a theme also give 8 plus more. Without a theme, or below 8 plans, every plan gets a
        // tile with no cap.
        int maxSize = hasMore ? 9 : plans.size();
        for (int index = 0; index < maxSize; index++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_more, othersContainer, false);
            // Only the last slot becomes the more tile, and only when hasMore is set.
            if (index == maxSize - 1 && hasMore) {
                bindRecommendItem(view, null, false, true, theme);
            } else {
                bindRecommendItem(view, plans.get(index), false, false, theme);
            }
            othersContainer.addView(view);
        }
    }

    private void bindBusinessOthers(final LinearLayout othersContainer, final List<City> areaList) {
        // The old tiles are removed first for the same reason as in bindThemeOthers.
        othersContainer.removeAllViews();

        for (int i = 0; i < areaList.size(); i++) {
            final City area = areaList.get(i);

            View view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_banner, othersContainer, false);
            // 3dp side padding spaces the fixed 136dp by 95dp tiles added below.
            view.setPadding(CommonUtils.dipToPx(context, 3), 0, CommonUtils.dipToPx(context, 3), 0);
            ImageView imageView = ((ImageView) view.findViewById(R.id.image));
            TalvivanUtil.loadImageWithLoading(context, imageView, area.getCoverUrl());

            ((TextView) view.findViewById(R.id.title)).setText(area.getName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs an analytics event before opening a search for this area's name and id.
                    com.umeng.analytics.MobclickAgent.onEvent(context, "V6_HOMEPAGE_BANNER_CLICK");
                    SearchActivity.startWithTitleAndId(context, SearchActivity.TYPE_ID_SEARCH, area.getName(), area.getId());
                }
            });

            othersContainer.addView(view, new LinearLayout.LayoutParams(CommonUtils.dipToPx(context, 136), CommonUtils.dipToPx(context, 95)));
        }
    }

    private void bindPosterOthers(LinearLayout othersContainer, final List<ActivityDetail> plans, Article theme) {
        othersContainer.removeAllViews();

        // Unlike bindThemeOthers, this does not check the theme. With 8 or more plans the ninth
        // slot is always the more tile, so theme must be non-null then. For example, 10 plans give
        // 8 posters and the more tile.
        int maxSize = plans.size() >= 8 ? 9 : plans.size();
        boolean hasMore = plans.size() >= 8;
        for (int index = 0; index < maxSize; index++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_poster_more, othersContainer, false);
            if (index == maxSize - 1 && hasMore) {
                bindRecommendItem(view, null, true, true, theme);
            } else {
                bindRecommendItem(view, plans.get(index), true, false, theme);
            }

            othersContainer.addView(view);
        }
    }


    /**
     * Shows a plan tile when theme is null or isMore is false, and the theme's more tile
     * otherwise. A plan tile needs plan.getActivity() with at least one poster url when isPoster is
     * true, or one cover url when it is false.
     */
    private void bindRecommendItem(View convertView, final ActivityDetail plan, final boolean isPoster, boolean isMore, final Article theme) {
        // Both tile layouts must supply the cover_pic, more_about and title ids.
        ImageView coverPicView = (ImageView) convertView.findViewById(R.id.cover_pic);
        View moreAboutView = convertView.findViewById(R.id.more_about);
        TextView activName = (TextView) convertView.findViewById(R.id.title);

        // With a null theme, isMore is ignored and plan must be non-null.
        if (theme == null || !isMore) {
            if (isPoster) {
                TalvivanUtil.loadImageWithLoading(context, coverPicView, plan.getActivity().getPosterUrls().get(0));
            } else {
                TalvivanUtil.loadImageWithLoading(context, coverPicView, plan.getActivity().getPhotoUrls().get(0));
            }
            moreAboutView.setVisibility(View.GONE);
            activName.setText(plan.getActivity().getTitle());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivDetailActivity.startByActiv(context, plan);
                }
            });
        } else {
            // The more tile shows the theme cover and the more_about overlay with an empty title,
            // and its click opens the theme's plan list.
            moreAboutView.setVisibility(View.VISIBLE);
            activName.setText("");
            TalvivanUtil.loadImageWithLoading(context, coverPicView, theme.getCoverUrl());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PurePlanListActivity.launchWithLocalId(context, 23, theme.getTitle(), theme.getId());
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or a position past the end gives 0, which matches none of the view types.
        if (items == null || items.size() == 0 || items.size() <=position) {
            return 0;
        }
        return items.get(position).getType();
    }

    public void setListener(HeaderFooterAdapter listener) {
        this.listener = new WeakReference<HeaderFooterAdapter>(listener);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_pager)
        AutoScrollViewPager bannerPager;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class BusinessViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.recommend_others_container)
        LinearLayout recommendOthersContainer;

        public BusinessViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.activ_view)
        View activView;

        @BindView(R.id.others_container)
        LinearLayout othersContainer;

        /**
         * Made once per holder on activView and reused on each bind to show that row's lead
         * activity.
         */
        ActivityItemController controller;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            controller = new ActivityItemController(context, activView);
        }
    }
}
