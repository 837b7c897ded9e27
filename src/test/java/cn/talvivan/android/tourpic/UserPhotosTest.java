package cn.talvivan.android.tourpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.Replies;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.model.FeedItem;
import cn.talvivan.util.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class UserPhotosTest {

	/** The app keeps its user in a store that outlives one test's application: signed out again. */
	@After
	public void signOut() {
		TalvivanApp.getInstance().setCurrentUser(null);
	}

	@Test
	public void timelinePagerLikeDeleteAndAVideo() throws Exception {
		Accounts.signedIn();
		String tag = "mine" + System.nanoTime();
		Replies.Reply video = new Replies.Reply();
		String videoUrl = "http://" + System.getProperty("talvivan.server") + "/img/" + tag + ".mp4";
		new PhotoApi(RuntimeEnvironment.getApplication()).publishPhoto(2, Arrays.asList(videoUrl), "国贸", tag + " video", null, video);
		assertEquals(0, video.await().status);
		FeedItem pictures = Posts.publish(tag, "国贸");

		AppHost host = new AppHost();
		Activity main = host.launch();
		host.run(3000);
		main.findViewById(R.id.tab_container4).performClick();
		host.run(2000);
		main.findViewById(R.id.my_album).performClick();
		Activity album = host.run(3000);
		assertTrue(album instanceof cn.talvivan.android.user.UserSingleFragmentActivity);
		RecyclerView timeline = (RecyclerView) album.findViewById(R.id.pic_list).findViewById(R.id.scrollview);
		assertEquals(tag, Feeds.text(host, timeline, 0, R.id.tour_pic_content));
		assertEquals(tag + " video", Feeds.text(host, timeline, 1, R.id.tour_pic_content));

		// the pictures, full screen: liked there, then deleted
		Feeds.row(host, timeline, 0).findViewById(R.id.cover_pic).findViewWithTag("0").performClick();
		Activity pager = host.run(2000);
		assertTrue(pager instanceof ViewMyPhotoActivity);
		assertTrue(AppHost.texts(pager).contains("于 国贸"));
		pager.findViewById(R.id.photo_praise).performClick();
		host.run(1000);
		assertEquals("1", ((TextView) pager.findViewById(R.id.photo_praise_num)).getText().toString());
		assertEquals(1, Posts.detail(pictures.getPhoto().getPuid()).getPhoto().getLikeNum());
		pager.findViewById(R.id.menu_img_area).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(1000);
		assertTrue(pager.isFinishing());
		assertEquals(1, Posts.mine().size());

		// the video, fetched from the server and played
		Feeds.row(host, timeline, 1).findViewById(R.id.cover_pic).findViewWithTag("0").performClick();
		Activity player = host.run(2000);
		assertTrue(player instanceof VideoPlayerActivity);
		File cached = new File(FileUtil.getVideoCachePath(videoUrl));
		assertTrue(cached.length() > 0);
		assertEquals(cached.getPath(), shadowOf((VideoView) player.findViewById(R.id.video_player)).getVideoPath());
	}
}
