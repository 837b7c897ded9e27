/*
 * Builds a swipeable results screen for a plan search from three intent extras: name, type and
 * title. onCreate reads the extras before it builds the header and views, because initViews
 * chooses the pages from searchPlanType. A type of 1 gives four pages (plans, users, chat groups,
 * tour pictures) under a tab strip. A type of 2 hides the strip and adds only the plan page. A tab
 * click moves the ViewPager and then calls selectTab, which highlights one tab and slides the
 * underline beneath it.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.PlanPagerAdapter;
import cn.talvivan.android.R;
import cn.talvivan.android.nearby.ChatGroupFragment;
import cn.talvivan.android.tourpic.TourPicListFragment;
import cn.talvivan.android.user.UserListFragment;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

public class PlanListActivity extends BaseActivity2 {

	private TextView appointmentTab;
	private TextView localTalvivanTab;
	private TextView chatRoomTab;
	private TextView tourpicTab;
	private ViewPager viewPager;
	private View topArea;
	/**
	 * Search mode taken from the intent: 1 adds the three extra pages, and 2 hides the tab strip.
	 */
	int searchPlanType;
	private String searchPlanName;
	private String searchPlanTitle;

	/**
	 * 屏幕宽度
	 */
	int screenWidth = 0;
	/**
	 * Underline under the selected tab, one tabCount-th of the screen wide, placed by selectTab.
	 */
	TextView bottomLine;

	
	/**
	 * 页卡总数
	 */
	private final int tabCount = 4;
	/**
	 * Tab页面列表
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	int pageOffset = 0;
	
	private List<String> titleList = new ArrayList<String>();

	
	
	/**
	 * 约单列表fg
	 */
	PlanListFragment appointmentFragment;
	/**
	 * 达客列表fg
	 */
	UserListFragment userListFragment;
	/**
	 * 组群列表fg
	 */
	ChatGroupFragment chatGroupFragment;
	/**
	 * 图派列表fg
	 */
	TourPicListFragment tourpicFragment;
	/**
	 * 适配器
	 */
	private PlanPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchPlanName = getIntent().getStringExtra("search_plan_name");
		// Defaults to 1, so an intent without this extra gets the full four-page layout.
		searchPlanType = getIntent().getIntExtra("search_plan_type", 1);
		searchPlanTitle = getIntent().getStringExtra("search_plan_title");

		setHeaderTitle(searchPlanTitle);
		setContentLayout(R.layout.view_plan_list);
		setupHeader();
		initViews();
	}

	private void setupHeader() {
		PubPlanClickListener pubPlanListener = new PubPlanClickListener(this);
		showRightText(R.string.pub_plan, pubPlanListener);
		findViewById(R.id.header_right_area).setOnClickListener(pubPlanListener);
		findViewById(R.id.icon_add_plan).setVisibility(View.VISIBLE);

		showHeaderRightArea();
	}
	
	private class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Tabs are matched by view id, and any view that is not one of the first three tabs,
			// tourpicTab included, falls through to page 3.
			if(v.getId()==appointmentTab.getId()){
				viewPager.setCurrentItem(0);
			}else if(v.getId()==localTalvivanTab.getId()){
				viewPager.setCurrentItem(1);
			}else if(v.getId()==chatRoomTab.getId()){
				viewPager.setCurrentItem(2);
			}else{
				viewPager.setCurrentItem(3);
			}
			// The page is read back from the pager instead of reusing the requested index, so the
			// highlight follows the page the pager accepted after clamping to its page count.
			selectTab(viewPager.getCurrentItem());
		}
	}

	private void initViews() {
		topArea = findViewById(R.id.top_area);
		bottomLine = (TextView) findViewById(R.id.bottom_line);
		// Display width in pixels, which selectTab divides into tabCount equal slots for the
		// underline.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		appointmentTab = (TextView) findViewById(R.id.appointment_tab);
		localTalvivanTab = (TextView) findViewById(R.id.local_talvivan_tab);
		chatRoomTab = (TextView) findViewById(R.id.chat_room_tab);
		tourpicTab = (TextView) findViewById(R.id.tourpic_tab);

		TabClickListener fadeInListener = new TabClickListener();
		appointmentTab.setOnClickListener(fadeInListener);
		localTalvivanTab.setOnClickListener(fadeInListener);
		chatRoomTab.setOnClickListener(fadeInListener);
		tourpicTab.setOnClickListener(fadeInListener);

		// The tab strip is hidden here because this type adds only the plan page below.
		if (searchPlanType == 2) {
			topArea.setVisibility(View.GONE);
			LogUtil.log(searchPlanName);
		} 

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The plan page is added first, so it is page 0 whatever the search type.
		appointmentFragment = TalvivanUtil.createSearchFragment(
				searchPlanType, searchPlanName);
		fragmentList.add(appointmentFragment);
		
		if (searchPlanType == 1) {
			userListFragment = TalvivanUtil.createUserListFragment(5,
					searchPlanName);
			fragmentList.add(userListFragment);

			chatGroupFragment = TalvivanUtil.createChatGroupFragment(2,
					searchPlanName);
			fragmentList.add(chatGroupFragment);

			tourpicFragment = TourPicListFragment.newInstance(2, searchPlanName
					);
			fragmentList.add(tourpicFragment);
		}

		pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(),
				fragmentList, titleList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PlanPageChangeListener(this));
	}

	final void selectTab(int index) {
		clearTabSelection();
		if(index==0){
			appointmentTab.setSelected(true);
		}else if(index==1){
			localTalvivanTab.setSelected(true);
		}else if(index==2){
			chatRoomTab.setSelected(true);
		}else{
			tourpicTab.setSelected(true);
		}

		// Each slot is screenWidth / tabCount pixels wide. With a 1080-pixel screen and index 2,
		// the line runs from 2*1080/4 = 540 to 3*1080/4 = 810. Multiplying before dividing keeps
		// integer rounding to a single step.
		bottomLine.layout(index * screenWidth / tabCount,0 , (index+1) * screenWidth / tabCount,
				bottomLine.getHeight());
	}

	/**
	 * All four tabs are cleared so that only the one set afterwards shows as selected.
	 */
	private void clearTabSelection() {
		appointmentTab.setSelected(false);
		localTalvivanTab.setSelected(false);
		chatRoomTab.setSelected(false);
		tourpicTab.setSelected(false);
	}


	/** Shows the header's right area (the publish action with its add icon). */
	final void showHeaderRightArea() {
		findViewById(R.id.header_right_area).setVisibility(View.VISIBLE);
	}
}
