package cn.talvivan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.home.NearbyTalvivanActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.model.User;

/** Find people: recommended users, the user search, people nearby; each opens the user's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class FindPeopleTest extends MeTest {

	@Test
	public void peopleAreRecommendedSearchedAndFoundNearby() throws Exception {
		User me = Accounts.signedIn();
		User other = Accounts.signedIn();
		other.setNick("山那边的人");
		other.setSignature("周末一起爬山");
		UserApi api = new UserApi(RuntimeEnvironment.getApplication());
		Replies.Reply updated = new Replies.Reply();
		api.updateUserInfo(other, updated);
		assertEquals(0, updated.await().status);

		AppHost host = new AppHost();
		Activity main = MeScreens.launch(host);
		// the other user, on this device where the position is known now, looked for people
		// nearby, which leaves their position on the server
		Replies.Reply nearby = new Replies.Reply();
		api.getNearbyRecommend("", nearby);
		assertEquals(0, nearby.await().status);
		TalvivanApp.getInstance().setCurrentUser(me);
		// the contact book's follow button opens it
		main.startActivity(new Intent(main, AddFollowActivity.class));
		Activity add = host.run(2500);
		assertTrue(add instanceof AddFollowActivity);
		// recommended: someone of my city I don't follow yet
		assertTrue(AppHost.texts(add).containsAll(Arrays.asList("山那边的人", "同城")));

		Activity search = MeScreens.tap(host, add.findViewById(R.id.menu_img_area), 1000);
		EditText text = (EditText) search.findViewById(R.id.search_edit);
		text.setText("山那边");
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		host.run(1500);
		Activity page = MeScreens.tap(host, MeScreens.tappable(MeScreens.withText(search, "山那边的人")), 2000);
		assertTrue(page instanceof UserHomeActivity);
		assertTrue(AppHost.texts(page).contains("山那边的人"));
		page.finish();
		search.finish();
		host.run(500);

		Activity near = MeScreens.tap(host, add.findViewById(R.id.lay_nearby_talvivan), 2500);
		assertTrue(near instanceof NearbyTalvivanActivity);
		// the row: the nick, and under it the signature
		assertTrue(AppHost.texts(near).containsAll(Arrays.asList("山那边的人", "周末一起爬山")));
		Activity page2 = MeScreens.tap(host, MeScreens.tappable(MeScreens.withText(near, "山那边的人")), 2000);
		assertTrue(page2 instanceof UserHomeActivity);
		assertTrue(page2 != page && AppHost.texts(page2).contains("山那边的人"));

		// the session ends on the server: a pull-down it refuses still ends the refresh
		Replies.Reply out = new Replies.Reply();
		api.logout(me.getUuid(), me.getCid(), out);
		assertEquals(0, out.await().status);
		PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) add.findViewById(R.id.fragment_common_list);
		list.setRefreshing();
		host.run(2000);
		assertFalse(list.isRefreshing());
	}

	@Test
	public void peopleNearbyComeAPageAtATime() throws Exception {
		User me = Accounts.signedIn();
		AppHost host = new AppHost();
		Activity main = MeScreens.launch(host);
		// eleven more people here, more than a page of ten
		UserApi api = new UserApi(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 11; i++) {
			Accounts.signedIn();
			Replies.Reply nearby = new Replies.Reply();
			api.getNearbyRecommend("", nearby);
			assertEquals(0, nearby.await().status);
		}
		TalvivanApp.getInstance().setCurrentUser(me);
		main.startActivity(new Intent(main, NearbyTalvivanActivity.class));
		Activity near = host.run(2500);
		RecyclerView list = ((PullToRefreshRecyclerView) near.findViewById(R.id.fragment_common_list)).getRefreshableView();
		list.smoothScrollBy(0, 20000);
		host.run(1500);
		// the second page came after the first: more than ten rows and the footer
		assertTrue(String.valueOf(list.getAdapter().getItemCount()), list.getAdapter().getItemCount() > 11);
	}

	@Test
	public void aSecondSearchStartsFromTheTop() throws Exception {
		String tag = Accounts.newPhone().substring(7);
		UserApi api = new UserApi(RuntimeEnvironment.getApplication());
		for (String nick : new String[] {"海边" + tag, "小雨" + tag}) {
			User user = Accounts.signedIn();
			user.setNick(nick);
			Replies.Reply updated = new Replies.Reply();
			api.updateUserInfo(user, updated);
			assertEquals(0, updated.await().status);
		}
		Accounts.signedIn();
		AppHost host = new AppHost();
		Activity main = MeScreens.launch(host);
		main.startActivity(new Intent(main, AddFollowActivity.class));
		Activity add = host.run(1500);
		Activity search = MeScreens.tap(host, add.findViewById(R.id.menu_img_area), 1000);
		EditText text = (EditText) search.findViewById(R.id.search_edit);
		for (String word : new String[] {"海边" + tag, "小雨" + tag}) {
			text.setText(word);
			text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
			host.run(1500);
			// the search box and a row show it
			assertEquals(2, Collections.frequency(AppHost.texts(search), word));
		}
	}
}
