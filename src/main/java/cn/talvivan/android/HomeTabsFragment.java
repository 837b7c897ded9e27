/*
 * Main tab screen with five slots, each pairing a tab button in tabViews with a lazily created
 * fragment in tabFragments. selectTab is the one switch point: it creates a slot's fragment on
 * first use, moves the selected state between buttons, and shows the chosen fragment while hiding
 * the rest. The starting tab comes from the stored init index, in both onCreateView and
 * onActivityCreated. onResume moves logged-out users off the go-with and me tabs. A local
 * broadcast receiver and onResume keep the me tab's badge in step with the app's red dot counts.
 * The fragment also hosts a blurred match popup and a one-time match hint.
 */
package cn.talvivan.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import cn.talvivan.callback.Refreshable;
import cn.talvivan.android.chat.RecentChatFragment;
import cn.talvivan.android.home.CalendarFragment;
import cn.talvivan.android.home.LocalFragment;
import cn.talvivan.android.home.SwipeFlingFragment;
import cn.talvivan.android.tourpic.TourPicTabFragment;
import cn.talvivan.android.user.MyHomePageFragment;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.City2;
import cn.talvivan.model.InterestRecord;
import cn.talvivan.model.UserStats;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;
import eu.siacs.conversations.ui.BaseListFragment;

public class HomeTabsFragment extends BaseListFragment {

	public static final String TAB_CALENDAR = "Calendar";
	public static final String TAB_PICTURE = "Picture";
	public static final String TAB_CHAT = "Chat";
	public static final String TAB_ME = "Me";

	/**
	 * Same slot as TAB_INDEX_GO_WITH, which tabIndexOf also returns for unknown names.
	 */
	public static final int DEFAULT_TAB_INDEX = 3;

	/**
	 * Any unknown name maps to the go-with slot. A null name throws NullPointerException
	 * in the string switch.
	 */
	public static int tabIndexOf(String tab) {
		switch (tab) {
		case TAB_CALENDAR:
			return TAB_INDEX_CALENDAR;
		case TAB_PICTURE:
			return TAB_INDEX_PICTURE;
		case TAB_CHAT:
			return TAB_INDEX_CHAT;
		case TAB_ME:
			return TAB_INDEX_ME;
		default:
			return TAB_INDEX_GO_WITH;
		}
	}

    public static final String PREFS_NAME = "default_prefs";
    public static final String KEY_CURRENT_TAB = "current_tab";

    /**
     * Slot numbers index tabViews, tabFragments, tabIcons and tabTitles alike, so those arrays
     * must keep this order.
     */
    private static final int TAB_INDEX_CALENDAR = 0;
    private static final int TAB_INDEX_PICTURE = 1;
    private static final int TAB_INDEX_CHAT = 2;
    private static final int TAB_INDEX_GO_WITH = 3;
    private static final int TAB_INDEX_ME = 4;

    /**
     * selectTab switches on these. They equal the slot numbers for calendar, picture, chat and me;
     * the go-with slot has no MODE constant and is selected with TAB_INDEX_GO_WITH.
     */
    private static final int MODE_CALENDAR = 0;
    private static final int MODE_PICTURE = 1;
    private static final int MODE_CHAT = 2;
    private static final int MODE_ME = 4;
    
    /**
     * -1 means no tab is selected yet, so selectTab skips deselecting a previous tab button on its
     * first run.
     */
    private int currentTab = -1;
	private View[] tabViews;
	private View rootView;
	private Fragment[] tabFragments = new Fragment[5];
	private int[] tabIcons = new int[] { R.drawable.tab_home, R.drawable.tab_tourpic, R.drawable.tab_local,
			R.drawable.tab_go_with, R.drawable.tab_me };
	private int[] tabTitles = new int[] { R.string.calendar, R.string.discovery, R.string.find, R.string.go_with, R.string.me };

	private CircularImage leftAvatar;
	private CircularImage rightAvatar;
	private TextView remindText;
	private TextView sendMsgText;
	private TextView continueText;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		// Both the red dot update action and the logout action recompute the badge from
		// TalvivanApp's current red dot info.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final String action = intent.getAction();
				if ("intent_reddot_updated".equals(action)) {
					updateRedDot(TalvivanApp.getRedDotInfo());
				} else if ("intent_user_logout".equals(action)) {
					updateRedDot(TalvivanApp.getRedDotInfo());
				}
			}
		};
		// Paired with the unregister in onDestroy, so the receiver lives for the fragment's whole
		// lifetime, not just while its view exists.
		BroadcastHelper.registerReceiver(broadcastManager, receiver,
				new String[] { "intent_reddot_updated", "intent_user_logout" });
	}

	@Override
	public void onBackendConnected() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		// blurRoot is declared further down but is assigned here, before showMatchPopup can use
		// it.
		blurRoot = rootView.findViewById(R.id.blur_root);

		leftAvatar = (CircularImage) rootView.findViewById(R.id.user_avatar_left);
		rightAvatar = (CircularImage) rootView.findViewById(R.id.user_avatar_right);
		remindText = (TextView) rootView.findViewById(R.id.match_remind_text);
		sendMsgText = (TextView) rootView.findViewById(R.id.match_send_msg);
		continueText = (TextView) rootView.findViewById(R.id.match_continue);

		tabViews = new View[5];
		tabViews[TAB_INDEX_CALENDAR] = rootView.findViewById(R.id.tab_container0);
		bindTab(tabViews[TAB_INDEX_CALENDAR], TAB_INDEX_CALENDAR);
		tabViews[TAB_INDEX_PICTURE] = rootView.findViewById(R.id.tab_container1);
		bindTab(tabViews[TAB_INDEX_PICTURE], TAB_INDEX_PICTURE);
		tabViews[TAB_INDEX_CHAT] = rootView.findViewById(R.id.tab_container2);
		bindTab(tabViews[TAB_INDEX_CHAT], TAB_INDEX_CHAT);
		tabViews[TAB_INDEX_GO_WITH] = rootView.findViewById(R.id.tab_container3);
		bindTab(tabViews[TAB_INDEX_GO_WITH], TAB_INDEX_GO_WITH);
        tabViews[TAB_INDEX_ME] = rootView.findViewById(R.id.tab_container4);
        bindTab(tabViews[TAB_INDEX_ME], TAB_INDEX_ME);

		// All tabs share one listener that tells them apart by view id.
		for (View tabView : tabViews) {
			tabView.setOnClickListener(tabClickListener);
		}

		// A logged-in user with init index 2, or any user with init index 3, opens the calendar
		// slot; every other case opens slot 2. For example, a logged-out user with init index 2
		// lands on slot 2.
		if ((TalvivanUtil.isLoggedIn() && RuntimeStore
				.getInstance(getActivity()).getInitIndex() == TAB_INDEX_CHAT)
				|| RuntimeStore.getInstance(getActivity()).getInitIndex() == TAB_INDEX_GO_WITH) {
			selectTab(MODE_CALENDAR);
		} else {
			selectTab(MODE_CHAT);
		}

		// Falls back to a fixed default City2 when no current city has been set yet.
		if (TalvivanApp.getInstance().getCurrentCity() == null) {
			TalvivanApp.getInstance().setCurrentCity(new City2(110000, 110000, "北京市", "北京", 1));
		}

		updateRedDot(TalvivanApp.getRedDotInfo());

        return rootView;
	}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Repeats the onCreateView choice. Since that call already set currentTab, this one
        // normally takes selectTab's same-tab path and only refreshes the fragment if it is
        // Refreshable.
        if ((TalvivanUtil.isLoggedIn() && RuntimeStore.getInstance(getActivity())
                .getInitIndex() == TAB_INDEX_CHAT)
                || RuntimeStore.getInstance(getActivity()).getInitIndex() == TAB_INDEX_GO_WITH) {
            selectTab(MODE_CALENDAR);
        }else{
            selectTab(MODE_CHAT);
        }
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the selected slot under the key "currentPage".
		outState.putInt("currentPage", currentTab);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateRedDot(TalvivanApp.getRedDotInfo());

		// Go-with and me need a signed-in user, so a user who logged out while away is moved to
		// slot 2 on return.
		if (TalvivanApp.getInstance().getCurrentUser() == null
				&& (currentTab == TAB_INDEX_GO_WITH || currentTab == TAB_INDEX_ME)) {
			selectTab(MODE_CHAT);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(receiver);
	}

	public void selectTab(int tabIndex) {
		// Without an attached activity there is no fragment manager, so the call is dropped.
		if (getActivity() == null)
			return;
		FragmentManager manager = getActivity().getSupportFragmentManager();
		Fragment fragment = null;
		switch (tabIndex) {
		case MODE_CALENDAR:
			// Each case creates its fragment once, adds it to its own container, and reuses it
			// afterwards. The slot-3 add is committed allowing state loss; the others use plain
			// commit.
			if (tabFragments[0] == null) {
				tabFragments[0] = new CalendarFragment();
				manager.beginTransaction().replace(R.id.fragment0, tabFragments[0]).commit();
			}
			fragment = tabFragments[0];
			break;
		case MODE_PICTURE:
			if (tabFragments[1] == null) {
				tabFragments[1] = new TourPicTabFragment();
				manager.beginTransaction().replace(R.id.fragment1, tabFragments[1]).commit();
			}
			fragment = tabFragments[1];
			break;
		case MODE_CHAT:
			if (tabFragments[2] == null) {
				tabFragments[2] = new LocalFragment();
				manager.beginTransaction().replace(R.id.fragment2, tabFragments[2]).commit();
			}
			fragment = tabFragments[2];
			break;
		case TAB_INDEX_GO_WITH:
			if (tabFragments[3] == null) {
				tabFragments[3] = SwipeFlingFragment.newInstance();
				manager.beginTransaction().replace(R.id.fragment3, tabFragments[3]).commitAllowingStateLoss();
			}
			fragment = tabFragments[3];
			break;

		case MODE_ME:
			if (tabFragments[4] == null) {
				tabFragments[4] = MyHomePageFragment.newInstance();
				manager.beginTransaction().replace(R.id.fragment4, tabFragments[4]).commit();
			}
			fragment = tabFragments[4];
			break;
		default:
			break;
		}

		// Picking the tab that is already selected refreshes its fragment when it implements
		// Refreshable and changes nothing else.
		if (currentTab == tabIndex) {
			if (fragment instanceof Refreshable) {
				((Refreshable) fragment).refresh();
			}
			return;
		}

		if (currentTab != -1) {
			setTabSelected(tabViews[normalizeTab(currentTab)], false);
		}
		currentTab = tabIndex;
		setTabSelected(tabViews[normalizeTab(currentTab)], true);

		// A single transaction shows the chosen fragment and hides every other created one, so all
		// slots stay attached and keep their state between switches.
		FragmentTransaction ft = manager.beginTransaction();
		for (Fragment f : tabFragments) {
			if (f != null) {
				if (f == fragment)
					ft.show(f);
				else
					ft.hide(f);
			}
		}
		// The commit may lose state, and any exception it throws is caught and dropped.
		try {
			ft.commitAllowingStateLoss();
		} catch (Exception e) {}
	}

	private View blurRoot;
	public void showMatchPopup(final InterestRecord interest) {
		// The screen is captured after the window alpha drops to 0.5 and blurRoot becomes visible.
		// The alpha returns to 1.0 once the blurred bitmap is set as the overlay background.
		TalvivanUtil.setBackgroundAlpha(getActivity(), 0.5f);
		blurRoot.setVisibility(View.VISIBLE);

		Bitmap blurSource = CommonUtils.captureScreen(getActivity());
		Bitmap blured = BitmapUtil.blur(blurSource, 5);
		blurRoot.setBackground(new BitmapDrawable(getResources(), blured));

		// Setting even a null listener marks the overlay clickable, so it takes taps without
		// acting on them.
		blurRoot.setOnClickListener(null);
		TalvivanUtil.setBackgroundAlpha(getActivity(), 1.0f);
		final User user = TalvivanApp.getInstance().getCurrentUser();
		// Each avatar falls back to the no_avatar_yellow drawable when its URL is null.
		if (user.getAvatarUrl() != null) {
			TalvivanUtil.loadImage(leftAvatar, TalvivanApp.getInstance().getCurrentUser()
					.getAvatarUrl());
		} else {
			leftAvatar.setImageResource(R.drawable.no_avatar_yellow);
		}
		if (interest.getUserWrapper().getUser().getAvatarUrl() != null) {
			TalvivanUtil.loadImage(rightAvatar, interest.getUserWrapper().getUser()
					.getAvatarUrl());
		} else {
			rightAvatar.setImageResource(R.drawable.no_avatar_yellow);
		}
		remindText.setText(getResources().getString(R.string.match_remind,
				interest.getUserWrapper().getUser().getNick()));
		// The greeting is sent as soon as the popup is shown, not when the send button is tapped;
		// that button only opens the chat.
		sendChatMessage(user.getChatAccount(), interest.getUserWrapper().getUser().getChatAccount(),
				getString(R.string.match_send_msg, interest.getUserWrapper().getUser().getNick(),
						interest.getPlan().getActivity().getTitle()));

		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.match_send_msg:
					openChatWith(user.getChatAccount(), interest.getUserWrapper().getUser().getChatAccount());
					break;
				case R.id.match_continue:
					// Continue only hides the overlay. The listeners set here stay on the views
					// until the next popup replaces them.
					blurRoot.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		};

		sendMsgText.setOnClickListener(onClickListener);
		continueText.setOnClickListener(onClickListener);
	}

	public void showMatchRemindOnce() {
		// The stored match-remind flag limits the hint to one showing: it is cleared right after
		// the stub inflates, and a ViewStub can be inflated only once.
		final RuntimeStore runtimeStore = RuntimeStore.getInstance(getActivity());
		final ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.match_remind);
		if (runtimeStore.isMatchRemind()) {
			View view = viewStub.inflate();
			viewStub.setVisibility(View.VISIBLE);
			runtimeStore.setMatchRemind(false);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// After inflation a ViewStub forwards visibility changes to the view it
					// inflated, so this hides the hint.
					viewStub.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Fills a tab button's title and icon from tabTitles and tabIcons at the same slot number.
	 */
	private void bindTab(View view, final int position) {
		TextView text = (TextView) view.findViewById(R.id.tab_title);
		text.setText(tabTitles[position]);
		ImageView icon = (ImageView) view.findViewById(R.id.tab_icon);
		icon.setImageResource(tabIcons[position]);
	}

	public void refreshChat() {
		// Runs 800 ms later on the root view and acts only when slot 3 holds a RecentChatFragment,
		// refreshing its conversations and syncing contacts. getView() must be non-null when this
		// is called.
		getView().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!(tabFragments[3] instanceof RecentChatFragment)) {
					return;
				}
				RecentChatFragment chat = (RecentChatFragment) tabFragments[3];
				chat.refreshConversations();
				chat.syncContacts(true);
			}
		}, 800);
	}

	public void checkChatFragment() {
		if (tabFragments[3] != null) {
		}
	}

	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The calendar, go-with and me tabs require login and otherwise open registration
			// instead of switching. The picture and chat tabs always switch, and the chat tab
			// hides the soft keyboard first.
			switch (v.getId()) {
			case R.id.tab_container0:
				if(!TalvivanUtil.isLoggedIn()) {
					TalvivanUtil.openRegister(getActivity());
				} else {
					selectTab(MODE_CALENDAR);
					MobclickAgent.onEvent(getActivity(), "V5_HOMEPAGE_TAB_CLICK");
				}
				break;
			case R.id.tab_container1:
				selectTab(MODE_PICTURE);
				MobclickAgent.onEvent(getActivity(), "V5_TOURPIC_TAB_CLICK");
				break;
			case R.id.tab_container2:
				MobclickAgent.onEvent(getActivity(), "V5_LOCAL_TAB_CLICK");
                CommonUtils.hideKeyboard(getActivity());
				selectTab(MODE_CHAT);
				break;
            case R.id.tab_container3:
                // Go-with and me log the click before the login check, so taps that lead to
                // registration are counted too; the calendar tab logs only after switching.
                MobclickAgent.onEvent(getActivity(), "V5_MSG_TAB_CLICK");
                if(!TalvivanUtil.isLoggedIn()) {
                    TalvivanUtil.openRegister(getActivity());
                } else {
                    selectTab(TAB_INDEX_GO_WITH);
                }
                break;
			case R.id.tab_container4:
				MobclickAgent.onEvent(getActivity(), "V5_MYSELF_TAB_CLICK");
				if(!TalvivanUtil.isLoggedIn()) {
					TalvivanUtil.openRegister(getActivity());
				}else{
					selectTab(MODE_ME);
				}
				break;
			}
		}
	};

	/**
	 * Only the me tab carries a badge, driven by the sum of notification, message and focus
	 * counts; for example 2 + 0 + 1 = 3 shows the dot. A null stats object leaves the badge
	 * unchanged.
	 */
	private void updateRedDot(UserStats redDot) {
		if (redDot != null) {
			LogUtil.d("red", CommonUtils.toJson(redDot));

			setTabBadge(MODE_ME, redDot.getNotifyNum() + redDot.getMsgNum()
					+ redDot.getFocusNum());
		}
	}

	/**
	 * Shows a bare dot: the text is cleared, so no count appears. A total of zero or less hides
	 * the dot with INVISIBLE.
	 */
	private void setTabBadge(int index, int dot) {
		TextView notify = (TextView) tabViews[index]
				.findViewById(R.id.tab_notify);
		if (dot <= 0) {
			notify.setVisibility(View.INVISIBLE);
		} else {
			notify.setVisibility(View.VISIBLE);
			notify.setText("");
		}
	}

	private int normalizeTab(int currentTab) {
		return currentTab;
	}

	private void setTabSelected(View tab, boolean selected) {
		tab.setSelected(selected);
	}

}
