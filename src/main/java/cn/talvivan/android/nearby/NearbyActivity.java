/*
 * Shows four nearby lists (partner plans, two user lists and chat groups) as pages of a ViewPager
 * under a row of four tab labels. initViews builds the fragments in page order, and
 * TabClickListener and selectTab both use that order for indexes 0 to 3. A tab click moves the
 * pager and then calls selectTab with the page it landed on. selectTab highlights one label and
 * slides the bottom line under it.
 */
package cn.talvivan.android.nearby;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.PlanPagerAdapter;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.PlanListFragment;
import cn.talvivan.android.user.UserListFragment;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyActivity extends BaseActivity2 {

	private TextView partnerPlanTab, touristTab, chatRoomTab, localTalvivanTab;
	TextView  bottomLine;
	private ViewPager viewPager;
	private PlanPagerAdapter pagerAdapter;

	//小黄鸭列表
	UserListFragment touristFragment;
	//本地鸭列表
	UserListFragment localTalvivanFragment;
	//约伴列表
	PlanListFragment partnerPlanFragment;
	//群聊列表
	ChatGroupFragment chatRoomFragment;
	/**
	 * Pixel width of the default display, read once in initViews and used to place the bottom
	 * line.
	 */
	int screenWidth = 0;
	int selectedIndex = 0;

	/**
	 * Must equal the number of tabs and pages, because selectTab divides the screen width by it.
	 */
	private final int tabCount = 4;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleRes(R.string.nearby);
		setMainLayout(R.layout.activity_nearby);
		initTopBar();
		initViews();
	}

	private void initViews() {
		bottomLine = (TextView) findViewById(R.id.bottom_line);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		partnerPlanTab = (TextView) findViewById(R.id.partner_plan_tab);
		touristTab = (TextView) findViewById(R.id.tourist_tab);
		chatRoomTab = (TextView) findViewById(R.id.chatroom_tab);
		localTalvivanTab = (TextView) findViewById(R.id.local_talvivan_tab);
		TabClickListener tabClickListener = new TabClickListener();
		touristTab.setOnClickListener(tabClickListener);
		chatRoomTab.setOnClickListener(tabClickListener);
		partnerPlanTab.setOnClickListener(tabClickListener);
		localTalvivanTab.setOnClickListener(tabClickListener);

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// This is page 0, and each add below fixes the next page index, so the order must match
		// the switch in selectTab and the indexes in TabClickListener.
		partnerPlanFragment = TalvivanUtil.createSearchFragment(3, "");
		fragments.add(partnerPlanFragment);

		touristFragment = TalvivanUtil.createUserListFragment(1, "");
		fragments.add(touristFragment);

		localTalvivanFragment = TalvivanUtil.createUserListFragment(2, "");
		fragments.add(localTalvivanFragment);

		chatRoomFragment = TalvivanUtil.createChatGroupFragment(1, "");
		fragments.add(chatRoomFragment);

		// titles is still empty here and is passed as it is.
		pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new NearbyPageChangeListener(this));
	}

	final void selectTab(int index) {
		// Clearing first leaves at most one label selected; an index outside 0 to 3 leaves none
		// selected but still moves the line.
		clearTabSelection();
		switch (index) {
			case 0:
				partnerPlanTab.setSelected(true);
				break;
			case 1:
				touristTab.setSelected(true);
				break;
			case 2:
				localTalvivanTab.setSelected(true);
				break;
			case 3:
				chatRoomTab.setSelected(true);
				break;
			default:
				break;
		}
		// Moves the line to the index's share of the screen, and multiplying before dividing keeps
		// integer rounding small. With a width of 1080 and index 2, the line spans 540 to 810.
		bottomLine.layout(index * screenWidth / tabCount, 0, (index + 1) * screenWidth / tabCount, bottomLine.getHeight());
	}

	/**
	 * 清除所有Tab的选中状态。
	 */
	private void clearTabSelection() {
		touristTab.setSelected(false);
		chatRoomTab.setSelected(false);
		partnerPlanTab.setSelected(false);
		localTalvivanTab.setSelected(false);
	}

	/**
	 * Tab点击监听器
	 */
	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The chat room tab is page 3 and the local tab is page 2, matching the order the
			// fragments were added.
			if (v.getId() == partnerPlanTab.getId()) {
				viewPager.setCurrentItem(0);
			} else if (v.getId() == touristTab.getId()) {
				viewPager.setCurrentItem(1);
			} else if (v.getId() == chatRoomTab.getId()) {
				viewPager.setCurrentItem(3);
			} else if (v.getId() == localTalvivanTab.getId()) {
				viewPager.setCurrentItem(2);
			}
			// Reads the pager's current item back rather than reusing the chosen index, so the
			// highlight follows the page the pager is actually on.
			selectTab(viewPager.getCurrentItem());
		}
	}

}
