package cn.talvivan.android.tourpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.model.City2;
import cn.talvivan.model.FeedItem;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

	/** The app keeps its user in a store that outlives one test's application: signed out again. */
	@After
	public void signOut() {
		TalvivanApp.getInstance().setCurrentUser(null);
	}

	@Test
	public void feedsPageAndALikeFromTheSquareCounts() throws Exception {
		Accounts.signedIn();
		String tag = "discover" + System.nanoTime();
		City2 shanghai = new City2();
		shanghai.setCityId(310000);
		TalvivanApp.getInstance().setCurrentCity(shanghai);
		Posts.publish(tag + " shanghai", "外滩");
		TalvivanApp.getInstance().setCurrentCity(null);
		FeedItem first = Posts.publish(tag + " 0", "三里屯");
		for (int i = 1; i < 12; i++) {
			Posts.publish(tag + " " + i, "三里屯");
		}
		Accounts.signedIn();

		AppHost host = new AppHost();
		Activity main = host.launchPastWelcome();
		main.findViewById(R.id.tab_container1).performClick();
		host.until(() -> count(main.findViewById(R.id.square_pic_list)) >= 10
				&& list(main.findViewById(R.id.square_pic_list)).getChildCount() > 0, 10000);

		// the square, newest first, ten a page; the end of the list brings the next page
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_tourpic);
		assertEquals(1, pager.getCurrentItem());
		RecyclerView square = list(main.findViewById(R.id.square_pic_list));
		assertEquals(tag + " 11", Feeds.text(host, square, 0, R.id.tour_pic_content_square));
		assertEquals(10, square.getAdapter().getItemCount());
		square.smoothScrollToPosition(9);
		host.until(() -> square.getAdapter().getItemCount() > 10, 10000);
		assertEquals(tag + " 1", Feeds.text(host, square, 10, R.id.tour_pic_content_square));
		assertEquals(tag + " 0", Feeds.text(host, square, 11, R.id.tour_pic_content_square));

		Feeds.row(host, square, 11).findViewById(R.id.prase_view_square).performClick();
		host.until(() -> {
			RecyclerView.ViewHolder row = square.findViewHolderForAdapterPosition(11);
			return row != null && "1".equals(((TextView) row.itemView.findViewById(R.id.tour_pic_like_number)).getText().toString());
		}, 10000);
		assertEquals("1", Feeds.text(host, square, 11, R.id.tour_pic_like_number));
		assertEquals(1, Posts.detail(first.getPhoto().getPuid()).getLikeType());

		// hot: pulled again, the liked post comes before the others
		pager.setCurrentItem(0);
		host.until(() -> page(main, TourPicListFragment.TYPE_HOT) != null, 10000);
		PullToRefreshRecyclerView hotView = (PullToRefreshRecyclerView) page(main, TourPicListFragment.TYPE_HOT).findViewById(R.id.pic_list);
		hotView.setRefreshing();
		host.until(() -> !hotView.isRefreshing(), 10000);
		List<String> hot = Feeds.texts(host, list(hotView), R.id.tour_pic_content);
		assertTrue(hot.indexOf(tag + " 0") < hot.indexOf(tag + " 11"));

		// same city: Beijing's posts only
		pager.setCurrentItem(2);
		host.until(() -> page(main, TourPicListFragment.TYPE_SAME_CITY) != null
				&& count(page(main, TourPicListFragment.TYPE_SAME_CITY).findViewById(R.id.pic_list)) > 0, 10000);
		List<String> local = Feeds.texts(host, list(page(main, TourPicListFragment.TYPE_SAME_CITY).findViewById(R.id.pic_list)), R.id.tour_pic_content);
		assertEquals(tag + " 11", local.get(0));
		assertFalse(local.contains(tag + " shanghai"));
	}

	/** The view of the tab's list of the given type. */
	private static View page(Activity main, int type) {
		for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (tab instanceof TourPicTabFragment) {
				for (Fragment f : tab.getChildFragmentManager().getFragments()) {
					if (f instanceof TourPicListFragment && f.getArguments().getInt(TourPicListFragment.KEY_INTENT_FLAG) == type) {
						return f.getView();
					}
				}
			}
		}
		return null;
	}

	/** How many rows the list holds, 0 while it is not there. */
	private static int count(View pullToRefresh) {
		return pullToRefresh == null || list(pullToRefresh).getAdapter() == null ? 0 : list(pullToRefresh).getAdapter().getItemCount();
	}

	private static RecyclerView list(View pullToRefresh) {
		return (RecyclerView) pullToRefresh.findViewById(R.id.scrollview);
	}
}
