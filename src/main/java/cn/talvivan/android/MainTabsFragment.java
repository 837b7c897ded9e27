/*
 * Hosts the five bottom tabs of the main screen and switches between their fragments. onCreateView
 * gives each tab view its icon, its title and a hidden badge, and wires it to tabClickListener.
 * selectTab creates a tab's fragment in its own container the first time the tab is used. It then
 * shows that fragment and hides the others in one transaction, or refreshes it when the current
 * tab is tapped again. currentTab is the shared state: saved across recreation, checked in
 * onResume to leave tabs 3 and 4 when no user is signed in, and used to move the selected look. A
 * local broadcast receiver, active from onCreate to onDestroy, keeps the chat badge up to date.
 */
package cn.talvivan.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.chat.RecentChatFragment;
import cn.talvivan.android.home.CalendarFragment;
import cn.talvivan.android.home.LocalFragment;
import cn.talvivan.android.tourpic.TourPicTabFragment;
import cn.talvivan.android.user.MyHomePageFragment;
import cn.talvivan.callback.Refreshable;
import cn.talvivan.model.City2;
import cn.talvivan.model.UserStats;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.TalvivanUtil;

public class MainTabsFragment extends Fragment{
	public static final String TAB_CALENDAR = "Calendar";
	public static final String TAB_PICTURE = "Picture";
	public static final String TAB_CHAT = "Chat";
	public static final String TAB_ME = "Me";
	public static final String PREFS_NAME = "default_prefs";
	public static final String CURRENT_TAB_KEY = "current_tab";
	public static final int TAB_COUNT = 3;
	private static final int TAB_INDEX_0 = 0;
	private static final int TAB_INDEX_1 = 1;
	private static final int TAB_INDEX_2 = 2;
	private static final int TAB_INDEX_3 = 3;
	private static final int TAB_INDEX_4 = 4;

	private static final int PAGE_INDEX_0 = 0;
	private static final int PAGE_INDEX_1 = 1;
	private static final int PAGE_INDEX_2 = 2;
	private static final int PAGE_INDEX_4 = 4;
	
	private View[] tabViews;
	private ImageView tabImage;
	/**
	 * -1 means no tab has been selected yet, so selectTab has no previous tab view to deselect.
	 */
	private int currentTab = -1;
	/**
	 * Indexed by page 0 to 4. Each slot stays null until selectTab first opens that page.
	 */
	private Fragment[] mFragments = new Fragment[5];

	/**
	 * Both arrays follow the order of tab containers 0 to 4, and setTabContent indexes them by
	 * that position.
	 */
	private int[] tabIcons = new int[] { R.drawable.tab_home,
			R.drawable.tab_tourpic, R.drawable.tab_local,
			R.drawable.tab_chat, R.drawable.tab_me };

	private int[] tabTitles = new int[] { R.string.calendar,
			R.string.discovery, R.string.local,
			R.string.message, R.string.me };

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver updateReceiver;
	
	/**
	 * The tab must not be null, since a switch on a null String throws NullPointerException. Any
	 * unmatched name, TAB_ME included, maps to 3.
	 */
	public static int indexOfTab(String tab) {
		switch (tab) {
		case TAB_CALENDAR:
			return TAB_INDEX_0;
		case TAB_PICTURE:
			return TAB_INDEX_1;
		case TAB_CHAT:
			return TAB_INDEX_2;
		default:
			return TAB_INDEX_3;
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		updateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Both actions refresh the chat badge from the app's current red-dot info.
				if ("intent_reddot_updated".equals(action)) {
					updateChatBadge(TalvivanApp.getRedDotInfo());
				} else if ("intent_user_logout".equals(action)) {
					updateChatBadge(TalvivanApp.getRedDotInfo());
				}
			}
		};
		// Registered once per fragment instance, not per view, and unregistered in onDestroy.
		BroadcastHelper.registerReceiver(broadcastManager, updateReceiver,
				new String[] { "intent_reddot_updated", "intent_user_logout" });
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_main, container, false);
		// Recreated on every onCreateView. Each container gets its content and a hidden badge
		// (count 0) before the click listener is attached.
		tabViews = new View[5];

		tabViews[0] = contentView.findViewById(R.id.tab_container0);
		setTabContent(tabViews[0], 0);
		setBadgeCount(0, 0);

		tabViews[1] = contentView.findViewById(R.id.tab_container1);
		setTabContent(tabViews[1], 1);
		setBadgeCount(1, 0);

		tabViews[2] = contentView.findViewById(R.id.tab_container2);
		setTabContent(tabViews[2], 2);
		setBadgeCount(2, 0);

		tabViews[3] = contentView.findViewById(R.id.tab_container3);
		setTabContent(tabViews[3], 3);
		setBadgeCount(3, 0);

		tabViews[4] = contentView.findViewById(R.id.tab_container4);
		setTabContent(tabViews[4], 4);
		setBadgeCount(4, 0);

		for (View view: tabViews) {
			view.setOnClickListener(tabClickListener);
		}

		if(savedInstanceState != null){
			// Reads the page written by onSaveInstanceState, falling back to 2 if the key is
			// missing.
			currentTab = savedInstanceState.getInt("currentPage", PAGE_INDEX_2);
			selectTab(currentTab);
		}

		// Installs a default City2 built from fixed values when none is set, so later reads of the
		// current city get a value.
		if (TalvivanApp.getInstance().getCurrentCity() == null) {
			TalvivanApp.getInstance().setCurrentCity(new City2(110000,110000,"北京市","北京",1));
		}
		
		return contentView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Selects page 2 every time the activity is created, after any restored selection in
		// onCreateView.
		selectTab(PAGE_INDEX_2);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("currentPage", currentTab);
	    super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateChatBadge(TalvivanApp.getRedDotInfo());
		// With no signed-in user, tabs 3 and 4 fall back to page 2.
		if (TalvivanApp.getInstance().getCurrentUser() == null
				&& (currentTab == 3 || currentTab == 4)) {
			selectTab(2);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(updateReceiver);
	}

	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tabs 0, 3 and 4 send signed-out users to registration instead of switching; tabs 1
			// and 2 open for everyone. Tabs 3 and 4 log their analytics event before the login
			// check, so the event is counted even on a redirect, while tab 0 logs only after
			// switching.
			switch (v.getId()) {
			case R.id.tab_container0:
				if (!TalvivanUtil.isLoggedIn()) {
					TalvivanUtil.openRegister(getActivity());
				} else {
					selectTab(PAGE_INDEX_0);
					com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "V5_HOMEPAGE_TAB_CLICK");
				}
				break;
			case R.id.tab_container1:
				selectTab(PAGE_INDEX_1);
				com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "V5_TOURPIC_TAB_CLICK");
				break;
			case R.id.tab_container2:
				com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "V5_LOCAL_TAB_CLICK");
				selectTab(PAGE_INDEX_2);
				break;
			case R.id.tab_container3:
				com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "V5_MSG_TAB_CLICK");
				if (!TalvivanUtil.isLoggedIn()) {
					TalvivanUtil.openRegister(getActivity());
				} else {
					// PAGE_INDEX_2 + 1 is 3, the chat page.
					selectTab(PAGE_INDEX_2 + 1);
				}
				break;
			case R.id.tab_container4:
				com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "V5_MYSELF_TAB_CLICK");
				if (!TalvivanUtil.isLoggedIn()) {
					TalvivanUtil.openRegister(getActivity());
				} else {
					selectTab(PAGE_INDEX_4);
				}
				break;
			default:
				break;
			}
		}
	};

	public void selectTab(int tabIndex) {
		// The fragment manager comes from the activity, so nothing is done while detached.
		if (getActivity() == null) {
			return;
		}
		
		FragmentManager fm = getActivity().getSupportFragmentManager();
		Fragment fragment = null;
		switch (tabIndex) {
		case PAGE_INDEX_0:
			if (mFragments[0] == null) {
				mFragments[0] = new CalendarFragment();
				fm.beginTransaction().replace(R.id.fragment0, mFragments[0]).commit();
			}
			fragment = mFragments[0];
			break;
		case PAGE_INDEX_1:
			if (mFragments[1] == null) {
				mFragments[1] = new TourPicTabFragment();
				fm.beginTransaction().replace(R.id.fragment1, mFragments[1]).commit();
			}
			fragment = mFragments[1];
			break;
		case PAGE_INDEX_2:
			if (mFragments[2] == null) {
				mFragments[2] = new LocalFragment();
				fm.beginTransaction().replace(R.id.fragment2, mFragments[2]).commit();
			}
			fragment = mFragments[2];
			break;
		// Unlike the other pages, this commit does not throw if the activity's state has already
		// been saved.
		case PAGE_INDEX_2 + 1:
			if (mFragments[3] == null) {
				mFragments[3] = RecentChatFragment.newInstance(RecentChatFragment.TYPE_RECENT);
				fm.beginTransaction().replace(R.id.fragment3, mFragments[3]).commitAllowingStateLoss();
			}
			fragment = mFragments[3];
			break;
		case PAGE_INDEX_4:
			if (mFragments[4] == null) {
				mFragments[4] = MyHomePageFragment.newInstance();
				fm.beginTransaction().replace(R.id.fragment4, mFragments[4]).commit();
			}
			fragment = mFragments[4];
			break;
		}
		
		// Tapping the current tab again refreshes its fragment if it is Refreshable.
		// An unknown index leaves fragment null, so the loop below hides every page.
		if (currentTab == tabIndex) {
			if (fragment instanceof Refreshable) {
				((Refreshable) fragment).refresh();
			}
		} else {
			// mapTabIndex returns its argument unchanged, so page indexes are also tab view
			// indexes.
			if (currentTab != -1) {
				setTabSelected(tabViews[mapTabIndex(currentTab)], false);
			}
			currentTab = tabIndex;
			setTabSelected(tabViews[mapTabIndex(currentTab)], true);
			
			// One transaction shows the chosen fragment and hides every other one already created;
			// empty slots are skipped.
			FragmentTransaction ft = fm.beginTransaction();
			for (Fragment ft2: mFragments) {
				if (ft2 == null) {
					continue;
				}
				if (ft2 == fragment) {
					ft.show(ft2);
				} else {
					ft.hide(ft2);
				}
			}
			try {
				// Any exception from the commit is dropped, and the method returns normally.
				ft.commitAllowingStateLoss();
			} catch (Exception e) {
			}
		}
	}

	private void setTabContent(View contentView, int tabIndex) {
		TextView tvTitle = (TextView) contentView.findViewById(R.id.tab_title);
		tvTitle.setText(tabTitles[tabIndex]);
		ImageView ivIcon = (ImageView) contentView
				.findViewById(R.id.tab_icon);
		ivIcon.setImageResource(tabIcons[tabIndex]);
	}
	
	/**
	 * Runs 800 ms later on the view's handler. getView() must be non-null when this is called, and
	 * the chat page must already be open, because mFragments[3] is cast and used without a null
	 * check.
	 */
	public void refreshChatDelayed() {
		getView().postDelayed(new Runnable() {
			@Override
			public void run() {
				RecentChatFragment chatFragment = ((RecentChatFragment)mFragments[3]);
				chatFragment.refreshConversations();
				chatFragment.syncContacts(true);
			}
		}, 800L);
	}

	public void refreshChat() {
		// Does nothing until the chat page has been opened once.
		if (mFragments[3] != null) {
			((RecentChatFragment)mFragments[3]).onConversationUpdate();
		}
	}
	
	private void updateChatBadge(UserStats userStats) {
		// Null stats leave the badge as it is.
		if (userStats != null) {
			setBadgeCount(3, userStats.getMsgNum());
		}
	}
	
	private void setBadgeCount(int tabIndex, int count) {
		TextView tvBadge = (TextView) tabViews[tabIndex].findViewById(R.id.tab_notify);
		// A zero or negative count hides the badge. A positive count shows it with empty text, so
		// the number itself is not displayed.
		if (count <= 0) {
			tvBadge.setVisibility(View.INVISIBLE);
		} else {
			tvBadge.setVisibility(View.VISIBLE);;
			tvBadge.setText("");
		}
	}

	private int mapTabIndex(int tabIndex) {
		return tabIndex;
	}

	private void setTabSelected(View view, boolean selected) {
		view.setSelected(selected);
	}
}
