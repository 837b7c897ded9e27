package cn.talvivan.android.local;

import static cn.talvivan.android.local.LocalTaps.find;
import static cn.talvivan.android.local.LocalTaps.tap;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.home.SearchActivity;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.PurePlanListActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SearchTest {

	@Test
	public void activitiesAreSearchedByTextDateAndTheme() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		tap(main, "搜索活动、地点");
		Activity search = host.run(1500);
		assertTrue(search instanceof SearchActivity);

		EditText text = (EditText) search.findViewById(R.id.search_ed);
		text.setText("瑜伽");
		text.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.run(1500);
		find(search, "晨间瑜伽体验课");
		assertNull(LocalTaps.find(search.getWindow().getDecorView(), "羽毛球畅打·周末场"));

		// tomorrow's sessions, then those of one theme
		text.setText("");
		text.onEditorAction(EditorInfo.IME_ACTION_DONE);
		tap(search, "明天");
		host.run(1500);
		find(search, "羽毛球畅打·周末场");
		find(search, "胡同私房菜品鉴");
		assertNull(LocalTaps.find(search.getWindow().getDecorView(), "晨间瑜伽体验课"));
		tap(search, "运动健身");
		host.run(1500);
		find(search, "羽毛球畅打·周末场");
		assertNull(LocalTaps.find(search.getWindow().getDecorView(), "胡同私房菜品鉴"));

		tap(search, "羽毛球畅打·周末场");
		assertTrue(host.run(1500) instanceof ActivDetailActivity);
	}

	@Test
	public void themesAreasAndBannersListTheirActivities() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		tap(main, "活动");
		host.run(500);

		tap(find(LocalTaps.localPage(main, 0), "演出展览"));
		Activity theme = host.run(1500);
		assertTrue(theme instanceof SearchActivity);
		find(theme, "话剧《茶馆》");
		find(theme, "爵士乐现场之夜");
		assertNull(LocalTaps.find(theme.getWindow().getDecorView(), "晨间瑜伽体验课"));
		theme.finish();

		tap(find(LocalTaps.localPage(main, 0), "三里屯"));
		Activity area = host.run(1500);
		find(area, "羽毛球畅打·周末场");
		find(area, "爵士乐现场之夜");
		assertNull(LocalTaps.find(area.getWindow().getDecorView(), "话剧《茶馆》"));
		area.finish();

		LocalTaps.tapBanner(main, "周末遛娃好去处");
		Activity list = host.run(1500);
		assertTrue(list instanceof PurePlanListActivity);
		find(list, "周末亲子手工坊");
		find(list, "社区公益读书会");
		tap(list, "周末亲子手工坊");
		assertTrue(host.run(1500) instanceof ActivDetailActivity);
	}
}
