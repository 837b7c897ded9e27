package cn.talvivan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.InviteListFragment;
import cn.talvivan.android.tourpic.UserPhotoListFragment;
import cn.talvivan.model.User;

/** My lists from the Me tab: my activities (started, joined) and my album, whose menu opens my messages. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends MeTest {

	@Test
	public void myActivitiesAndMyAlbumShowMyLists() throws Exception {
		User me = Accounts.signedIn();
		AppHost host = new AppHost();
		MainActivity main = MeScreens.openMeTab(host);

		Activity activities = MeScreens.tap(host, main.findViewById(R.id.my_invitation), 1500);
		assertTrue(activities instanceof MyActivitiesActivity);
		assertTrue(AppHost.texts(activities).contains("我发起的"));
		// the tab, around its title
		((View) MeScreens.withText(activities, "我参加的").getParent()).performClick();
		host.run(1000);
		assertEquals(1, ((ViewPager) activities.findViewById(R.id.viewpager_tourpic)).getCurrentItem());
		List<Integer> lists = new ArrayList<>();
		for (Fragment f : ((FragmentActivity) activities).getSupportFragmentManager().getFragments()) {
			lists.add(f.getArguments().getInt(InviteListFragment.KEY_SEARCH_TYPE));
		}
		assertTrue(lists.contains(InviteListFragment.SEARCH_MY_PLAN));
		assertTrue(lists.contains(InviteListFragment.SEARCH_MY_JOINED_PLAN));
		activities.finish();
		host.run(500);

		Activity album = MeScreens.tap(host, main.findViewById(R.id.my_album), 1500);
		assertTrue(AppHost.texts(album).contains("相册"));
		Fragment photos = ((FragmentActivity) album).getSupportFragmentManager().findFragmentById(R.id.base_container);
		assertTrue(photos instanceof UserPhotoListFragment);
		assertEquals(me.getUuid(), photos.getArguments().getString(UserPhotoListFragment.KEY_INTENT_UUID));
		album.findViewById(R.id.menu_img_area).performClick();
		shadowOf(MeScreens.dialog()).clickOnItem(0);
		Activity messages = host.run(1500);
		assertTrue(messages instanceof UserInformActivity);
		assertTrue(AppHost.texts(messages).contains("消息列表"));
	}
}
