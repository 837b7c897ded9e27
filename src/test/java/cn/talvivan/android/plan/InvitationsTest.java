package cn.talvivan.android.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.FirstLaunchActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.SplashActivity;
import cn.talvivan.android.Replies;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.chat.ChatDetailActivity;
import cn.talvivan.android.chat.ChatInviteInfoActivity;
import cn.talvivan.android.chat.ChatPeer;
import cn.talvivan.android.tourpic.AllPraiseListActivity;
import cn.talvivan.android.tourpic.Device;
import cn.talvivan.android.tourpic.PublishSuccessActivity;
import cn.talvivan.android.user.MyActivitiesActivity;
import cn.talvivan.android.user.settings.OtherUserSettingsActivity;
import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;
import cn.talvivan.api.InviteApi;
import cn.talvivan.api.UserApi;
import cn.talvivan.model.Article;
import cn.talvivan.model.Invite;
import cn.talvivan.model.User;

/**
 * The invitation jobs, each from the app's start against the server stand-in: publishing one, the
 * local tab's invitations page, an invitation's detail (join, quit, delete, comments, want-go,
 * share, report), my invitations, and who wants to go / an activity's invitations.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final InviteApi api = new InviteApi(app);

	/** Each test stands for a new process: the app's preference singletons are made again from its app. */
	@Before
	public void newProcess() throws Exception {
		AppHost.newProcess();
	}

	@Test
	public void publishAnInvitationWithAPhotoFromTheLocalTab() throws Exception {
		Accounts.signedIn();
		Device.pictures(1);
		AppHost host = new AppHost();
		Activity main = start(host);
		main.findViewById(R.id.local_publish).performClick();
		tap(host, until(host, ChooseThemeActivity.class), "运动健身");
		Activity form = until(host, PublishInvitationActivity.class);
		((EditText) form.findViewById(R.id.publish_title)).setText("周六一起打羽毛球");
		((EditText) form.findViewById(R.id.location).findViewById(R.id.input)).setText("三里屯羽毛球馆");
		((EditText) form.findViewById(R.id.explain_edit)).setText("水平不限，打完吃饭");
		form.findViewById(R.id.publish_image_button).performClick();
		Activity wall = until(host, PhotoWallActivity.class);
		((GridView) wall.findViewById(R.id.photo_wall_grid)).performItemClick(null, 0, 0);
		wall.findViewById(R.id.photo_wall_done).performClick();
		shadowOf(form).receiveResult(wall.getIntent(), Activity.RESULT_OK, shadowOf(wall).getResultIntent());
		Invite draft = ((PublishInvitationActivity) form).getDraft();
		until(host, () -> draft.getPhotoUrls() != null);
		form.findViewById(R.id.next).performClick();
		host.run(500);
		assertTrue(AppHost.texts(form).contains("我的乐游币：100"));
		((EditText) form.findViewById(R.id.guarantee).findViewById(R.id.input)).setText("30");
		form.findViewById(R.id.btn_done).performClick();
		Activity done = until(host, PublishSuccessActivity.class);

		assertTrue(AppHost.texts(done).contains("周六一起打羽毛球"));
		JSONObject mine = call(reply -> api.getUserInvitePublishList("", reply))
				.getJSONArray("InviteWrapperList").getJSONObject(0).getJSONObject("Invite");
		assertEquals("三里屯羽毛球馆", mine.getString("DestNames"));
		assertEquals(30, mine.getInt("AssureCoins"));
		// the picture went up to the picture host, and the invitation's picture is answered from there
		try (java.io.InputStream in = new java.net.URL(mine.getJSONArray("PhotoUrls").getString(0)).openStream()) {
			assertTrue(javax.imageio.ImageIO.read(in) != null);
		}
		assertEquals(70, coins());
	}

	@Test
	public void aGuaranteeBelowTheMinimumIsNotPublished() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		start(host);
		PublishInvitationActivity.startWithTourTheme(host.top(), theme());
		Activity form = until(host, PublishInvitationActivity.class);
		((EditText) form.findViewById(R.id.location).findViewById(R.id.input)).setText("国贸");
		((EditText) form.findViewById(R.id.explain_edit)).setText("下班后散步");
		form.findViewById(R.id.next).performClick();
		host.run(500);
		((EditText) form.findViewById(R.id.guarantee).findViewById(R.id.input)).setText("10");
		form.findViewById(R.id.btn_done).performClick();
		host.run(1000);

		assertEquals("担保币不能少于20", ShadowToast.getTextOfLatestToast());
		assertEquals(form, host.top());
		assertEquals(0, call(reply -> api.getUserInvitePublishList("", reply)).getJSONArray("InviteWrapperList").length());
	}

	@Test
	public void theHeadCountPickedIsTheOneTheDetailShows() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		start(host);
		PublishInvitationActivity.startWithTourTheme(host.top(), theme());
		Activity form = until(host, PublishInvitationActivity.class);
		((EditText) form.findViewById(R.id.location).findViewById(R.id.input)).setText("国贸");
		((EditText) form.findViewById(R.id.explain_edit)).setText("一起来");
		form.findViewById(R.id.more_person).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 3人
		form.findViewById(R.id.next).performClick();
		host.run(500);
		((EditText) form.findViewById(R.id.guarantee).findViewById(R.id.input)).setText("30");
		form.findViewById(R.id.btn_done).performClick();
		until(host, PublishSuccessActivity.class);

		String iuid = call(reply -> api.getUserInvitePublishList("", reply))
				.getJSONArray("InviteWrapperList").getJSONObject(0).getJSONObject("Invite").getString("Iuid");
		Activity detail = open(host, iuid);
		assertTrue(AppHost.texts(detail).contains("邀请3人"));
		// the step 2 switch left off
		assertTrue(AppHost.texts(detail).contains("不可带人"));
	}

	@Test
	public void theLocalTabsInvitationsPageOpensAnInvitation() throws Exception {
		publish("周末去爬山", 0);
		AppHost host = new AppHost();
		Activity main = start(host);
		((TabLayout) main.findViewById(R.id.local_tab)).getTabAt(2).select();
		until(host, () -> AppHost.texts(main).contains("周末去爬山"));
		tap(host, main, "周末去爬山");
		Activity detail = until(host, InviteDetailActivity.class);
		until(host, () -> AppHost.texts(detail).contains("一起来"));

		assertTrue(AppHost.texts(detail).contains("一起来"));
	}

	@Test
	public void aMemberJoinsPayingTheConfirmedCoinsThenQuits() throws Exception {
		String iuid = publish("周末去爬山", 10);
		ChatPeer ownerChat = new ChatPeer(owner);
		User member = Accounts.signedIn();
		AppHost host = new AppHost();
		Activity detail = detail(host, iuid);
		detail.findViewById(R.id.plan_free_join_layout).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("加入需要支付10乐游币，确定加入吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// joining opens the invitation's group chat, where the owner hears of it
		until(host, ChatDetailActivity.class).finish();
		assertEquals(member.getNick() + "加入了群聊", ownerChat.messagesOf(ownerChat.room(iuid), 1).get(0).getBody());
		until(host, () -> AppHost.texts(detail).contains("想去 (1)"));
		assertEquals(90, coins());
		assertEquals(1, call(reply -> api.getUserInviteJoinList("", reply)).getJSONArray("InviteWrapperList").length());

		// later the member opens it again and quits
		detail.finish();
		Activity again = open(host, iuid);
		again.findViewById(R.id.plan_more_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(host, again::isFinishing);
		assertTrue(again.isFinishing());
		assertEquals(0, call(reply -> api.getUserInviteJoinList("", reply)).getJSONArray("InviteWrapperList").length());
	}

	@Test
	public void commentsAreWrittenAnsweredAndDeleted() throws Exception {
		String iuid = publish("周末去爬山", 0);
		call(reply -> api.addInviteComment(iuid, "欢迎大家", null, reply));
		Accounts.signedIn();
		AppHost host = new AppHost();
		Activity detail = detail(host, iuid);
		// the comments are below the invitation
		((RecyclerView) detail.findViewById(R.id.plan_free_comment_list)).scrollToPosition(2);
		until(host, () -> AppHost.texts(detail).contains("欢迎大家"));
		tap(host, detail, "欢迎大家");
		EditText input = detail.findViewById(R.id.add_comment_text);
		assertEquals("回复" + owner.getNick() + ":", input.getHint().toString());
		input.setText("几点集合？");
		detail.findViewById(R.id.add_comment_button).performClick();
		String answer = "回复@" + owner.getNick() + ":几点集合？";
		until(host, () -> AppHost.texts(detail).contains(answer));
		JSONObject stored = call(reply -> api.getInviteCommentList(iuid, "", reply))
				.getJSONArray("InviteCommentList").getJSONObject(0);
		assertEquals("几点集合？", stored.getJSONObject("Comment").getString("Content"));
		assertEquals(owner.getUuid(), stored.getJSONObject("ReplyUserWrapper").getJSONObject("User").getString("Uuid"));

		tap(host, detail, answer);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		until(host, () -> !AppHost.texts(detail).contains(answer));
		assertFalse(AppHost.texts(detail).contains(answer));
		assertEquals(1, call(reply -> api.getInviteCommentList(iuid, "", reply)).getJSONArray("InviteCommentList").length());
	}

	@Test
	public void aCommentAfterAnAnswerAnswersNoOne() throws Exception {
		String iuid = publish("周末去爬山", 0);
		call(reply -> api.addInviteComment(iuid, "欢迎大家", null, reply));
		Accounts.signedIn();
		AppHost host = new AppHost();
		Activity detail = detail(host, iuid);
		((RecyclerView) detail.findViewById(R.id.plan_free_comment_list)).scrollToPosition(2);
		tap(host, detail, "欢迎大家");
		((EditText) detail.findViewById(R.id.add_comment_text)).setText("几点集合？");
		detail.findViewById(R.id.add_comment_button).performClick();
		until(host, () -> AppHost.texts(detail).contains("回复@" + owner.getNick() + ":几点集合？"));

		detail.findViewById(R.id.plan_free_comment_view).performClick();
		((EditText) detail.findViewById(R.id.add_comment_text)).setText("我也去");
		detail.findViewById(R.id.add_comment_button).performClick();
		// the input is emptied once the server took the comment
		EditText input = detail.findViewById(R.id.add_comment_text);
		until(host, () -> input.length() == 0 && AppHost.texts(detail).contains("我也去"));
		JSONObject stored = call(reply -> api.getInviteCommentList(iuid, "", reply))
				.getJSONArray("InviteCommentList").getJSONObject(0);
		assertEquals("我也去", stored.getJSONObject("Comment").getString("Content"));
		assertFalse(stored.has("ReplyUserWrapper"));
	}

	@Test
	public void wantGoThenSeeWhoWantsToGoThenUndo() throws Exception {
		String iuid = publish("周末去爬山", 0);
		User member = Accounts.signedIn();
		AppHost host = new AppHost();
		Activity detail = detail(host, iuid);
		detail.findViewById(R.id.plan_free_praise_view).performClick();
		until(host, () -> AppHost.texts(detail).contains("想去 (1)"));
		assertEquals(1, call(reply -> api.getUserInviteInterestList("", reply)).getJSONArray("InviteWrapperList").length());
		// the last of the avatars is "more": who wants to go
		ViewGroup avatars = detail.findViewById(R.id.plan_free_participate_layout);
		avatars.getChildAt(avatars.getChildCount() - 1).performClick();
		Activity list = until(host, AllPraiseListActivity.class);
		until(host, () -> AppHost.texts(list).contains(member.getNick()));
		assertTrue(AppHost.texts(list).contains(member.getNick()));
		list.finish();
		host.run(500);

		detail.findViewById(R.id.plan_free_praise_view).performClick();
		until(host, () -> !AppHost.texts(detail).contains("想去 (1)"));
		assertEquals(0, call(reply -> api.getUserInviteInterestList("", reply)).getJSONArray("InviteWrapperList").length());
	}

	@Test
	public void anInvitationIsSharedAndReported() throws Exception {
		String iuid = publish("周末去爬山", 0);
		Accounts.signedIn();
		AppHost host = new AppHost();
		Activity detail = detail(host, iuid);
		detail.findViewById(R.id.transmit_img_area).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.share_wechat).performClick();
		until(host, () -> serverLog().contains("POST /v6/invite/share/add/ [Iuid] -> 0"));
		assertTrue(serverLog().contains("POST /v6/invite/share/add/ [Iuid] -> 0"));

		detail.findViewById(R.id.plan_more_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Activity report = until(host, OtherUserSettingsActivity.class);
		tap(host, report, "广告骚扰");
		tap(host, report, "提交");
		until(host, report::isFinishing);
		assertTrue(serverLog().contains("report of " + iuid + " (type 1)"));
	}

	@Test
	public void theCreatorDeletesTheirInvitationAndGetsTheGuaranteeBack() throws Exception {
		String iuid = publish("周末去爬山", 0);
		assertEquals(70, coins());
		AppHost host = new AppHost();
		Activity detail = detail(host, iuid);
		detail.findViewById(R.id.plan_more_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(host, detail::isFinishing);

		assertTrue(detail.isFinishing());
		Replies.Reply gone = new Replies.Reply();
		api.getInviteDetail(iuid, gone);
		assertEquals(-57, gone.await().status);
		assertEquals(100, coins());
	}

	@Test
	public void myInvitationsListMineAndJoinedAndALongPressDeletesMine() throws Exception {
		String theirs = publish("周末去爬山", 0);
		publish("一起看展", 0);
		call(reply -> api.joinInvite(theirs, reply));
		AppHost host = new AppHost();
		Activity main = start(host);
		main.findViewById(R.id.tab_container4).performClick();
		host.run(1000);
		tap(host, main, "我的邀约");
		Activity mine = until(host, MyActivitiesActivity.class);
		until(host, () -> AppHost.texts(mine).contains("一起看展"));
		tap(host, mine, "我参加的");
		until(host, () -> AppHost.texts(mine).contains("周末去爬山"));
		assertTrue(AppHost.texts(mine).contains("周末去爬山"));

		tap(host, mine, "我发起的");
		host.run(500);
		View row = find(mine.getWindow().getDecorView(), "一起看展");
		while (!row.isLongClickable()) {
			row = (View) row.getParent();
		}
		row.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(host, () -> !AppHost.texts(mine).contains("一起看展"));
		assertFalse(AppHost.texts(mine).contains("一起看展"));
		assertEquals(0, call(reply -> api.getUserInvitePublishList("", reply)).getJSONArray("InviteWrapperList").length());
	}

	@Test
	public void leavingAnInvitationsGroupTakesItOffMyJoinedList() throws Exception {
		String iuid = publish("周末去爬山", 0);
		Accounts.signedIn();
		call(reply -> api.joinInvite(iuid, reply));
		AppHost host = new AppHost();
		Activity main = start(host);
		main.findViewById(R.id.tab_container4).performClick();
		host.run(1000);
		tap(host, main, "我的邀约");
		Activity mine = until(host, MyActivitiesActivity.class);
		tap(host, mine, "我参加的");
		tap(host, mine, "周末去爬山");
		Activity detail = until(host, InviteDetailActivity.class);
		until(host, () -> AppHost.texts(detail).contains("一起来"));
		detail.findViewById(R.id.plan_free_join_layout).performClick();
		Activity chat = until(host, ChatDetailActivity.class);
		chat.findViewById(R.id.menu_img_area).performClick();
		Activity info = until(host, ChatInviteInfoActivity.class);
		// the group's details and members are in
		TextView members = info.findViewById(R.id.chat_group_usernum);
		until(host, () -> members.getText().length() > 0);
		info.findViewById(R.id.chat_group_exit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(host, info::isFinishing);
		detail.finish();
		host.run(500);

		assertFalse(AppHost.texts(mine).contains("周末去爬山"));
	}

	@Test
	public void anActivitysInvitationsOpenTheirDetail() throws Exception {
		Invite draft = draft("羽毛球约起来", 0);
		draft.setActivAuid("a1001");
		owner = Accounts.signedIn();
		call(reply -> api.publishInvite(draft, reply));
		AppHost host = new AppHost();
		start(host);
		AllPraiseListActivity.start(host.top(), AllPraiseListActivity.TYPE_INVITE, "a1001", null);
		Activity list = until(host, AllPraiseListActivity.class);
		until(host, () -> AppHost.texts(list).contains(owner.getNick()));
		tap(host, list, owner.getNick());
		Activity detail = until(host, InviteDetailActivity.class);
		until(host, () -> AppHost.texts(detail).contains("羽毛球约起来"));
		assertTrue(AppHost.texts(detail).contains("羽毛球约起来"));
	}

	// ---- helpers

	/** The user of the last publish. */
	private User owner;

	private static Invite draft(String title, int requireCoins) {
		Invite draft = new Invite();
		draft.setTitle(title);
		draft.setThemeIdMain(1);
		draft.setThemeIdSub(1);
		draft.setType(2);
		draft.setStartTime("2030-05-01 10:00");
		draft.setEndTime("2030-05-01 18:00");
		draft.setDepartCityId(110000);
		draft.setDestNames("三里屯");
		draft.setInviteBrief("一起来");
		draft.setAssureCoins(30);
		draft.setRequireCoins(requireCoins);
		return draft;
	}

	/** An invitation published through the app's api by a new signed-in user (owner); its Iuid. */
	private String publish(String title, int requireCoins) throws Exception {
		owner = Accounts.signedIn();
		return call(reply -> api.publishInvite(draft(title, requireCoins), reply)).getJSONObject("Invite").getString("Iuid");
	}

	/** The app started, then an invitation opened the way a notification opens it. */
	private Activity detail(AppHost host, String iuid) throws Exception {
		start(host);
		return open(host, iuid);
	}

	/** An invitation opened from the screen on top, the way a notification opens it. */
	private static Activity open(AppHost host, String iuid) throws Exception {
		host.run(200);
		InviteDetailActivity.start(host.top(), iuid);
		Activity detail = until(host, InviteDetailActivity.class);
		until(host, () -> AppHost.texts(detail).contains("一起来"));
		return detail;
	}

	/** The app started from its launcher, its splash gone and its welcome page (if any) closed. */
	private static Activity start(AppHost host) throws Exception {
		Activity main = host.launch();
		host.run(300);
		for (int i = 0; i < 20 && host.screens().stream().anyMatch(s -> s instanceof SplashActivity); i++) {
			host.run(300);
		}
		if (host.top() instanceof FirstLaunchActivity) {
			host.top().findViewById(R.id.first_launch_start).performClick();
		}
		host.run(500);
		return main;
	}

	private static Article theme() {
		Article theme = new Article();
		theme.setId(1);
		theme.setType(1);
		theme.setTitle("运动健身");
		return theme;
	}

	/** The signed-in user's coins, as the server has them. */
	private int coins() throws Exception {
		String uuid = TalvivanApp.getInstance().getCurrentUser().getUuid();
		return call(reply -> new UserApi(app).getUserInfo(uuid, reply)).getJSONObject("User").getInt("Coins");
	}

	interface Check {
		boolean ok() throws Exception;
	}

	/** Lets time pass until check holds (at most a few seconds). */
	private static void until(AppHost host, Check check) throws Exception {
		for (int i = 0; i < 40 && !check.ok(); i++) {
			host.run(200);
		}
	}

	/** Lets time pass until a screen of that class is on top; the top screen. */
	private static Activity until(AppHost host, Class<? extends Activity> screen) throws Exception {
		until(host, () -> screen.isInstance(host.top()));
		assertTrue(host.top() + " is no " + screen.getSimpleName(), screen.isInstance(host.top()));
		return host.top();
	}

	/** What the server stand-in has logged so far. */
	private static String serverLog() throws Exception {
		return new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8);
	}

	interface Call {
		void send(Replies.Reply reply);
	}

	/** An api call that must succeed; its Data. */
	private static JSONObject call(Call call) throws Exception {
		Replies.Reply reply = new Replies.Reply();
		call.send(reply);
		assertEquals(reply.msg, 0, reply.await().status);
		return reply.data;
	}

	/** Taps the nearest clickable view around the one that shows text, once it shows. */
	private static void tap(AppHost host, Activity screen, String text) throws Exception {
		until(host, () -> find(screen.getWindow().getDecorView(), text) != null);
		View view = find(screen.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
