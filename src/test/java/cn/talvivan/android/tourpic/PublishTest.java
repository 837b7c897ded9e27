package cn.talvivan.android.tourpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.Post;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	/** The app keeps its user in a store that outlives one test's application: signed out again. */
	@After
	public void signOut() {
		TalvivanApp.getInstance().setCurrentUser(null);
	}

	@Test
	public void picturesWithAPlaceAndAPlan() throws Exception {
		User me = Accounts.signedIn();
		Device.pictures(3);
		AppHost host = new AppHost();
		openMediaChoice(host, 1);
		Activity wall = host.top();
		assertTrue(wall instanceof PhotoWallActivity);
		GridView grid = (GridView) wall.findViewById(R.id.photo_wall_grid);
		for (int i = 1; i <= 3; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
		}
		wall.findViewById(R.id.photo_wall_done).performClick();
		Activity create = host.screens().get(host.screens().size() - 2);
		AppHost.returnResult(wall, create);
		host.run(1000);
		assertEquals(3 + 1, pictureBlocks(create).getChildCount());

		// the first picture viewed, and removed there
		removeFirstPicture(host, create);
		assertEquals(2 + 1, pictureBlocks(create).getChildCount());

		place(host, create, "故宫", "故宫博物院", "北京市东城区景山前街4号");

		// a plan: none of mine yet, so one found by the search
		((View) create.findViewById(R.id.tour_pic_link_plan).getParent()).performClick();
		Activity myPlans = host.run(2000);
		assertTrue(myPlans instanceof SelectMyPlanActivity);
		myPlans.findViewById(R.id.lay_search).performClick();
		Activity search = host.run(1000);
		((EditText) search.findViewById(R.id.search_edit)).setText("三里屯");
		search.findViewById(R.id.header_right_menu).performClick();
		host.run(2000);
		Feeds.rowShowing(host, (RecyclerView) search.findViewById(R.id.recyclerView), "羽毛球畅打·周末场")
				.findViewById(R.id.heart).performClick();
		search.findViewById(R.id.confirm).performClick();
		AppHost.returnResult(search, myPlans);
		AppHost.returnResult(myPlans, create);
		host.run(1000);
		assertEquals("羽毛球畅打·周末场", ((TextView) create.findViewById(R.id.tour_pic_link_plan_content)).getText().toString());

		((EditText) create.findViewById(R.id.tour_pic_description)).setText("周末打球");
		// the session has ended on the server: the upload is refused, and a second try, signed in again, publishes
		UserApi api = new UserApi(RuntimeEnvironment.getApplication());
		Replies.Reply out = new Replies.Reply();
		api.logout(me.getUuid(), me.getCid(), out);
		assertEquals(0, out.await().status);
		create.findViewById(R.id.header_right_area).performClick();
		host.run(3000);
		assertEquals(create.getString(R.string.upload_failed), ShadowToast.getTextOfLatestToast());
		Replies.Reply again = new Replies.Reply();
		api.login(me.getTelephone(), "secret1", again);
		assertEquals(0, again.await().status);
		TalvivanApp.getInstance().setCurrentUser(CommonUtils.fromJson(again.data.getString("User"), User.class));
		create.findViewById(R.id.header_right_area).performClick();
		Activity done = host.run(5000);
		assertTrue(done instanceof PublishSuccessActivity);
		assertTrue(AppHost.texts(done).contains("周末打球"));

		// on the server: the two pictures, kept and served back, the place and the plan
		FeedItem post = Posts.detail(Posts.mine().get(0).getPhoto().getPuid());
		assertEquals("周末打球", post.getPhoto().getContent());
		assertEquals("故宫博物院", post.getPhoto().getPlaceName());
		assertEquals("羽毛球畅打·周末场", post.getActiv().getTitle());
		assertEquals(2, post.getPhoto().getPhotoUrls().size());
		for (String url : post.getPhoto().getPhotoUrls()) {
			try (InputStream in = new URL(url).openStream()) {
				assertNotNull(ImageIO.read(in));
			}
		}
	}

	@Test
	public void aRecordedVideo() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		Activity main = openMediaChoice(host, 0);
		Activity recorder = host.top();
		assertTrue(recorder instanceof VideoRecorderActivity);
		View control = recorder.findViewById(R.id.record_controller);
		long down = SystemClock.uptimeMillis();
		control.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		host.run(4000);
		control.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
		host.run(500);
		assertTrue(recorder.isFinishing());
		// the device's decoder finds a frame in the recording, for its thumbnail
		String recorded = Uri.parse(shadowOf(recorder).getResultIntent().getStringExtra("URI")).getPath();
		ShadowMediaMetadataRetriever.addFrame(recorded, 1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		AppHost.returnResult(recorder, main);
		Activity create = host.run(1000);
		assertTrue(create instanceof CreateTourPicActivity);

		place(host, create, "天安门", "天安门广场", "北京市东城区东长安街");
		create.findViewById(R.id.header_right_area).performClick();
		Activity done = host.run(5000);
		assertTrue(done instanceof PublishSuccessActivity);
		Post video = Posts.detail(Posts.mine().get(0).getPhoto().getPuid()).getPhoto();
		assertEquals(2, video.getType());
		try (InputStream in = new URL(video.getPhotoUrls().get(0)).openStream()) {
			assertTrue(in.read() >= 0);
		}
	}

	@Test
	public void tenSharedPicturesPublishTheFirstNine() throws Exception {
		Accounts.signedIn();
		Device.pictures(10);
		ArrayList<Uri> shared = new ArrayList<>();
		for (File f : new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM").listFiles()) {
			shared.add(Uri.fromFile(f));
		}
		AppHost host = new AppHost();
		Activity main = host.launch();
		host.run(3000);
		main.startActivity(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
				.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared));
		Activity create = host.run(1000);
		assertTrue(create instanceof CreateTourPicActivity);

		place(host, create, "故宫", "故宫博物院", "北京市东城区景山前街4号");
		create.findViewById(R.id.header_right_area).performClick();
		host.until(() -> host.top() instanceof PublishSuccessActivity, 20000);
		assertTrue(host.top() instanceof PublishSuccessActivity);
		assertEquals(9, Posts.detail(Posts.mine().get(0).getPhoto().getPuid()).getPhoto().getPhotoUrls().size());
	}

	@Test
	public void noPictureIsRefused() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		openMediaChoice(host, 1);
		host.top().findViewById(R.id.photo_wall_back).performClick();
		Activity create = host.run(1000);
		assertTrue(create instanceof CreateTourPicActivity);
		place(host, create, "故宫", "故宫博物院", "北京市东城区景山前街4号");
		create.findViewById(R.id.header_right_area).performClick();
		host.run(2000);
		assertEquals(create.getString(R.string.please_upload_pic), ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof CreateTourPicActivity);
	}

	/** From the start, the Discover tab's camera, and the media choice at index. */
	private static Activity openMediaChoice(AppHost host, int index) throws Exception {
		Activity main = host.launch();
		host.run(3000);
		main.findViewById(R.id.tab_container1).performClick();
		host.run(2000);
		main.findViewById(R.id.fragment1).findViewById(R.id.menu_img_area).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		host.run(2000);
		return main;
	}

	/** The blocks of the screen's picture grid: its pictures, then the one that adds more. */
	static ViewGroup pictureBlocks(Activity screen) {
		return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.select_container)).getChildAt(0);
	}

	/** The first picture of the screen's grid, viewed and removed there. */
	static void removeFirstPicture(AppHost host, Activity screen) throws Exception {
		pictureBlocks(screen).getChildAt(0).findViewById(R.id.image).performClick();
		Activity viewer = host.run(1000);
		assertTrue(viewer instanceof ViewTourPicActivity);
		viewer.findViewById(R.id.view_tour_pic_delete).performClick();
		AppHost.returnResult(viewer, screen);
		host.run(1000);
	}

	/** Where: the place searched by keyword and picked from the list, which shows its address under its name. */
	private static void place(AppHost host, Activity create, String keyword, String name, String address) throws Exception {
		((View) create.findViewById(R.id.tour_pic_where).getParent()).performClick();
		Activity places = host.run(2000);
		assertTrue(places instanceof PoiKeywordSearchActivity);
		((EditText) places.findViewById(R.id.search_location)).setText(keyword);
		host.run(2000);
		View row = Feeds.rowShowing(host, (RecyclerView) places.findViewById(R.id.scrollview), name);
		assertEquals(address, ((TextView) row.findViewById(R.id.poi_place)).getText().toString());
		row.performClick();
		AppHost.returnResult(places, create);
		host.run(1000);
		assertEquals(name, ((TextView) create.findViewById(R.id.tour_pic_where_name)).getText().toString());
	}
}
