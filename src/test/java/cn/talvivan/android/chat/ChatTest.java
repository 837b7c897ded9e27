package cn.talvivan.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies;
import cn.talvivan.android.StandInServer;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.tourpic.Device;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.api.InviteApi;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.model.Invite;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.model.User;
import eu.siacs.conversations.entities.Conversation;
import eu.siacs.conversations.entities.Message;
import eu.siacs.conversations.services.XmppConnectionService;
import eu.siacs.conversations.ui.BaseLoginActivity;

/** The chat jobs, from the app's start, with a second user on the server stand-in's chat relay. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/** Launches the app signed in as the current user and opens the messages tab. */
	private static Activity messagesTab(AppHost host) throws Exception {
		Activity main = host.launch();
		host.run(1500);
		main.findViewById(R.id.tab_container3).performClick();
		host.run(1500);
		return main;
	}

	@Test
	public void messagesTabNamesConversationsFromTheServerCountsUnreadAndEndsOne() throws Exception {
		User b = Accounts.signedIn();
		User a = Accounts.signedIn();
		new ChatPeer(b).say(a, "晚上一起打球吗");
		AppHost host = new AppHost();
		Activity main = messagesTab(host);

		// the row is named by /v6/msg/contact/recent/list/ and counts the unread message
		List<String> texts = AppHost.texts(main);
		int row = texts.indexOf(b.getNick());
		assertTrue(texts.toString(), row >= 0);
		assertEquals("晚上一起打球吗", texts.get(row + 1));
		assertEquals("1", ((TextView) main.findViewById(R.id.item_recentchat_notify)).getText().toString());

		// the system user's row opens a chat with the system account
		main.findViewById(R.id.lay_talvivan_service).performClick();
		Activity chat = host.run(1000);
		assertTrue(chat instanceof ChatDetailActivity);
		assertTrue(AppHost.texts(chat).contains("system"));
		// a rotation recreates the chat, which stays open
		chat.recreate();
		Activity rotated = host.run(500);
		assertTrue(rotated instanceof ChatDetailActivity);
		assertNotSame(chat, rotated);
		assertTrue(AppHost.texts(rotated).contains("system"));
		chat = rotated;
		chat.finish();
		host.run(500);

		// a long press offers to end the conversation, which leaves the list
		ChatScreens.longPress(main, b.getNick());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		host.run(1000);
		assertFalse(AppHost.texts(main).contains(b.getNick()));
	}

	@Test
	public void aMessageFromSomeoneNewLeavesTheOtherConversationsInTheMessagesTab() throws Exception {
		User b = Accounts.signedIn();
		User c = Accounts.signedIn();
		User a = Accounts.signedIn();
		new ChatPeer(b).say(a, "晚上一起打球吗");
		AppHost host = new AppHost();
		Activity main = messagesTab(host);
		assertTrue(AppHost.texts(main).contains(b.getNick()));

		new ChatPeer(c).say(a, "明天见");
		host.run(1500);
		List<String> texts = AppHost.texts(main);
		assertTrue(texts.toString(), texts.contains(c.getNick()));
		assertTrue(texts.toString(), texts.contains(b.getNick()));
	}

	@Test
	public void theMessagesTabsNotificationsRowShowsTheLatestNotice() throws Exception {
		User a = Accounts.signedIn();
		User fan = Accounts.signedIn();
		follow(fan, a);
		TalvivanApp.getInstance().setCurrentUser(a);
		Activity main = messagesTab(new AppHost());
		assertEquals("关注了你", ((TextView) main.findViewById(R.id.message1)).getText().toString());
		assertEquals("1", ((TextView) main.findViewById(R.id.red_node1)).getText().toString());
	}

	@Test
	public void aConversationSendsAndReceivesTextEmojiAndLocationAndLoadsOlderMessages() throws Exception {
		User b = Accounts.signedIn();
		User a = Accounts.signedIn();
		ChatPeer peer = new ChatPeer(b);
		for (int i = 1; i <= 55; i++) peer.say(a, "消息" + i);
		AppHost host = new AppHost();
		Activity main = messagesTab(host);
		// the relay hands the 55 over a few at a time
		for (int i = 0; i < 50 && !"55".equals(((TextView) main.findViewById(R.id.item_recentchat_notify))
				.getText().toString()); i++) {
			host.run(200);
		}
		ChatScreens.tap(main, b.getNick());
		Activity chat = host.run(1500);
		assertTrue(chat instanceof ChatDetailActivity);

		// the newest 50 came with the chat; scrolling to the top brings in the 5 older ones
		ListView messages = chat.findViewById(R.id.messages_view);
		assertEquals(50, messages.getAdapter().getCount());
		messages.setSelection(0);
		host.until(() -> messages.getAdapter().getCount() == 55, 3000);
		assertEquals("消息1", ((Message) messages.getAdapter().getItem(0)).getBody());
		assertEquals(55, messages.getAdapter().getCount());

		// text
		((EditText) chat.findViewById(R.id.chat_textinput)).setText("好的，七点见");
		chat.findViewById(R.id.chatOptionSend).performClick();
		// emoji: picked from the emoji panel
		chat.findViewById(R.id.chatEmotionButton).performClick();
		host.run(300);
		GridView emojis = (GridView) ChatScreens.firstOf(chat.findViewById(R.id.emojicons), GridView.class);
		emojis.performItemClick(emojis.getChildAt(0), 0, 0);
		String emoji = ((EditText) chat.findViewById(R.id.chat_textinput)).getText().toString();
		assertFalse(emoji.isEmpty());
		chat.findViewById(R.id.chatOptionSend).performClick();
		// my location, from the map screen (the empty input's button opens the options)
		chat.findViewById(R.id.chatOptionSend).performClick();
		chat.findViewById(R.id.sendLocationButton).performClick();
		Activity map = host.run(500);
		assertTrue(map instanceof LocationAMapActivity);
		ChatScreens.tap(map, "发送");
		AppHost.returnResult(map, chat);
		host.run(1000);

		List<Message> got = peer.messagesFrom(a, 58);
		assertEquals("好的，七点见", got.get(55).getBody());
		assertEquals(emoji, got.get(56).getBody());
		assertEquals(3, got.get(57).getType());
		assertEquals("北京市东城区东长安街", got.get(57).getExtra().getAddress());

		// the other side's answer shows in this conversation
		peer.say(a, "收到");
		host.run(1500);
		assertTrue(AppHost.texts(chat).contains("收到"));
	}

	@Test
	public void theContactBookListsContactsAndFansSearchesAndPicksUsersForAnEvent() throws Exception {
		User b = Accounts.signedIn();
		User e = Accounts.signedIn();
		User a = Accounts.signedIn();
		follow(a, b);
		User d = Accounts.signedIn();
		follow(d, a);
		TalvivanApp.getInstance().setCurrentUser(a);
		AppHost host = new AppHost();
		Activity main = host.launchPastWelcome();
		// as the calendar event's "with whom" row opens it
		ContactBookActivity.startForResult(main, ContactBookActivity.TYPE_ADD_PERSON, new ArrayList<RecommendedUser>());
		Activity book = host.run(1500);
		assertTrue(book instanceof ContactBookActivity);
		assertTrue(AppHost.texts(book).contains(b.getNick()));
		// the page fills the screen under its header: the contact's row is seen
		host.run(500);
		ViewGroup page = book.findViewById(R.id.base_container);
		assertEquals(page.getHeight(), page.getChildAt(0).getHeight());
		assertTrue(ChatScreens.find(page, b.getNick()).getGlobalVisibleRect(new Rect()));

		// the fans pane
		ChatScreens.tap(book, "我的粉丝");
		host.run(1500);
		assertTrue(AppHost.texts(book).contains(d.getNick()));
		book.findViewById(R.id.header_left).performClick();
		host.run(500);

		// search
		EditText search = book.findViewById(R.id.search_edittext);
		search.performClick();
		search.setText(e.getNick());
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		host.run(1500);
		assertTrue(AppHost.texts(book).contains(e.getNick()));
		// a second search starts from the top, in place of the first one's rows
		search.setText(d.getNick());
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		host.run(1500);
		assertTrue(AppHost.texts(book).contains(d.getNick()));
		assertFalse(AppHost.texts(book).contains(e.getNick()));
		book.findViewById(R.id.header_left).performClick();
		host.run(500);

		// pick a contact and confirm: the caller gets the picked users back
		ChatScreens.tap(book, b.getNick());
		ChatScreens.tap(book, "确定");
		assertTrue(book.isFinishing());
		List<RecommendedUser> picked = CommonUtils.parseList(
				shadowOf(book).getResultIntent().getStringExtra(ContactBookActivity.KEY_CALENDAR), RecommendedUser.class);
		assertEquals(1, picked.size());
		assertEquals(b.getUuid(), picked.get(0).getUser().getUuid());
	}

	@Test
	public void friendsFromThePhoneBookAreFollowedOrInvited() throws Exception {
		User b = Accounts.signedIn();
		User a = Accounts.signedIn();
		String stranger = Accounts.newPhone();
		PhoneBook.holds("老同学", b.getTelephone(), "表哥", stranger);
		AppHost host = new AppHost();
		Activity main = host.launchPastWelcome();
		// the contact book's follow icon, then its phone book row
		ContactBookActivity.start(main, ContactBookActivity.TYPE_MY_CONTACTS);
		Activity book = host.run(1000);
		book.findViewById(R.id.menu_img_area).performClick();
		Activity addFollow = host.run(1000);
		addFollow.findViewById(R.id.lay_contact_book).performClick();
		Activity phone = host.run(1500);
		assertTrue(phone instanceof PhoneContactActivity);

		// the friend with an account is followed, the other one invited by SMS
		assertTrue(AppHost.texts(phone).contains("老同学"));
		ChatScreens.tap(phone, "+ 关注");
		ChatScreens.tap(phone, "邀请");
		host.run(1500);
		assertTrue(AppHost.texts(phone).toString(), AppHost.texts(phone).contains("已关注"));
		// the stand-in prints the SMS it sends on its log
		assertTrue(new String(Files.readAllBytes(Paths.get("target/server.log")), "UTF-8").contains("SMS to " + stranger + ": "));

		// each search looks from the top of the phone book
		EditText search = phone.findViewById(R.id.search_edittext);
		for (String name : new String[] {"老同学", "表哥"}) {
			search.setText(name);
			search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
			host.run(1000);
			// the search box and a row show it
			assertEquals(2, Collections.frequency(AppHost.texts(phone), name));
		}
		// the row shown for the friend now shows the one without an account, and no avatar of the friend's
		ViewGroup rows = (ViewGroup) ChatScreens.firstOf(phone.getWindow().getDecorView(), RecyclerView.class);
		View row = rows.getChildAt(rows.getChildCount() - 1);
		assertEquals("表哥", ((TextView) row.findViewById(R.id.phone_nick)).getText().toString());
		ImageView avatar = (ImageView) row.findViewById(R.id.user_avatar);
		assertEquals(R.drawable.no_avatar_white, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aChatOpensFromAUsersProfile() throws Exception {
		User b = Accounts.signedIn();
		User a = Accounts.signedIn();
		follow(a, b);
		ChatPeer peer = new ChatPeer(b);
		AppHost host = new AppHost();
		Activity main = host.launch();
		host.run(1000);
		// from my contacts to the profile
		ContactBookActivity.start(main, ContactBookActivity.TYPE_MY_CONTACTS);
		Activity book = host.run(1500);
		ChatScreens.tap(book, b.getNick());
		Activity profile = host.run(1500);
		assertTrue(profile instanceof UserHomeActivity);

		profile.findViewById(R.id.user_add_chat).performClick();
		Activity chat = host.run(1000);
		assertTrue(chat instanceof ChatDetailActivity);
		// named as the messages tab names the chat, with its menu
		assertEquals(b.getNick(), ((TextView) chat.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.menu_img_area).getVisibility());
		((EditText) chat.findViewById(R.id.chat_textinput)).setText("看了你的主页，交个朋友");
		chat.findViewById(R.id.chatOptionSend).performClick();
		assertEquals("看了你的主页，交个朋友", peer.messagesFrom(a, 1).get(0).getBody());
	}

	@Test
	public void aConversationSendsAnUploadedImage() throws Exception {
		User b = Accounts.signedIn();
		User a = Accounts.signedIn();
		ChatPeer peer = new ChatPeer(b);
		peer.say(a, "发张照片看看");
		Device.pictures(1);
		AppHost host = new AppHost();
		Activity main = messagesTab(host);
		host.until(() -> AppHost.texts(main).contains(b.getNick()), 5000);
		ChatScreens.tap(main, b.getNick());
		Activity chat = host.run(1500);

		// the empty input's button opens the options; the picture is picked from the photo wall
		chat.findViewById(R.id.chatOptionSend).performClick();
		chat.findViewById(R.id.sendPicButton).performClick();
		Activity wall = host.run(1000);
		GridView grid = wall.findViewById(R.id.photo_wall_grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		wall.findViewById(R.id.photo_wall_done).performClick();
		AppHost.returnResult(wall, chat);
		host.run(1000);

		Message image = peer.messagesFrom(a, 2).get(1);
		assertEquals(1, image.getType());
		// the picture went up to the file store first; the relay hands it on at the stand-in's copy
		String url = image.getExtra().getImageUrl();
		assertTrue(url.startsWith("http://" + StandInServer.ensureRunning() + "/files/"));
		HttpURLConnection stored = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, stored.getResponseCode());
		// the sender's own copy shows it at the same address
		Message mine = null;
		for (Conversation c : XmppConnectionService.getInstance(chat).getConversations()) {
			if (c.findMessage(image.getId()) != null) mine = c.findMessage(image.getId());
		}
		assertEquals(url, mine.getExtra().getImageUrl());
	}

	@Test
	public void groupInfoListsTheMembersMutesKicksAndLeaves() throws Exception {
		User b = Accounts.signedIn();
		User c = Accounts.signedIn();
		User a = Accounts.signedIn();
		String room = invitation(a, "周末去爬山");
		for (User member : new User[] {b, c}) {
			TalvivanApp.getInstance().setCurrentUser(member);
			Replies.Reply joined = new Replies.Reply();
			new InviteApi(RuntimeEnvironment.getApplication()).joinInvite(room, joined);
			assertEquals(0, joined.await().status);
		}
		TalvivanApp.getInstance().setCurrentUser(a);
		ChatPeer peerB = new ChatPeer(b);
		ChatPeer peerC = new ChatPeer(c);
		peerB.say(peerB.room(room), "大家好");
		AppHost host = new AppHost();
		Activity main = messagesTab(host);
		host.until(() -> AppHost.texts(main).contains("周末去爬山"), 5000);
		ChatScreens.tap(main, "周末去爬山");
		Activity chat = host.run(1500);
		chat.findViewById(R.id.menu_img_area).performClick();
		Activity info = host.run(1500);
		assertTrue(info instanceof ChatInviteInfoActivity);

		// members: the creator, then who joined
		assertEquals("3", ((TextView) info.findViewById(R.id.chat_group_usernum)).getText().toString());
		assertEquals(Arrays.asList(a.getNick(), b.getNick(), c.getNick()).toString(), nicks(info).toString());

		// mute
		info.findViewById(R.id.chat_group_block).performClick();
		host.run(1000);
		assertEquals("已开启免打扰", ShadowToast.getTextOfLatestToast());
		assertTrue(((ChatInviteInfoActivity) info).findConversation(null, room).isMuted());

		// the creator kicks b: the room is told, and b is out of the list and the room
		GridView grid = info.findViewById(R.id.chat_group_grid);
		grid.getChildAt(1).findViewById(R.id.item_grid_user_kick).performClick();
		host.run(1500);
		assertEquals(Arrays.asList(a.getNick(), c.getNick()).toString(), nicks(info).toString());
		assertEquals(b.getNick() + "已被移出群聊", peerC.messagesOf(peerC.room(room), 2).get(1).getBody());

		// leaving, the creator is told the invitation goes too
		info.findViewById(R.id.chat_group_exit).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你是发起人，退出后该活动将被删除，确定退出吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.run(1500);
		assertTrue(info.isFinishing() && chat.isFinishing());
		Replies.Reply gone = new Replies.Reply();
		new InviteApi(RuntimeEnvironment.getApplication()).getInviteDetail(room, gone);
		assertTrue(gone.await().status != 0);
	}

	@Test
	public void aGroupChatOpensFromAnActivitysDetailAfterJoining() throws Exception {
		User b = Accounts.signedIn();
		ChatPeer peer = new ChatPeer(b);
		// the group tour's room (its ChatRoomAccount), where b already is
		Conversation room = peer.room("ga1008");
		User a = Accounts.signedIn();
		AppHost host = new AppHost();
		Activity main = host.launchPastWelcome();
		ActivDetailActivity.startById(main, "a1008");
		Activity detail = host.run(1500);
		TextView join = detail.findViewById(R.id.pland_cost_buy);
		host.until(() -> "跟团报名".equals(join.getText().toString()), 5000);
		assertEquals("跟团报名", join.getText().toString());

		// the free order joins the tour, opens its group chat and tells the room
		join.performClick();
		Activity chat = host.until(() -> host.top() instanceof ChatDetailActivity, 5000);
		assertTrue(chat instanceof ChatDetailActivity);
		assertEquals("奥森公园周末徒步团", ((TextView) chat.findViewById(R.id.title)).getText().toString());
		chat.findViewById(R.id.menu_img_area).performClick();
		assertTrue(host.run(1500) instanceof ChatInviteInfoActivity);
		assertEquals(a.getNick() + "加入了群聊", peer.messagesOf(room, 1).get(0).getBody());
		assertEquals("进入群聊", join.getText().toString());
	}

	@Test
	public void anActivitysInvitationGoesAsACardToWhoWantsToGo() throws Exception {
		User b = Accounts.signedIn();
		Replies.Reply wants = new Replies.Reply();
		new ActivityApi(RuntimeEnvironment.getApplication()).addInterest("a1004", 1, wants);
		assertEquals(0, wants.await().status);
		ChatPeer peer = new ChatPeer(b);
		User a = Accounts.signedIn();
		AppHost host = new AppHost();
		Activity main = host.launchPastWelcome();
		ActivDetailActivity.startById(main, "a1004");
		Activity detail = host.run(1500);
		host.until(() -> detail.findViewById(R.id.plan_want_go) != null && detail.findViewById(R.id.plan_want_go).isShown(), 5000);
		detail.findViewById(R.id.plan_want_go).performClick();
		Activity wanting = host.run(1500);
		host.until(() -> AppHost.texts(wanting).contains(b.getNick()), 5000);

		// the row's invite button opens the chat with b and sends the activity as a card
		View row = ChatScreens.find(wanting.getWindow().getDecorView(), b.getNick());
		while (row.findViewById(R.id.activ_interest_invite) == null) row = (View) row.getParent();
		row.findViewById(R.id.activ_interest_invite).performClick();
		Activity chat = host.run(1500);
		assertTrue(chat instanceof ChatDetailActivity);
		Message card = peer.messagesFrom(a, 1).get(0);
		assertEquals(BaseLoginActivity.KIND_ACTIVITY_INVITE, card.getType());
		assertEquals("a1004", card.getExtra().getTargetId());
		assertEquals("爵士乐现场之夜", card.getExtra().getTitle());
		assertTrue(AppHost.texts(chat).contains("爵士乐现场之夜"));
	}

	/** The nicks the group info's member grid shows. */
	private static List<String> nicks(Activity info) {
		List<String> nicks = new ArrayList<>();
		GridView grid = info.findViewById(R.id.chat_group_grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			nicks.add(((RecommendedUser) grid.getAdapter().getItem(i)).getUser().getNick());
		}
		return nicks;
	}

	/** An invitation of who's, published through the app's api; its Iuid, which also names its group room. */
	private static String invitation(User who, String title) throws Exception {
		TalvivanApp.getInstance().setCurrentUser(who);
		Invite draft = new Invite();
		draft.setTitle(title);
		draft.setThemeIdMain(1);
		draft.setStartTime("2030-05-01 10:00");
		draft.setDestNames("三里屯");
		draft.setInviteBrief("一起来");
		draft.setAssureCoins(30);
		Replies.Reply reply = new Replies.Reply();
		new InviteApi(RuntimeEnvironment.getApplication()).publishInvite(draft, reply);
		assertEquals(reply.msg, 0, reply.await().status);
		return reply.data.getJSONObject("Invite").getString("Iuid");
	}

	/** who follows whom, through the app's api as who. */
	private static void follow(User who, User whom) throws Exception {
		TalvivanApp.getInstance().setCurrentUser(who);
		Replies.Reply reply = new Replies.Reply();
		new TalvivanApi(RuntimeEnvironment.getApplication()).addFocus(whom.getUuid(), 0, reply);
		assertEquals(0, reply.await().status);
	}
}
