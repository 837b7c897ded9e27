package cn.talvivan.android.tourpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.Replies;
import cn.talvivan.android.home.TourPicSearchActivity;
import cn.talvivan.api.PhotoApi;

@RunWith(RobolectricTestRunner.class)
public class PlacePhotosTest {

	/** The app keeps its user in a store that outlives one test's application: signed out again. */
	@After
	public void signOut() {
		TalvivanApp.getInstance().setCurrentUser(null);
	}

	@Test
	public void searchAPlaceAndAnActivitysPhotos() throws Exception {
		Accounts.signedIn();
		String tag = "place" + System.nanoTime();
		String place = "什刹海" + tag;
		Posts.publish(tag + " lake", place);
		Posts.publish(tag + " elsewhere", "外滩");
		Replies.Reply live = new Replies.Reply();
		String picture = "http://" + System.getProperty("talvivan.server") + "/img/" + tag + ".png";
		new PhotoApi(RuntimeEnvironment.getApplication()).publishPhoto(1, Arrays.asList(picture), "三里屯",
				tag + " live", "a1002", live);
		assertEquals(0, live.await().status);

		AppHost host = new AppHost();
		Activity main = host.launch();
		host.run(3000);
		main.findViewById(R.id.tab_container1).performClick();
		host.run(2000);
		main.findViewById(R.id.fragment1).findViewById(R.id.left_img_area).performClick();
		Activity search = host.run(1000);
		assertTrue(search instanceof TourPicSearchActivity);
		((EditText) search.findViewById(R.id.search_edit)).setText(place);
		search.findViewById(R.id.header_right_image).performClick();
		Activity found = host.run(3000);
		assertTrue(found instanceof TourPicListActivity);
		assertTrue(AppHost.texts(found).contains(place));
		List<String> posts = Feeds.texts(host, list(found), R.id.tour_pic_content);
		assertEquals(Arrays.asList(tag + " lake"), posts);

		// an activity's photos, as its detail screen opens them
		TourPicListActivity.start(found, 7, "a1002");
		Activity activity = host.run(3000);
		assertTrue(AppHost.texts(activity).contains("活动实况"));
		posts = Feeds.texts(host, list(activity), R.id.tour_pic_content);
		assertTrue(posts.contains(tag + " live"));
		assertFalse(posts.contains(tag + " lake"));
	}

	private static RecyclerView list(Activity activity) {
		return (RecyclerView) activity.findViewById(R.id.pic_list).findViewById(R.id.scrollview);
	}
}
