package cn.talvivan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.R;

/** My coins: the balance, the tasks done or to do, a task row opening its screen, a task that earns. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest extends MeTest {

	@Test
	public void coinsShowTheBalanceAndTheTasksThatEarnThem() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		MainActivity main = MeScreens.openMeTab(host);
		Activity coins = MeScreens.tap(host, main.findViewById(R.id.my_bonus_point), 2000);
		assertTrue(coins instanceof MyCoinsActivity);
		// signing in today is a task done; rating the app is one to do
		assertEquals(View.VISIBLE, row(coins, "每日登录").findViewById(R.id.finish_img).getVisibility());
		assertEquals(View.GONE, row(coins, "评价应用").findViewById(R.id.finish_img).getVisibility());

		row(coins, "完善个人资料").performClick();
		assertEquals(MyInformationActivity.class.getName(),
				shadowOf(coins).getNextStartedActivity().getComponent().getClassName());
		row(coins, "评价应用").performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(coins).getNextStartedActivity().getAction());
		host.run(1000);

		// the next start shows the coins: the 100 a new account has, 2 for the login, 10 for rating the app
		AppHost again = new AppHost();
		MainActivity main2 = MeScreens.openMeTab(again);
		assertEquals("112", ((android.widget.TextView) main2.findViewById(R.id.my_bonus_point)
				.findViewById(R.id.description)).getText().toString());
		Activity coins2 = MeScreens.tap(again, main2.findViewById(R.id.my_bonus_point), 2000);
		assertTrue(AppHost.texts(coins2).contains("112"));
		assertEquals(View.VISIBLE, row(coins2, "评价应用").findViewById(R.id.finish_img).getVisibility());
	}

	/** The task row showing title. */
	private static View row(Activity coins, String title) {
		View row = MeScreens.withText(coins, title);
		while (row.findViewById(R.id.finish_img) == null) {
			row = (View) row.getParent();
		}
		return row;
	}
}
