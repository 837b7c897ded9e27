package cn.talvivan.android.user;

import org.junit.After;
import org.junit.Before;

import cn.talvivan.android.AppHost;

/**
 * The Me tab's tests, each on an app of its own: the app keeps its prefs in singletons bound to
 * the first context they see, which outlive one test's application under Robolectric; they are
 * let go before and after each test, so no signed-in user or red dot passes to the next test.
 */
abstract class MeTest {

	@Before
	@After
	public void forgetTheAppsSingletons() throws Exception {
		AppHost.newProcess();
	}
}
