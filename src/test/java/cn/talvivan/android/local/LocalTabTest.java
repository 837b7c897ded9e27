package cn.talvivan.android.local;

import static cn.talvivan.android.local.LocalTaps.find;
import static cn.talvivan.android.local.LocalTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.talvivan.android.AppHost;
import cn.talvivan.android.home.FocusMoreActivity;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.user.SelectCityActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LocalTabTest {

	/** The chosen city stays in the app's stores: the tests after this one start afresh. */
	@After
	public void letTheCityGo() throws Exception {
		AppHost.newProcess();
	}

	@Test
	public void theLocalTabShowsItsFeedAndFocusAndFollowsTheCity() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);

		// the activities page: banners, business areas, a row per theme
		tap(main, "活动");
		host.run(500);
		find(main, "热门商圈");
		find(main, "羽毛球畅打·周末场");
		LocalTaps.tapBanner(main, "周末来三里屯打羽毛球");
		Activity banner = host.run(1500);
		assertTrue(banner instanceof ActivDetailActivity);
		find(banner, "羽毛球畅打·周末场");
		banner.finish();
		host.run(500);

		// the focus page: the merchants of each local theme, and all of a theme's
		tap(main, "关注");
		host.run(500);
		tap(find(LocalTaps.localPage(main, 1), "更多"));
		Activity more = host.run(1500);
		assertTrue(more instanceof FocusMoreActivity);
		find(more, "运动健身");
		find(more, "活力羽毛球馆");
		more.finish();
		host.run(500);

		tap(main, "北京");
		Activity cities = host.run(1000);
		assertTrue(cities instanceof SelectCityActivity);
		LocalTaps.tapRow(cities, "上海市");
		host.run(2500);
		assertEquals(main, host.top());
		find(main, "上海");
		find(LocalTaps.localPage(main, 0), "外滩夜跑");
		assertNull(LocalTaps.find(LocalTaps.localPage(main, 0), "羽毛球畅打·周末场"));
	}
}
