package cn.talvivan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talvivan.android.user.RegisterActivity;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	@Test
	public void startShowsTheLocalTabFilledFromTheServer() throws Exception {
		AppHost host = new AppHost();
		Activity main = host.launch();
		host.run(5000);

		assertTrue(main instanceof MainActivity);
		assertEquals(View.VISIBLE, page(main, R.id.fragment2).getVisibility());
		// the business areas of the seed's city come from /v61/local/activ/list/
		assertTrue(AppHost.texts(main).contains("三里屯"));
	}

	@Test
	public void tabsSwitchAndTheLoginTabsAskToRegister() throws Exception {
		AppHost host = new AppHost();
		Activity main = host.launch();
		host.run(3000);

		main.findViewById(R.id.tab_container1).performClick();
		host.run(1000);
		assertEquals(View.VISIBLE, page(main, R.id.fragment1).getVisibility());
		assertEquals(View.GONE, page(main, R.id.fragment2).getVisibility());

		main.findViewById(R.id.tab_container4).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(View.VISIBLE, page(main, R.id.fragment1).getVisibility());
	}

	/** The view of the tab page that the main screen put into container. */
	private static View page(Activity main, int container) {
		return ((ViewGroup) main.findViewById(container)).getChildAt(0);
	}
}
