package cn.talvivan.android.tourpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.Replies;
import cn.talvivan.android.user.settings.OtherUserSettingsActivity;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.User;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {

	/** The app keeps its user in a store that outlives one test's application: signed out again. */
	@After
	public void signOut() {
		TalvivanApp.getInstance().setCurrentUser(null);
	}

	@Test
	public void likeUnlikeWhoLikedShareAndReport() throws Exception {
		User author = Accounts.signedIn();
		String tag = "detail" + System.nanoTime();
		FeedItem post = Posts.publish(tag, "国贸");
		User me = Accounts.signedIn();
		AppHost host = new AppHost();
		Activity detail = openFromSquare(host, 0);
		assertTrue(AppHost.texts(detail).contains(tag));
		assertTrue(AppHost.texts(detail).contains(author.getNick()));

		detail.findViewById(R.id.tour_pic_praise2).performClick();
		host.run(1000);
		assertEquals("1", text(detail, R.id.tour_pic_praise_num2));
		detail.findViewById(R.id.tour_pic_praise2).performClick();
		host.run(1000);
		assertEquals("点赞", text(detail, R.id.tour_pic_praise_num2));
		assertEquals(0, Posts.detail(post.getPhoto().getPuid()).getPhoto().getLikeNum());
		detail.findViewById(R.id.tour_pic_praise2).performClick();
		host.run(1000);

		// the liker's avatar, then "more": who liked it
		detail.findViewById(R.id.add_user_photo2).performClick();
		Activity likers = host.run(2000);
		assertTrue(likers instanceof AllPraiseListActivity);
		assertTrue(AppHost.texts(likers).contains(me.getNick()));
		likers.finish();
		host.run(500);

		detail.findViewById(R.id.menu_img_area).performClick();
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wechat).performClick();
		host.run(1000);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.photo_more_menu).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent report = shadowOf(detail).getNextStartedActivity();
		assertEquals(OtherUserSettingsActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(post.getPhoto().getPuid(), report.getStringExtra(OtherUserSettingsActivity.extraReportGuid));

		// the report comes with the post's picture; removed there, it leaves the grid
		detail.startActivity(report);
		Activity reporting = host.run(1000);
		assertEquals(1 + 1, PublishTest.pictureBlocks(reporting).getChildCount());
		PublishTest.removeFirstPicture(host, reporting);
		assertEquals(1, PublishTest.pictureBlocks(reporting).getChildCount());
	}

	@Test
	public void commentReplyDeleteACommentAndMyPost() throws Exception {
		User author = Accounts.signedIn();
		String tag = "comments" + System.nanoTime();
		FeedItem post = Posts.publish(tag, "国贸");
		Replies.Reply commented = new Replies.Reply();
		new PhotoApi(org.robolectric.RuntimeEnvironment.getApplication())
				.addPhotoComment(post.getPhoto().getPuid(), "好看", null, commented);
		assertEquals(0, commented.await().status);
		Accounts.signedIn();
		FeedItem mine = Posts.publish(tag + " mine", "国贸");
		AppHost host = new AppHost();
		Activity detail = openFromSquare(host, 1);

		// a comment of mine; then a reply to the author's comment
		detail.findViewById(R.id.tour_pic_comment_layout2).performClick();
		((EditText) detail.findViewById(R.id.add_comment_text)).setText("真美");
		detail.findViewById(R.id.add_comment_button).performClick();
		host.run(1000);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		RecyclerView comments = (RecyclerView) detail.findViewById(R.id.comment_list);
		Feeds.row(host, comments, 2).performClick();
		assertEquals("回复" + author.getNick() + ":", ((EditText) detail.findViewById(R.id.add_comment_text)).getHint().toString());
		((EditText) detail.findViewById(R.id.add_comment_text)).setText("谢谢");
		detail.findViewById(R.id.add_comment_button).performClick();
		host.run(1000);
		assertTrue(AppHost.texts(detail).contains("回复@" + author.getNick() + ":谢谢"));
		assertEquals(3, Posts.detail(post.getPhoto().getPuid()).getPhoto().getCommentNum());

		// my first comment, now second, deleted
		Feeds.row(host, comments, 2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		host.run(1000);
		assertEquals(2, Posts.detail(post.getPhoto().getPuid()).getPhoto().getCommentNum());
		assertEquals("2", text(detail, R.id.tour_pic_comment_num2));
		detail.finish();
		host.run(500);

		Activity myDetail = openFromSquare(host, 0);
		myDetail.findViewById(R.id.photo_more_menu).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		host.run(1000);
		assertTrue(myDetail.isFinishing());
		Replies.Reply gone = new Replies.Reply();
		new PhotoApi(org.robolectric.RuntimeEnvironment.getApplication()).getPhotoDetail(mine.getPhoto().getPuid(), gone);
		assertEquals(-301, gone.await().status);
	}

	@Test
	public void aCommentAfterAReplyRepliesToNoOne() throws Exception {
		User author = Accounts.signedIn();
		FeedItem post = Posts.publish("reply" + System.nanoTime(), "国贸");
		Replies.Reply commented = new Replies.Reply();
		new PhotoApi(org.robolectric.RuntimeEnvironment.getApplication())
				.addPhotoComment(post.getPhoto().getPuid(), "好看", null, commented);
		assertEquals(0, commented.await().status);
		Accounts.signedIn();
		AppHost host = new AppHost();
		Activity detail = openFromSquare(host, 0);

		Feeds.row(host, (RecyclerView) detail.findViewById(R.id.comment_list), 1).performClick();
		((EditText) detail.findViewById(R.id.add_comment_text)).setText("谢谢");
		detail.findViewById(R.id.add_comment_button).performClick();
		host.run(1000);
		assertTrue(AppHost.texts(detail).contains("回复@" + author.getNick() + ":谢谢"));
		detail.findViewById(R.id.tour_pic_comment_layout2).performClick();
		((EditText) detail.findViewById(R.id.add_comment_text)).setText("真美");
		detail.findViewById(R.id.add_comment_button).performClick();
		host.run(1000);
		assertTrue(AppHost.texts(detail).contains("真美"));
	}

	/** The post at position of the Discover tab's square, opened from the start. */
	private static Activity openFromSquare(AppHost host, int position) throws Exception {
		if (host.screens().isEmpty()) {
			host.launch();
			host.run(3000);
			host.screens().get(0).findViewById(R.id.tab_container1).performClick();
			host.run(3000);
		}
		RecyclerView square = (RecyclerView) host.screens().get(0).findViewById(R.id.square_pic_list).findViewById(R.id.scrollview);
		Feeds.row(host, square, position).performClick();
		Activity detail = host.run(2000);
		assertTrue(detail instanceof PhotoDetailActivity);
		return detail;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
