package cn.talvivan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
import cn.talvivan.android.tourpic.AllPraiseListActivity;
import cn.talvivan.android.user.settings.UserSettingsActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.model.User;

/** The Me tab (tab 4 after login): my info, counts and the rows that open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends MeTest {

	@Test
	public void meTabShowsMyInfoAndCountsAndEachRowOpensItsScreen() throws Exception {
		User visitor = Accounts.signedIn();
		User me = Accounts.signedIn();
		visit(visitor, me);

		AppHost host = new AppHost();
		MainActivity main = MeScreens.openMeTab(host);
		assertTrue(AppHost.texts(main).contains(me.getNick()));
		// the visit is counted on the visitors row, from the red dot
		assertTrue(AppHost.texts(main).contains("+1"));

		Object[][] rows = {{R.id.my_information, MyInformationActivity.class}, {R.id.my_order, OrderListActivity.class},
				{R.id.my_ticket, TicketListActivity.class}, {R.id.my_album, UserSingleFragmentActivity.class},
				{R.id.my_invitation, MyActivitiesActivity.class}, {R.id.my_bonus_point, MyCoinsActivity.class},
				{R.id.my_setting, UserSettingsActivity.class}};
		for (Object[] row : rows) {
			main.findViewById((int) row[0]).performClick();
			Intent opened = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
		}

		Activity visitors = MeScreens.tap(host, main.findViewById(R.id.my_visitors), 2000);
		assertTrue(visitors instanceof AllPraiseListActivity);
		assertTrue(AppHost.texts(visitors).contains(visitor.getNick()));
	}

	/** visitor opens host's page (the call the profile screen makes), signed in on this device meanwhile. */
	static void visit(User visitor, User host) throws Exception {
		User current = TalvivanApp.getInstance().getCurrentUser();
		TalvivanApp.getInstance().setCurrentUser(visitor);
		Replies.Reply visited = new Replies.Reply();
		new UserApi(RuntimeEnvironment.getApplication()).addRecentVisit(host.getUuid(), visited);
		assertEquals(0, visited.await().status);
		TalvivanApp.getInstance().setCurrentUser(current);
	}
}
