/*
 * Shows the user's plans in a ViewPager under two tab labels, with a bottom line marking the
 * selected half of the screen. onCreate sets the title and layout, drops the header divider,
 * builds the tabs and pager, and can jump to a page given by the PAGE_INDEX extra after a 150 ms
 * delay. Tab clicks and page selections both end in selectTab, which clears both tabs, selects one
 * and snaps the line under it; moveIndicator slides the line while a page is dragged. Only the
 * joined-plan fragment is added to the pager's list.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.PlanPagerAdapter;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.PlanListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPlanListActivity extends BaseActivity2 {

    /**
     * Extra key holding a zero-based page index, read once in onCreate.
     */
    public static final String PAGE_INDEX = "page_index";

    private PlanPagerAdapter pagerAdapter;

    private TextView bottomLine;

    /**
     * Set once in initViews from the default display; each tab and the line take half of it.
     */
    private int screenWidth = 0;

    private TextView tab1Text;

    private TextView tab2Text;

    private final int tabCount = 2;

    private List<Fragment> fragments = new ArrayList<Fragment>();

    private List<String> titles = new ArrayList<String>();

    PlanListFragment firstFragment;

    PlanListFragment secondFragment;

    int currentIndex = 0;

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_plan);
        setContentLayout(R.layout.activity_my_planlist);

        setupToolbar();
        initViews();

        // selectTab uses getCurrentItem rather than the extra, because ViewPager clamps the index
        // to its page count. For example, an extra of 1 with a single page stays on 0 and selects
        // the first tab.
        if (getIntent().hasExtra(PAGE_INDEX)) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    viewPager.setCurrentItem(getIntent().getIntExtra(PAGE_INDEX, 0));
                    selectTab(viewPager.getCurrentItem());
                }

            }, 150);
        }

        setTabReadyCallback(new PlanTabReadyCallback(this));
    }

    private void initViews() {

        bottomLine = (TextView) findViewById(R.id.bottom_line);
        // Width in pixels of the default display, read once and not updated on rotation.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        tab1Text = (TextView) findViewById(R.id.tab_1);
        tab2Text = (TextView) findViewById(R.id.tab_2);

        TabClickListener tabClickListener = new TabClickListener();

        tab1Text.setOnClickListener(tabClickListener);
        tab2Text.setOnClickListener(tabClickListener);

        // 初始化ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // getPlanStatus returns null when the extra is absent.
        firstFragment = PlanListFragment.newInstanceWithName(PlanListFragment.SEARCH_MY_JOINED_PLAN, getPlanStatus());

        fragments.add(firstFragment);

        pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(pagerAdapter);

        // setOnPageChangeListener replaces any earlier listener, so this is the only page
        // listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                moveIndicator(arg0, arg1, arg2);
            }

            @Override
            public void onPageSelected(int arg0) {
                selectTab(arg0);
            }

        });
    }

    final void moveIndicator(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 pixels means the pager rests on a page, so selectTab places the line
        // instead. For example, with width 1080, position 0 and offset 0.5, the line spans 270 to
        // 810.
        if (positionOffsetPixels != 0) {
            bottomLine.layout(
                    (int) ((position + positionOffset) * screenWidth / 2f), 0,
                    (int) ((position + 1 + positionOffset) * screenWidth / 2f),
                    bottomLine.getHeight());
        }
    }

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A click from any other view leaves the page as is but still re-runs selectTab.
            if (v.getId() == tab1Text.getId()) {
                viewPager.setCurrentItem(0);
            } else if (v.getId() == tab2Text.getId()) {
                viewPager.setCurrentItem(1);
            }
            selectTab(viewPager.getCurrentItem());
        }

    }

    final void selectTab(int position) {
        resetTabs();
        // A position other than 0 or 1 leaves both tabs unselected but still moves the line.
        switch (position) {
            case 0:
                tab1Text.setSelected(true);
                break;
            case 1:
                tab2Text.setSelected(true);
                break;
        }
        // Integer division: with width 1081, position 1 gives 540 to 1081.
        bottomLine.layout(position * screenWidth / 2, 0, (position + 1) * screenWidth / 2,
                bottomLine.getHeight());
    }

    private void resetTabs() {
        tab1Text.setSelected(false);
        tab2Text.setSelected(false);
    }

    /** Optional extra: the name the plan list is narrowed to. */
    public static final String PLAN_STATUS = "plan_status";

    /** The name the joined-plan list is narrowed to, if the starter gave one. */
    final String getPlanStatus() {
        // Returns null when the starter passed no PLAN_STATUS.
        return getIntent().getStringExtra(PLAN_STATUS);
    }

    /** The tab bar sits right under the header, so the header's own divider goes. */
    private void setupToolbar() {
        hideMainDivider();
    }

    /** Runs the callback once the pager has been laid out, when the tabs can be measured. */
    final void setTabReadyCallback(Runnable callback) {
        viewPager.post(callback);
    }
}
