package cn.talvivan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.api.UserApi;
import cn.talvivan.model.User;

/** Notifications: the list a push opens, the one of the messages tab, each row opening what it is about. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends MeTest {

	@Test
	public void aNewFollowerIsNotifiedAndTheRowsOpenTheFollowersPage() throws Exception {
		User me = Accounts.signedIn();
		User fan = Accounts.signedIn();
		Replies.Reply followed = new Replies.Reply();
		new UserApi(RuntimeEnvironment.getApplication()).addFocusV6(me.getUuid(), followed);
		assertEquals(0, followed.await().status);
		TalvivanApp.getInstance().setCurrentUser(me);

		AppHost host = new AppHost();
		Activity main = MeScreens.launch(host);
		// a push about notifications opens the main screen with this jump
		main.startActivity(new Intent(main, MainActivity.class)
				.putExtra(MainActivity.JUMP_PAGE_KEY, MainActivity.ME_NOTIFY_PAGE));
		MeScreens.waitForSplash(host);
		Activity list = MeScreens.screen(host, SettingNotifyListActivity.class);
		assertTrue(AppHost.texts(list).contains(fan.getNick()));
		Activity home = MeScreens.tap(host, MeScreens.tappable(MeScreens.withText(list, "关注了你")), 2500);
		assertTrue(home instanceof UserHomeActivity);
		assertTrue(AppHost.texts(home).contains(fan.getNick()));

		// the notifications row of the messages tab
		main.findViewById(R.id.tab_container3).performClick();
		host.run(1500);
		Activity inform = MeScreens.tap(host, main.findViewById(R.id.lay_inform), 2500);
		assertTrue(inform instanceof UserInformActivity);
		// a follow is about no photo and no invitation: the row keeps no picture slot
		View row = MeScreens.tappable(MeScreens.withText(inform, "关注了你"));
		assertEquals(View.GONE, row.findViewById(R.id.inform_image).getVisibility());
		Activity home2 = MeScreens.tap(host, MeScreens.tappable(MeScreens.withText(inform, "关注了你")), 2500);
		assertTrue(home2 instanceof UserHomeActivity);
		assertTrue(home2 != home && AppHost.texts(home2).contains(fan.getNick()));
	}
}
