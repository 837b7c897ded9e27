package cn.talvivan.android.local;

import static cn.talvivan.android.local.LocalTaps.find;
import static cn.talvivan.android.local.LocalTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.Replies;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.ActivLocationActivity;
import cn.talvivan.android.tourpic.PhotoDetailActivity;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.api.PhotoApi;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ActivDetailTest {

	@Test
	public void detailShowsTicketsByDateWantGoFollowAndTheMap() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		Activity detail = LocalTaps.openActivity(host, main, "羽毛球畅打·周末场");
		assertTrue(detail instanceof ActivDetailActivity);

		// the sessions' dates (seed: 1, 2, 8 and 9 days from today), each with its tickets
		tap(detail, LocalTaps.dayLabel(2));
		host.run(500);
		find(detail, "单人畅打");
		find(detail, "双人畅打");

		tap(detail, R.id.pland_cost_wantgo);
		host.run(1000);
		assertEquals("(1)", ((android.widget.TextView) detail.findViewById(R.id.plan_want_go_num_text)).getText().toString());
		tap(detail, R.id.pland_cost_wantgo);
		host.run(1000);
		assertEquals(View.GONE, detail.findViewById(R.id.plan_want_go).getVisibility());

		tap(detail, "关注");
		host.run(1000);
		assertFalse(find(detail, "已关注").isEnabled());

		tap(detail, "三里屯路19号院 活力羽毛球馆");
		Activity map = host.run(1000);
		assertTrue(map instanceof ActivLocationActivity);
		find(map, "羽毛球畅打·周末场");
		find(map, "三里屯路19号院 活力羽毛球馆");
	}

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void commentsComePagedAndANewOneGoesOnTopAndTheActivityIsShared() throws Exception {
		Accounts.signedIn();
		// eleven earlier messages: a page of ten, then one more
		for (int i = 1; i <= 11; i++) {
			Replies.Reply left = new Replies.Reply();
			new ActivityApi(RuntimeEnvironment.getApplication()).addComment("a1004", 1, null, "第" + i + "条留言", null, left);
			assertEquals(0, left.await().status);
		}
		AppHost host = new AppHost();
		Activity main = LocalTaps.start(host);
		Activity detail = LocalTaps.openActivity(host, main, "爵士乐现场之夜");
		find(detail, "第11条留言");
		assertEquals(10, ((android.view.ViewGroup) detail.findViewById(R.id.plan_comment_container)).getChildCount());
		android.widget.ScrollView scroll = (android.widget.ScrollView) detail.findViewById(R.id.pland_cost_scrollview);
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		host.run(1000);
		find(detail, "第1条留言");

		tap(detail, R.id.plan_comment_view);
		host.run(500);
		LocalTaps.type(detail, R.id.add_comment_text, "周五晚上见");
		tap(detail, R.id.add_comment_button);
		host.run(1000);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("周五晚上见", ((android.widget.TextView) ((android.view.ViewGroup) detail.findViewById(R.id.plan_comment_container))
				.getChildAt(0).findViewById(R.id.comment_content)).getText().toString());
		find(detail, "留言 (12)");

		tap(detail, R.id.pland_header_share);
		android.widget.PopupWindow board = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(board.getContentView().findViewById(R.id.share_wechat));
		host.run(1000);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "w360dp-h1200dp")
	public void theCommentInputStaysOpenAndEachPostIsCounted() throws Exception {
		AppHost host = new AppHost();
		Activity detail = LocalTaps.openActivity(host, LocalTaps.startSignedIn(host), "晨间瑜伽体验课");
		for (String text : new String[] {"第一次来", "还想再来"}) {
			tap(detail, R.id.plan_comment_view);
			host.run(500);
			assertEquals(View.VISIBLE, detail.findViewById(R.id.plan_add_comment_view).getVisibility());
			LocalTaps.type(detail, R.id.add_comment_text, text);
			tap(detail, R.id.add_comment_button);
			host.run(1000);
		}
		find(detail, "留言 (2)");
	}

	@Test
	public void photoPostsLinkedToTheActivityShowOnItsDetailAndOpen() throws Exception {
		Accounts.signedIn();
		for (String text : new String[] {"晨练第一课", "晨练第二课", "晨练第三课"}) {
			Replies.Reply posted = new Replies.Reply();
			new PhotoApi(RuntimeEnvironment.getApplication()).publishPhoto(1, java.util.Arrays.asList("http://"
					+ System.getProperty("talvivan.server") + "/img/" + text.hashCode() + ".png"), "建国门", text, "a1002", posted);
			assertEquals(posted.msg, 0, posted.await().status);
		}
		AppHost host = new AppHost();
		Activity detail = LocalTaps.openActivity(host, LocalTaps.start(host), "晨间瑜伽体验课");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lay_linkd_tourpic).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.plan_tourpic_more).getVisibility());
		tap(detail.findViewById(R.id.lay_tourpic1));
		Activity post = host.run(2000);
		assertTrue(post instanceof PhotoDetailActivity);
		assertTrue(AppHost.texts(post).contains("晨练第三课"));
	}

	@Test
	public void theOrganisersPageListsTheirActivities() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		Activity detail = LocalTaps.openActivity(host, main, "晨间瑜伽体验课");
		tap(detail, R.id.pland_avatar);
		Activity organiser = host.run(2000);
		assertTrue(organiser instanceof UserHomeActivity);
		find(organiser, "羽毛球畅打·周末场");
		find(organiser, "查看全部活动");
	}
}
