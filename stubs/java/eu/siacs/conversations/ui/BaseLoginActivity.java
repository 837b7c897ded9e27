// Stand-in for the chat library fork's base activity (eu.siacs.conversations.ui.BaseLoginActivity):
// the plain base page (BaseActivity, with its hooks) bound to the chat
// service, with the chat actions the app's screens call: open a one-to-one or group chat (named
// by the server's contact card of its address, as the messages tab names it), send a text, an
// invitation or a share card, find and end a conversation.
package eu.siacs.conversations.ui;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.ActivityInfo;
import cn.talvivan.model.ContactSource;
import cn.talvivan.model.FeedItem;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import eu.siacs.conversations.entities.Account;
import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.entities.Message;
import eu.siacs.conversations.services.XmppConnectionService;
import eu.siacs.conversations.xmpp.jid.Jid;

public class BaseLoginActivity extends BaseActivity {
	public static final int KIND_PLAN_SHARE = 101;
	public static final int KIND_INVITE_SHARE = 102;
	public static final int KIND_PHOTO_SHARE = 103;
	public static final int KIND_ACTIVITY_INVITE = 201;

	protected XmppConnectionService conversationService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		conversationService = XmppConnectionService.getInstance(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		conversationService.addListener(this);
		conversationService.getAccount();
		onServiceReady();
	}

	@Override
	protected void onStop() {
		conversationService.removeListener(this);
		super.onStop();
	}

	/** Called on every start, once the chat service is there and the account signed in. */
	public void onServiceReady() {
	}

	public void hideLoading() {
		dismissProgress();
	}

	/** The logged-in user's chat account; null when nobody is logged in. */
	public Account getAccount() {
		return conversationService.getAccount();
	}

	/** Opens the one-to-one chat of the given account with the user whose chat id is given. */
	public void openChat(String accountJid, String chatId) {
		Conversation c = conversation(accountJid, Jid.fromString(chatId), Conversation.MODE_SINGLE);
		if (c != null) openWithCard(c);
	}

	/** Opens the group room with this chat id for the logged-in user. */
	public void openGroupChat(String userId, String groupId) {
		Conversation c = conversation(null, Jid.room(groupId), Conversation.MODE_MULTI);
		if (c != null) openWithCard(c);
	}

	/** Opens the chat with the server's contact card of its address (as the messages tab has it), fetched when it has none. */
	private void openWithCard(final Conversation c) {
		if (c.getChatContact() != null) {
			TalvivanUtil.openChat(this, c);
			return;
		}
		new TalvivanApi(this).getRecentContacts(Collections.singletonList(c.getJid().toString()), new JsonCallback() {
			@Override
			public void onResult(int status, JSONObject data, String msg) throws JSONException {
				List<ContactSource> cards = status == 0 && data.has("ContactList")
						? CommonUtils.parseList(data.getString("ContactList"), ContactSource.class) : null;
				if (cards != null && !cards.isEmpty()) {
					c.setName(cards.get(0).getChatId());
					c.setContactType(cards.get(0).getType());
					c.setChatContact(cards.get(0));
				}
				TalvivanUtil.openChat(BaseLoginActivity.this, c);
			}
		});
	}

	public void sendGroupMessage(String userId, String groupId, String text) {
		Conversation c = conversation(null, Jid.room(groupId), Conversation.MODE_MULTI);
		if (c != null) conversationService.sendMessage(new Message(c, text, Message.RECEIVED));
	}

	/** Sends a text into the chat the server's contact card names. */
	public void sendTextMessage(Account account, ContactSource contact, String text) {
		if (account == null) return;
		Conversation c = conversationService.findOrCreateConversation(account, jidOf(contact), modeOf(contact));
		c.setChatContact(contact);
		conversationService.sendMessage(new Message(c, text, Message.RECEIVED));
	}

	public Conversation findConversation(Account account, ContactSource contact) {
		return account == null ? null : conversationService.findConversation(account, jidOf(contact));
	}

	public Conversation findConversation(String userId, String chatId) {
		Account account = getAccount();
		return account == null ? null : conversationService.findConversation(account, Jid.room(chatId));
	}

	public void archiveConversation(Conversation conversation) {
		conversationService.archiveConversation(conversation);
	}

	/** Invites the user with the given chat id to the activity, as a card in their chat. */
	public void sendActivityInvite(String accountJid, String chatId, ActivityDetail plan) {
		sendCard(chatId, KIND_ACTIVITY_INVITE, "[活动邀请]", planCard(plan));
	}

	public void sendShareCard(String fromUserId, String toUserId, ActivityDetail plan) {
		sendCard(toUserId, KIND_PLAN_SHARE, "[活动]", planCard(plan));
	}

	public void sendShareCard(String fromUserId, String toUserId, ActivityInfo info) {
		String[] card = {null, null, null, info.getCellTime(), info.getCellPlace(), null};
		if (info.getInvite() != null) {
			card[0] = info.getInvite().getIuid();
			card[1] = info.getInvite().getTitle();
			card[2] = first(info.getInvite().getThumbPhotoUrls());
		}
		sendCard(toUserId, KIND_INVITE_SHARE, "[邀约]", card);
	}

	public void sendShareCard(String fromUserId, String toUserId, FeedItem item) {
		String[] card = {null, item.getShareTitle(), item.getPhotoUuid(), null, null, null};
		if (item.getPhoto() != null) {
			card[0] = item.getPhoto().getPuid();
			card[1] = item.getPhoto().getContent();
			card[4] = item.getPhoto().getCreateTime();
		}
		sendCard(toUserId, KIND_PHOTO_SHARE, "[照片]", card);
	}

	private String[] planCard(ActivityDetail plan) {
		String[] card = {null, plan.getShareTitle(), null, plan.getCellTime(), plan.getCellPlace(), null};
		if (plan.getActivity() != null) {
			card[0] = plan.getActivity().getAuid();
			card[1] = plan.getActivity().getTitle();
			card[2] = first(plan.getActivity().getThumbPhotoUrls());
			card[5] = plan.getActivity().getTravelDestFullNames();
		}
		return card;
	}

	/** card: target id, title, picture, time, text, itinerary. */
	private void sendCard(String toChatId, int kind, String body, String[] card) {
		Conversation c = conversation(null, Jid.fromString(toChatId), Conversation.MODE_SINGLE);
		if (c == null) return;
		Message message = new Message(c, body, Message.RECEIVED);
		message.setType(kind);
		message.getExtra().setCard(card[0], card[1], card[2], card[3], card[4], card[5]);
		conversationService.sendMessage(message);
	}

	/** The conversation of the logged-in account (the given one when it is that account) with the address. */
	private Conversation conversation(String accountJid, Jid jid, int mode) {
		Account account = accountJid == null ? getAccount() : conversationService.findAccountByJid(accountJid);
		if (account == null) account = getAccount();
		return account == null ? null : conversationService.findOrCreateConversation(account, jid, mode);
	}

	static Jid jidOf(ContactSource contact) {
		return contact.getType() == ContactSource.TYPE_USER ? Jid.fromString(contact.getChatId()) : Jid.room(contact.getChatId());
	}

	static int modeOf(ContactSource contact) {
		return contact.getType() == ContactSource.TYPE_USER ? Conversation.MODE_SINGLE : Conversation.MODE_MULTI;
	}

	private static String first(List<String> list) {
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/** Hides the page's empty-list notice (the view with id empty_view), when the page has one. */
	public void hideEmptyView() {
		android.view.View empty = findViewById(cn.talvivan.android.R.id.empty_view);
		if (empty != null) {
			empty.setVisibility(android.view.View.GONE);
		}
	}

	/** Shares a travel plan as a card in the chat with the given user. */
	public void sendPlanCard(String fromUserId, String toUserId, cn.talvivan.model.Plan plan) {
		String[] card = {plan.getPlanId(), plan.getTitle(), plan.getCoverUrl(), plan.getStartDate(), plan.getDest(), null};
		sendCard(toUserId, KIND_PLAN_SHARE, "[计划]", card);
	}
}
