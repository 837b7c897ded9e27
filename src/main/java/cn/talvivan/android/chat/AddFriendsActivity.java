/*
 * Shows the add-friend screen: a pull-to-zoom header above a ViewPager with two pages, the
 * contact-book fragment and the recommendation fragment, switched by two tab labels. onCreate sets
 * the content layout before initHeader and initTabs, because both look up views in it. A tab click
 * moves the pager and then calls selectTab, which marks the matching label and moves the bottom
 * line under it. The pager's page-change listener is handed this activity.
 */
package cn.talvivan.android.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.PlanPagerAdapter;
import cn.talvivan.android.R;
import cn.talvivan.customui.pulltozoom.PullToZoomListViewEx;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsActivity extends BaseActivity2 {

    private LayoutInflater inflater;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();
    private TextView contactTab, recommendTab;
    /**
     * Display width in pixels, read in initTabs and used by selectTab to place the bottom line.
     */
    int screenWidth = 0;
    int selectedTab = 0;
    private final int pageCount = 2;
    AddContactBookFragment contactFragment;
    RecommendFriendFragment recommendFragment;
    private PlanPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    TextView bottomLine;
    private PullToZoomListViewEx listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(context);
        setHeaderTitle(R.string.add_friend);
        setContentLayout(R.layout.activity_add_friend);
        this.initTopBar();
        initHeader();
        initTabs();
    }

    private void initHeader() {
        View headerView = inflater.inflate(R.layout.include_add_friend_header,
                listView, false);
        headerView.findViewById(R.id.dest_header_return).setOnClickListener(new VerifyPicListener(this));
        listView = (PullToZoomListViewEx) findViewById(R.id.add_friend_scroll_view);

        View zoomView = LayoutInflater.from(this).inflate(R.layout.add_friend_header_view, null, false);
        listView.setZoomView(zoomView);
        listView.setHeaderView(headerView);
    }

    private void initTabs() {
        bottomLine = (TextView) findViewById(R.id.bottom_line);
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        contactTab = (TextView) findViewById(R.id.contact_tab);
        recommendTab = (TextView) findViewById(R.id.recommend_tab);

        TabClickListener listener = new TabClickListener();

        contactTab.setOnClickListener(listener);
        recommendTab.setOnClickListener(listener);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        contactFragment = new AddContactBookFragment();
        // Each page gets an empty argument bundle.
        contactFragment.setArguments(new Bundle());
        fragments.add(contactFragment);
        recommendFragment = new RecommendFriendFragment();
        recommendFragment.setArguments(new Bundle());
        fragments.add(recommendFragment);
        // The titles list is passed to the pager adapter still empty.
        pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(),
                fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new CarPicListener(this));

    }

    final void selectTab(int i) {
        clearTabSelection();
        switch (i) {
            case 0:
                contactTab.setSelected(true);
                break;
            case 1:
                recommendTab.setSelected(true);
                break;
        }
        // The line spans one page-width slice and keeps its current height. With screenWidth 1080
        // and two pages, tab 1 gives left 540 and right 1080.
        bottomLine.layout(i * screenWidth / pageCount, 0, (i + 1)
                * screenWidth / pageCount, bottomLine.getHeight());

    }

    private void clearTabSelection() {
        contactTab.setSelected(false);
        recommendTab.setSelected(false);
    }


    /**
     * Matches the clicked view by id, then selectTab reads the pager's current item. A click from
     * any other view therefore only re-marks the current tab.
     */
    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == contactTab.getId()) {
                viewPager.setCurrentItem(0);
            } else if (v.getId() == recommendTab.getId()) {
                viewPager.setCurrentItem(1);
            }
            selectTab(viewPager.getCurrentItem());
        }

    }
}
