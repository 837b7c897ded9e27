package cn.talvivan.android.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.callback.ListContentCallback;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.home.FocusMoreActivity;
import cn.talvivan.android.user.UserInformActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.ContactSource;
import cn.talvivan.model.UserStats;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.services.XmppConnectionService;
import eu.siacs.conversations.ui.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recent chat list. A fixed header of notification rows sits above the conversation rows.
 * Conversations get display data from the server in syncContacts.
 */
public class RecentChatFragment extends BaseListFragment implements ListContentCallback, XmppConnectionService.OnConversationUpdate {
	public static final String SYSTEM_USER_KEY = "system_user";
	public static final String TALVIVAN_CONVERSATION_KEY = "talvivan_conversation";
	public static final String VIEW_CONVERSATION_ACTION = "viewConversation";
	public static final String EXTRA_CONVERSATION_UUID = "conversationUuid";
	public static final String EXTRA_TEXT = "text";
	public static final String EXTRA_NICK = "nick";
	public static final int TYPE_RECENT = 1;
	public static final int TYPE_ALL = 2;
	private static final String ARG_TYPE = "TYPE";
	public static final String CONTACT_UPDATE_KEY = "chat_contact_update";

	private View rootView;
	private MyConversationAdapter conversationAdapter;
	private PullToRefreshRecyclerView refreshView;
	private RecyclerView recyclerView;
	private LocalBroadcastManager broadcastManager;

	private TalvivanApi contactLoader;
	private User systemUser;
	private View serviceItemView;
	TextView firstMessageText, secondMessageText, thirdMessageText, fourthMessageText;
	TextView firstTimeText, secondTimeText, thirdTimeText, fourthTimeText;
	TextView firstRedDot, secondRedDot, thirdRedDot, fourthRedDot;
	private LoadMoreAdapter recentChatAdapter;
	private int type;
	private String pendingConversationUuid = null;
	private boolean firstLoad = true;

	private List<Conversation> conversations = new ArrayList<Conversation>();

	private Conversation selectedConversation = null;
	private boolean hasResumed = false;

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void notifyRecentChanged() {

	}

	@Override
	protected String getShareableUri() {
		Conversation c = getSelectedConversation();
		return c != null ? c.getAccount().getShareableUri() : "";
	}

	public List<Conversation> getConversations() {
		return conversations;
	}

	public Conversation getSelectedConversation() {
		return selectedConversation;
	}

	public void setSelectedConversation(Conversation conversation) {
		this.selectedConversation = conversation;
	};

	public boolean supportsSelection() {
		return true;
	}

	public boolean isMultiSelectMode() {
		return false;
	}

	public static RecentChatFragment newInstance(int type) {
		RecentChatFragment resultFragment = new RecentChatFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_TYPE, type);
		resultFragment.setArguments(bundle);
		return resultFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		contactLoader = new TalvivanApi(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing container with attachToRoot false gives the inflated root its layout params
		// without attaching it twice.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_common_list, container, false);
		type = getArguments().getInt(ARG_TYPE);
		refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.fragment_common_list);
		recyclerView = (RecyclerView) refreshView.getRefreshableView();
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		conversationAdapter = new MyConversationAdapter(this, conversations);
		recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		DividerDecoration decoration = new DividerDecoration(getActivity());
		decoration.setDividerColor(getActivity().getResources().getColor(R.color.divider_line));
		decoration.setPaddingStartDp(86);
		decoration.setPaddingEndDp(12);
		decoration.setDividerHeight(1);
		// The header added in initHeaderView is row 0, so dividers start from index 1.
		decoration.setStartPosition(1);
		recyclerView.addItemDecoration(decoration);
		refreshView.setScrollingWhileRefreshingEnabled(true);
		recentChatAdapter = new LoadMoreAdapter(getActivity(), conversationAdapter);
		conversationAdapter.setListenerRef(recentChatAdapter);
		recyclerView.setAdapter(recentChatAdapter);

		refreshView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {

			@Override
			public void onRefresh() {
				// Reset the load-more state before reloading, so a finished or failed state does
				// not carry over.
				recentChatAdapter.reset();
				refreshConversations();
				refreshContacts();
			}

			@Override
			public void onLoadMore() {

			}
		});
		initHeaderView();
		loadRecentStatus();
		return rootView;
	}

	private void initHeaderView() {
		View headerMessageView = LayoutInflater.from(getActivity())
				.inflate(R.layout.header_message_page, null, false);
		View myFlow = headerMessageView.findViewById(R.id.lay_my_follow);
		firstMessageText = (TextView) headerMessageView.findViewById(R.id.message0);
		firstTimeText = (TextView) headerMessageView.findViewById(R.id.time0);
		firstRedDot = (TextView) headerMessageView.findViewById(R.id.red_node0);
		myFlow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FocusMoreActivity.start(getActivity(), 4);
			}
		});

		// The system user is cached as JSON in prefs and fetched only when nothing is cached. The
		// fetch is asynchronous, so systemUser can still be null when refreshConversations runs.
		String data = PrefsUtil.getUserString(getActivity(), SYSTEM_USER_KEY);

		if (data != null) {
			systemUser = CommonUtils.fromJson(data, User.class);
		} else {
			contactLoader.getSystemUserInfo(new JsonCallback() {
				@Override
				public void onResult(int statusCode, JSONObject json, String errMsg) throws JSONException {
					if (statusCode == 0) {
						systemUser = CommonUtils.fromJson(json.toString(), User.class);
						PrefsUtil.putUserString(getActivity(), SYSTEM_USER_KEY, CommonUtils.toJson(systemUser));
					}
				}
			});
		}

		View inform = headerMessageView.findViewById(R.id.lay_inform);
		secondMessageText = (TextView) headerMessageView.findViewById(R.id.message1);
		secondTimeText = (TextView) headerMessageView.findViewById(R.id.time1);
		secondRedDot = (TextView) headerMessageView.findViewById(R.id.red_node1);
		inform.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInformActivity.start(getActivity(), 0);
				// The badge is cleared locally right away. The server count is only picked up on
				// the next red-dot load.
				secondRedDot.setVisibility(View.INVISIBLE);
				secondRedDot.setText(String.valueOf(0));
			}
		});
		final View sysMsg = headerMessageView.findViewById(R.id.lay_sys_msg);
		thirdMessageText = (TextView) headerMessageView.findViewById(R.id.message2);
		thirdTimeText = (TextView) headerMessageView.findViewById(R.id.time2);
		thirdRedDot = (TextView) headerMessageView.findViewById(R.id.red_node2);
		sysMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!TalvivanUtil.isLoggedIn()) {
					TalvivanUtil.openLogin(getActivity());
					return;
				}
			}
		});
		// This row is hidden; its listener only redirects to login.
		sysMsg.setVisibility(View.GONE);
		serviceItemView = headerMessageView.findViewById(R.id.lay_talvivan_service);
		fourthMessageText = (TextView) headerMessageView.findViewById(R.id.message3);
		fourthTimeText = (TextView) headerMessageView.findViewById(R.id.time3);
		fourthRedDot = (TextView) headerMessageView.findViewById(R.id.red_node3);
		serviceItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!TalvivanUtil.isLoggedIn()) {
					TalvivanUtil.openLogin(getActivity());
					return;
				}

				// Reads prefs again on every click. When nothing is cached, the chat opens only
				// after a successful fetch; a failed fetch does nothing.
				String data = PrefsUtil.getUserString(getActivity(), SYSTEM_USER_KEY);
				if (data != null) {
					systemUser = CommonUtils.fromJson(data, User.class);
					RecentChatFragment.this.openChat(xmppConnectionService.getAccount(), systemUser.getUuid());
				} else {
					contactLoader.getSystemUserInfo(new JsonCallback() {
						@Override
						public void onResult(int statusCode, JSONObject json, String errMsg) throws JSONException {
							if (statusCode == 0) {
								systemUser = CommonUtils.fromJson(json.toString(), User.class);
								PrefsUtil.putUserString(getActivity(), SYSTEM_USER_KEY, CommonUtils.toJson(systemUser));
								RecentChatFragment.this.openChat(xmppConnectionService.getAccount(), systemUser.getUuid());
							}
						}
					});
				}
			}
		});
		recentChatAdapter.addHeader(headerMessageView);
	}

	/**
	 * Updates only the first two header rows. INVISIBLE, not GONE, keeps the badge space when the
	 * count is 0 or less.
	 */
	private void updateHeaderView() {
		UserStats info = TalvivanApp.getRedDotInfo();
		firstMessageText.setText(info.getFocusContent());
		firstTimeText.setText(CommonUtils.formatRelativeTime(info.getFocusTime()));
		if (info.getFocusNum() > 0) {
			firstRedDot.setVisibility(View.VISIBLE);
			firstRedDot.setText(String.valueOf(info.getFocusNum()));
		} else {
			firstRedDot.setVisibility(View.INVISIBLE);
		}
		secondMessageText.setText(info.getNotifyContent());
		secondTimeText.setText(CommonUtils.formatRelativeTime(info.getNotifyTime()));
		if (info.getNotifyNum() > 0) {
			secondRedDot.setVisibility(View.VISIBLE);
			secondRedDot.setText(String.valueOf(info.getNotifyNum()));
		} else {
			secondRedDot.setVisibility(View.INVISIBLE);
		}
	}

	public void showConversationOptions(final Conversation conversation) {
		CommonUtils.showListDialog(getActivity(), R.string.chat_option, R.array.recent_chat_array, new
				DialogInterface.OnClickListener()

				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the first dialog item has an action.
						if (which == 0) {
							RecentChatFragment.this.endConversation(conversation);
						}

					}
				});
	}

	public void refreshSelectedConversation() {
		if (xmppConnectionService != null) {
			if (xmppConnectionServiceBound) {
				xmppConnectionService.getNotificationService().setOpenConversation(getSelectedConversation());
				if (!getSelectedConversation().isRead()) {
					// toOuterPosition shifts the list index past the header row.
					recentChatAdapter.notifyItemChanged(recentChatAdapter.toOuterPosition(conversations
							.indexOf
							(getSelectedConversation())));
				}
			}
			xmppConnectionService.markRead(getSelectedConversation(), true);
			BroadcastHelper.sendReddotUpdated(broadcastManager);
			TalvivanUtil.openChat(getActivity(), getSelectedConversation());
		}
	}

	/**
	 * Sum of getUnreadCount() over all loaded conversations.
	 */
	private int getUnreadCount() {
		int count = 0;
		for (final Conversation conversation : conversations) {
			count += conversation.getUnreadCount();
		}
		return count;
	}

	public void openConversation(Conversation conversation) {
		conversation.setStatus(1);
		notifyRecentChanged();
		xmppConnectionService.updateConversation(conversation);
		// After opening, selection falls back to the first conversation, or null when the list is
		// empty.
		if (conversations.size() > 0) {
			setSelectedConversation(conversations.get(0));
		} else {
			setSelectedConversation((Conversation) null);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (xmppConnectionServiceBound) {
			onBackendConnected();
		}

		// Refresh on start only when there is something already loaded.
		if (conversations.size() >= 1) {
			onConversationUpdate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Contacts sync automatically only on the first resume. Later syncs come from
		// onConversationUpdate and pull-to-refresh.
		if (!hasResumed) {
			refreshContacts();
			hasResumed = true;
		}
	}

	public void bindIfNeeded(Activity activity) {
		if (!xmppConnectionServiceBound) {
			connectToBackend(activity);
		}
	}

	@Override
	public void onConversationUpdate() {
		// The callback may arrive off the UI thread. isAdded guards against a null activity after
		// detach, and the adapter must be notified on the UI thread.
		if (isAdded()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshConversations();
					refreshContacts();
				}
			});
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		for (final Conversation conversation : conversations) {
			xmppConnectionService.updateConversation(conversation);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackendConnected() {
		if (isAdded() && getActivity().getIntent() != null) {
			refreshConversations();
			if (xmppConnectionService.getConversations().size() == 0) {
				showEmptyView();
			}
			if (VIEW_CONVERSATION_ACTION.equals(getActivity().getIntent().getType())) {
				handleViewConversationIntent(getActivity().getIntent());
			} else if (pendingConversationUuid != null) {
				selectConversationByUuid(pendingConversationUuid);
				if (firstLoad) {
					notifyRecentChanged();
				} else if (isMultiSelectMode()) {
					refreshSelectedConversation();
				} else {

				}
				// A pending uuid is consumed once, whichever branch handled it.
				pendingConversationUuid = null;
			} else {
				if (getSelectedConversation() != null) {
				}
			}
			if (isAdded()) {
				// Replacing the intent keeps the same view action from being handled again on the
				// next call.
				getActivity().setIntent(new Intent());
			}
		}
	}

	public void refreshConversations() {
		if (xmppConnectionService != null) {
			xmppConnectionService.populateWithOrderedConversations(conversations, systemUser);
		}
		// The adapter is notified even when xmppConnectionService is null.
		recentChatAdapter.notifyDataSetChanged();
	}

	private void refreshContacts() {
		syncContacts(true);
	}

	public void syncContacts(final boolean update) {

		// Called from async callbacks, so bail out once the fragment is detached.
		if (getActivity() == null || !isAdded()) {
			return;
		}

		final List<String> userIds = new ArrayList<String>();
		for (final Conversation conversation : conversations) {
			// Only conversations with an empty getAvatar() are looked up. Anything after "/" is dropped,
			// e.g. "user@host/res" becomes "user@host".
			if (TextUtils.isEmpty(conversation.getAvatar())) {

				String accountId = conversation.getJid().toString();
				if (accountId.contains("/")) {
					LogUtil.log(accountId);
					accountId = accountId.split("/")[0];
				}

				userIds.add(accountId);
			}
		}

		if (userIds.size() > 0 || update) {
			// With update set but nothing to look up, the spinner and load-more state finish at
			// once and no request is sent.
			if (userIds.size() == 0) {
				refreshView.onRefreshComplete();
				recentChatAdapter.stopLoading();
			}

			TalvivanApi talvivanApi = new TalvivanApi(getActivity());
			if (userIds.size() != 0) {
				talvivanApi.getRecentContacts(userIds, new JsonCallback() {
					@Override
					public void onResult(int statusCode, JSONObject json, String errMsg) throws JSONException {
						// Refresh UI finishes whatever the status, so a failed call does not leave
						// the spinner running.
						refreshView.onRefreshComplete();
						recentChatAdapter.stopLoading();
						if (statusCode == 0) {
							LogUtil.json("recent", json);
							List<ContactSource> chatContacts = json.has("ContactList") ? CommonUtils.parseList
									(json.getString("ContactList"), ContactSource.class) : new
									ArrayList<ContactSource>();
							List<Conversation> oldConversationList = new ArrayList<Conversation>();
							ContactSource chatContact;

							// Only conversations whose ids were sent are matched against the
							// response.
							for (final Conversation conversation : conversations) {
								String accountId = conversation.getJid().toString();

								if (accountId.contains("/")) {
									accountId = accountId.split("/")[0];
								}

								if (!userIds.contains(accountId)) {
									continue;
								}

								chatContact = null;

								for (ContactSource contact : chatContacts) {
									// Case-insensitive match against the id with its "/" suffix
									// removed.
									if (contact.getJid().equalsIgnoreCase(accountId)) {
										chatContact = contact;
										break;
									}
								}

								// Conversations with no named match, or whose getName() contains "activ"
								// or "invite", are collected. endConversation() runs on them only after the loop
								// over conversations ends.
								if (chatContact != null && chatContact.getChatId() != null) {
									conversation.setName(chatContact.getChatId());
									conversation.setAvatar(chatContact.getImageUrl());
									conversation.setContactType(chatContact.getType());
									conversation.setChatContact(chatContact);
									if (!(conversation.getName().contains("activ"))
											&& !conversation.getName().contains(
													"invite")) {
										xmppConnectionService.updateConversation(conversation);
									} else {
										oldConversationList.add(conversation);
									}
								} else {
									oldConversationList.add(conversation);
								}
							}

							for (Conversation conversation : oldConversationList) {
								RecentChatFragment.this.endConversation(conversation);
							}

							recentChatAdapter.notifyDataSetChanged();

							// The update time is stored only on success, when update is set and
							// still attached.
							if (getActivity() != null && isAdded() && update) {
								PrefsUtil.putUserLong(getActivity(), CONTACT_UPDATE_KEY, System.currentTimeMillis());
							}
						}
					}
				});
			}
		}
	}

	private void loadRecentStatus() {
		contactLoader.getRedDot(new JsonCallback() {
			@Override
			public void onResult(int statusCode, JSONObject json, String errMsg) throws JSONException {
				// Marked loaded even on failure, so it means the request has been attempted, not
				// that data is present.
				TalvivanApp.redDotLoaded = true;
				if (statusCode == 0) {
					Gson gson = new Gson();
					UserStats myRedDotInfo = gson.fromJson(json.toString(), UserStats.class);
					LogUtil.e("RedDot", "FocusNum:" + myRedDotInfo.getFocusNum());
					LogUtil.e("RedDot", "FocusContent:" + myRedDotInfo.getFocusContent());
					LogUtil.e("RedDot", "FocusTime:" + myRedDotInfo.getFocusTime());
					LogUtil.e("RedDot", "NotifyNum:" + myRedDotInfo.getNotifyNum());
					LogUtil.e("RedDot", "NotifyContent:" + myRedDotInfo.getNotifyContent());
					LogUtil.e("RedDot", "NotifyTime:" + myRedDotInfo.getNotifyTime());
					LogUtil.e("RedDot", "MsgNum:" + myRedDotInfo.getMsgNum());
					LogUtil.e("RedDot", "MyselfNum:" + myRedDotInfo.getMyselfNum());
					TalvivanApp.setRedDotInfo(myRedDotInfo);
					updateHeaderView();
					BroadcastHelper.sendReddotUpdated(broadcastManager);
				}
			}
		});
	}

	private void handleViewConversationIntent(final Intent intent) {
		final String uuid = (String) intent.getExtras().get(EXTRA_CONVERSATION_UUID);
		intent.getExtras().getString(EXTRA_TEXT, "");
		intent.getExtras().getString(EXTRA_NICK, null);
		selectConversationByUuid(uuid);
	}

	private void selectConversationByUuid(String uuid) {
		// No break: if several conversations share the uuid, the last one wins. A null uuid
		// selects nothing.
		for (final Conversation conversation : conversations) {
			if (conversation.getUuid().equals(uuid)) {
				setSelectedConversation(conversation);
			}
		}
	}

	/**
	 * Exact, case-sensitive match on the full string, suffix after "/" included, unlike
	 * syncContacts.
	 */
	private Conversation findConversationByJid(String jid) {
		for (final Conversation conversation : conversations) {
			if (conversation.getJid().toString().equals(jid)) {
				return conversation;
			}
		}
		return null;
	}

	@Override
	public void unregisterListeners() {
		super.unregisterListeners();
		xmppConnectionService.getNotificationService().setOpenConversation(null);
	}

	@Override
	public void showEmptyView() {
		View view = rootView.findViewById(R.id.empty_view);
		view.setVisibility(View.VISIBLE);
		ImageView emptyImg = (ImageView) view.findViewById(R.id.empty_image);
		TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
		emptyImg.setImageResource(R.drawable.empty_common_img);
		emptyText.setText(R.string.empty_view_recent_chat);
	}

	@Override
	public void hideEmptyView() {
		View view = rootView.findViewById(R.id.empty_view);
		view.setVisibility(View.INVISIBLE);
	}

	public void scrollToTop() {
		((RecyclerView) refreshView.getRefreshableView()).smoothScrollToPosition(0);
	}
}
