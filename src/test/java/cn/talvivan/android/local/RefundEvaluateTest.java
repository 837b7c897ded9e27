package cn.talvivan.android.local;

import static cn.talvivan.android.local.LocalTaps.find;
import static cn.talvivan.android.local.LocalTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies;
import cn.talvivan.android.plan.ApplyRefundOrderActivity;
import cn.talvivan.android.plan.PlanEvaluateActivity;
import cn.talvivan.api.ActivityApi;
import cn.talvivan.model.OrderDetail;
import cn.talvivan.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class RefundEvaluateTest {

	@Test
	public void aRefundIsAskedFromTheOrderDetailWithAReason() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		String ouid = LocalTaps.order("a1007", 4);

		Activity orders = LocalTaps.openMine(host, main, "我的订单");
		tap(OrdersTest.rowOf(find(OrdersTest.page(orders, 0), "社区公益读书会")));
		Activity detail = host.run(1000);
		tap(detail, "支持退款");
		Activity refund = host.run(1000);
		assertTrue(refund instanceof ApplyRefundOrderActivity);

		tap(refund, "发送");
		assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
		LocalTaps.type(refund, R.id.input, "临时有事去不了");
		tap(refund, "发送");
		host.run(1500);
		assertTrue(refund.isFinishing());

		assertEquals(2, order(ouid).getInt("RefundStatus"));
		find(OrdersTest.page(orders, 3), "社区公益读书会");
	}

	@Test
	public void anOrderIsEvaluatedWithStarsAndWords() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		String ouid = LocalTaps.order("a1007", 4);

		Activity orders = LocalTaps.openMine(host, main, "我的订单");
		tap(orders, "待评价");
		View row = OrdersTest.rowOf(find(OrdersTest.page(orders, 2), "社区公益读书会"));
		tap(row.findViewById(R.id.valuate));
		Activity evaluate = host.run(1000);
		assertTrue(evaluate instanceof PlanEvaluateActivity);

		((RatingBar) evaluate.findViewById(R.id.evaluate_rating)).setRating(4);
		LocalTaps.type(evaluate, R.id.evaluate_content_et, "绘本很有趣，孩子很喜欢");
		tap(evaluate, R.id.submit);
		host.run(1500);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertTrue(evaluate.isFinishing());
		assertEquals(1, order(ouid).getInt("IsEvaluated"));
		host.run(1500);
		find(OrdersTest.page(orders, 0), "已评价");
	}

	@Test
	public void anEvaluationNeedsAStarAndEightCharacters() throws Exception {
		AppHost host = new AppHost();
		LocalTaps.startSignedIn(host);
		String ouid = LocalTaps.order("a1007", 4);
		Replies.Reply detail = new Replies.Reply();
		new ActivityApi(RuntimeEnvironment.getApplication()).getOrderDetail(ouid, detail);
		PlanEvaluateActivity.start(host.top(), CommonUtils.fromJson(detail.await().data.toString(), OrderDetail.class));
		Activity evaluate = host.run(1000);

		LocalTaps.type(evaluate, R.id.evaluate_content_et, "好玩好玩好玩好");
		((RatingBar) evaluate.findViewById(R.id.evaluate_rating)).setRating(5);
		assertFalse(evaluate.findViewById(R.id.submit).isEnabled());
		tap(evaluate, R.id.submit);

		((RatingBar) evaluate.findViewById(R.id.evaluate_rating)).setRating(0);
		LocalTaps.type(evaluate, R.id.evaluate_content_et, "好玩好玩好玩好玩");
		tap(evaluate, R.id.submit);
		assertEquals("还没给活动评分呢", ShadowToast.getTextOfLatestToast());
		host.run(1000);
		assertEquals(0, order(ouid).getInt("IsEvaluated"));
	}

	/** The order as the server keeps it now. */
	private static JSONObject order(String ouid) throws Exception {
		Replies.Reply detail = new Replies.Reply();
		new ActivityApi(RuntimeEnvironment.getApplication()).getOrderDetail(ouid, detail);
		return detail.await().data.getJSONObject("Order");
	}
}
