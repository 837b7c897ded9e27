/*
 * Shows one section of plans as pages with tabs. The section arrives as ListSection JSON in the
 * intent and supplies the title, tab titles, search types and starting tab. setupTabs makes one
 * PlanListFragment per tab title, passing its search type and index, and records "sort" and
 * "theme" values per tab in tabParams. Tab clicks and page swipes both go through selectTab, which
 * highlights the tab and moves the underline. On opening, a saved plan draft brings up an offer to
 * continue it.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.PlanPagerAdapter;
import cn.talvivan.android.R;
import cn.talvivan.model.ListSection;
import cn.talvivan.model.PlanTheme;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.PrefsUtil;
import cn.talvivan.model.Plan;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity to show all plans
 */
public class HomePlanActivity extends BaseActivity2 {
    /**
     * Intent extra holding the section as JSON; onCreate reads it without checking that it is
     * there.
     */
    public static final String SECTION_EXTRA_KEY = "key_intent_section_hf";

    @InjectView(R.id.show_all_line_view) LinearLayout lineView;
    @InjectViews({R.id.show_all_plan_tab_1, R.id.show_all_plan_tab_2,R.id.show_all_plan_tab_3,
            R.id.show_all_plan_tab_4, R.id.show_all_plan_tab_5}) List<TextView> mTabTextList;
    TextView bottomLine;
    ViewPager viewPager;
    private PlanPagerAdapter pagerAdapter;
    PlanListFragment currentFragment;
    private ListSection planDetail;
    int screenWidth = 0;


    int selectedIndex = 0;
    /**
     * Replaced in onCreate by the number of tab titles; selectTab divides the screen width by it.
     */
    int tabCount = 3;

    List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Keys are "sort" or "theme" followed by the tab index, for example "sort0".
     */
    private HashMap<String,Integer> tabParams = new HashMap<>();
    private View topArea;

    public void putTabParam(String key, int value) {
        tabParams.put(key, value);
    }

    public int getTabParam(String key) {
        // Only keys written by setupTabs hold values, for example "theme1" for the second tab.
        return tabParams.get(key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_show_all_plan_list);
        ButterKnife.inject(this);
        initHeader();

        planDetail = CommonUtils.fromJson(getIntent().getStringExtra(SECTION_EXTRA_KEY), ListSection.class);
        setTitleText(planDetail.getTitle());
        tabCount = planDetail.getTabTitles().size();

        setupTitleBar();
        setupTabs();

        // A section index of -1 keeps the first page. Any other index switches page and tab after
        // a 150 ms delay.
        final int sectionIndex = planDetail.getSelectedIndex();
        selectedIndex = sectionIndex;
        if(sectionIndex != -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(sectionIndex);
                    selectTab(sectionIndex);
                }
            },150);
        }

        // 检测未完成的计划
        checkIncompletePlan(new IncompletePlanListener(this));
    }

    private void setupTitleBar() {
        PublishPlanClickListener addPlanListener = new PublishPlanClickListener(this);
        showRightText(R.string.pub_plan, addPlanListener);
        findViewById(R.id.header_right_area).setOnClickListener(addPlanListener);
        findViewById(R.id.icon_add_plan).setVisibility(View.VISIBLE);
    }

    private void setupTabs() {
        topArea = findViewById(R.id.top_area);
        bottomLine = (TextView) findViewById(R.id.bottom_line);
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

        TabClickListener clickListener = new TabClickListener();

        // Only as many tabs as there are search types are shown, at most five. The weight sum
        // matches that count, so the shown tabs share the width.
        for (int i = 0; i< planDetail.getSearchTypes().size(); i++) {
            mTabTextList.get(i).setVisibility(View.VISIBLE);
        }
        lineView.setWeightSum(planDetail.getSearchTypes().size());

        for (int index=0; index<planDetail.getTabTitles().size(); index++) {
            int sort = (Integer) planDetail.getSearchTypes().get(index);
            // Search type 3 gives a sort value of 0, and any other type gives 1.
            tabParams.put("sort" + index, sort == 3? 0 : 1);
            List<PlanTheme> themeList = CommonUtils.getPlanThemes(context);
            // A tab's theme is the first theme's id, or 0 when no themes exist.
            int theme = 0;
            if(themeList != null && themeList.size()>0)
                theme = themeList.get(0).getThemeId();

            tabParams.put("theme"+index, theme);
            mTabTextList.get(index).setText((CharSequence) planDetail.getTabTitles().get(index));
            mTabTextList.get(index).setOnClickListener(clickListener);

            currentFragment = new PlanListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("search_type", sort);
            bundle.putInt("intent_num", index);
            currentFragment.setArguments(bundle);
            fragments.add(currentFragment);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The titles list is empty; the tab text comes from mTabTextList.
        pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    final void selectTab(int index) {
        clearTabSelection();

        mTabTextList.get(index).setSelected(true);
        // The underline spans that tab's share of the width; for example, width 1080 with 3 tabs
        // puts index 1 at 360 to 720.
        bottomLine.layout(screenWidth * index / tabCount, 0,
                (index + 1) * screenWidth / tabCount,
                bottomLine.getHeight());
    }

    private void clearTabSelection() {
        for (TextView textView : mTabTextList) {
            textView.setSelected(false);
        }
    }


    /*=====================  TAB CLICK LISTENER ============================ */
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tab is found by view id, and its index is used as the page.
            for (int i = 0; i < mTabTextList.size(); i++) {
                TextView tab = mTabTextList.get(i);
                if (tab.getId() == v.getId()) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
            selectTab(viewPager.getCurrentItem());
        }
    }

    /** The page header: shown, with its back action closing the page. */
    final void initHeader() {
        showHeader();
    }

    /**
     * A plan draft left unfinished in the plan wizard is offered for editing again; onContinue
     * runs when the user agrees.
     */
    final void checkIncompletePlan(DialogInterface.OnClickListener onContinue) {
        // A draft stored under PREF_PLAN_DRAFT brings up the confirm dialog; with no draft,
        // nothing is shown.
        if (PrefsUtil.getUserObject(context, PlanBaseActivity.PREF_PLAN_DRAFT, Plan.class) != null) {
            CommonUtils.showConfirmDialog(this, getString(R.string.incomplete_plan_tip), onContinue);
        }
    }
}
