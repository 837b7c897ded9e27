package cn.talvivan.android.local;

import static cn.talvivan.android.local.LocalTaps.find;
import static cn.talvivan.android.local.LocalTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.talvivan.android.AppHost;
import cn.talvivan.android.FragmentTitlePagerAdapter;
import cn.talvivan.android.R;
import cn.talvivan.android.user.OrderDetailActivity;
import cn.talvivan.android.user.OrderListActivity;
import cn.talvivan.android.user.TicketListActivity;
import cn.talvivan.customui.PullToRefreshRecyclerView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OrdersTest {

	@Test
	public void myOrdersAndETicketsOpenTheirDetailAndAnUnpaidOrderIsDeleted() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		LocalTaps.order("a1007", 4);
		LocalTaps.order("a1004", 2);

		Activity orders = LocalTaps.openMine(host, main, "我的订单");
		assertTrue(orders instanceof OrderListActivity);
		View all = page(orders, 0);
		find(all, "社区公益读书会");
		find(all, "爵士乐现场之夜");

		tap(rowOf(find(all, "社区公益读书会")));
		Activity detail = host.run(1000);
		assertTrue(detail instanceof OrderDetailActivity);
		find(detail, "订单详情");
		detail.finish();
		host.run(500);

		tap(orders, "管理");
		host.run(500);
		View unpaidRow = rowOf(find(all, "爵士乐现场之夜"));
		tap(unpaidRow.findViewById(R.id.order_delete));
		LocalTaps.confirm();
		host.run(2000);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(LocalTaps.find(page(orders, 0), "爵士乐现场之夜"));
		orders.finish();
		host.run(500);

		Activity tickets = LocalTaps.openMine(host, main, "我的电子票");
		assertTrue(tickets instanceof TicketListActivity);
		tap(rowOf(find(tickets, "社区公益读书会")));
		Activity eTicket = host.run(1000);
		find(eTicket, "电子票详情");
		assertTrue(((TextView) eTicket.findViewById(R.id.order_info_text)).getText().toString().matches("电子票验证码：\\d{8}"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void theOrderListStopsAskingForMoreAtItsEnd() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		for (int i = 0; i < 11; i++) {
			LocalTaps.order("a1008", 0);
		}
		Activity orders = LocalTaps.openMine(host, main, "我的订单");
		RecyclerView list = ((PullToRefreshRecyclerView) page(orders, 0).findViewById(R.id.fragment_common_list))
				.getRefreshableView();
		// a page of ten, then the last order, then a page with none: the list says there is no more
		for (int i = 0; i < 2; i++) {
			list.smoothScrollBy(0, 20000);
			host.run(1000);
		}
		assertTrue(AppHost.texts(orders).contains("没有更多了"));
	}

	/** The page of the order list's tab. */
	static View page(Activity orders, int tab) {
		ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
		return ((FragmentTitlePagerAdapter) pager.getAdapter()).getItem(tab).getView();
	}

	/** The order row a view is in. */
	static View rowOf(View view) {
		View v = view;
		while (v.getId() != R.id.main_root) {
			v = (View) v.getParent();
		}
		return v;
	}
}
