package cn.talvivan.android.local;

import static cn.talvivan.android.local.LocalTaps.find;
import static cn.talvivan.android.local.LocalTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.talvivan.android.plan.PayConfirmActivity;
import cn.talvivan.android.user.AddressListActivity;
import cn.talvivan.android.user.OrderDetailActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.api.UserApi;
import cn.talvivan.model.Address2;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BuyTicketsTest {

	@Test
	public void aFreeOrderCompletes() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		Activity detail = LocalTaps.openActivity(host, main, "社区公益读书会");

		tap(detail, R.id.add_num);
		tap(detail, "立即报名");
		Activity paid = host.run(2000);

		assertTrue(paid instanceof OrderDetailActivity);
		find(paid, "支付成功");
		find(paid, "免费");
		assertEquals(View.VISIBLE, paid.findViewById(R.id.payment_success_layout).getVisibility());
	}

	@Test
	public void aPaidOrderGoesToThePayStandInAndStaysUnpaid() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		Address2 home = new Address2();
		home.setName("王小明");
		home.setTelephone("13800138000");
		home.setCityId(110000);
		home.setAddrDetail("东城区交道口南大街1号");
		Replies.Reply added = new Replies.Reply();
		new UserApi(RuntimeEnvironment.getApplication()).addAddress(home, added);
		assertEquals(0, added.await().status);

		// two tickets of the first session; the theatre mails them and wants both buyers' real names
		Activity detail = LocalTaps.openActivity(host, main, "话剧《茶馆》");
		tap(detail, R.id.add_num);
		tap(detail, R.id.add_num);
		tap(detail, "立即购买");
		Activity confirm = host.run(1000);
		assertTrue(confirm instanceof PayConfirmActivity);
		find(confirm, "￥360.0");

		tap(confirm, R.id.address);
		Activity addresses = host.run(1500);
		assertTrue(addresses instanceof AddressListActivity);
		tap(addresses, "王小明");
		AppHost.returnResult(addresses, confirm);
		host.run(500);
		find(confirm, "东城区交道口南大街1号");

		ViewGroup forms = (ViewGroup) confirm.findViewById(R.id.real_info_View);
		String[][] buyers = {{"王小明", "110105198001010016", "13800138000"}, {"李小红", "110105199003070025", "13900139000"}};
		int form = 0;
		for (int i = 0; i < forms.getChildCount(); i++) {
			View child = forms.getChildAt(i);
			if (child.findViewById(R.id.real_name) == null) {
				continue;
			}
			fill(child, R.id.real_name, buyers[form][0]);
			fill(child, R.id.real_id_card, buyers[form][1]);
			fill(child, R.id.real_telephone, buyers[form][2]);
			form++;
		}
		assertEquals(2, form);

		tap(confirm, R.id.confirm);
		host.run(1500);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(confirm, host.top());
		// Alipay's cashier is left unpaid too
		ShadowToast.reset();
		tap(confirm, R.id.alipay);
		tap(confirm, R.id.confirm);
		host.run(1500);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		Replies.Reply orders = new Replies.Reply();
		new TalvivanApi(RuntimeEnvironment.getApplication()).getAllOrders("", orders);
		JSONObject order = orders.await().data.getJSONArray("OrderWrapperList").getJSONObject(0);
		assertEquals(1, order.getJSONObject("Order").getInt("PaymentType"));
		assertEquals(0, order.getJSONObject("Order").getInt("Status"));
		assertEquals(360, order.getJSONObject("Order").getInt("SumAmount"));
		assertEquals("东城区交道口南大街1号", order.getJSONObject("UserAddressModel").getString("AddrDetail"));
	}

	@Test
	public void thePayScreenOpenedWithAnActivityAloneChoosesDateAndTickets() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		// as an invitation or a chat opens it: the activity's id and the invitation's date
		PayConfirmActivity.startWithAuid(main, "a1001", java.time.LocalDate.now().plusDays(2).toString());
		Activity confirm = host.run(1500);
		assertTrue(confirm instanceof PayConfirmActivity);

		tap(confirm, LocalTaps.dayLabel(8));
		host.run(500);
		View single = find(confirm, "单人畅打");
		while (single.findViewById(R.id.add_num) == null) {
			single = (View) single.getParent();
		}
		tap(single.findViewById(R.id.add_num));
		tap(single.findViewById(R.id.add_num));
		find(confirm, "￥90.0");
		tap(confirm, R.id.confirm);
		host.run(1500);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		Replies.Reply orders = new Replies.Reply();
		new TalvivanApi(RuntimeEnvironment.getApplication()).getAllOrders("", orders);
		JSONObject ticket = orders.await().data.getJSONArray("OrderWrapperList").getJSONObject(0)
				.getJSONArray("OrderTicketList").getJSONObject(0);
		assertEquals(2, ticket.getInt("OrderNumber"));
		assertTrue(ticket.getString("DateStr").startsWith(java.time.LocalDate.now().plusDays(8).toString()));
	}

	@Test
	public void aSoldOutDateSellsNothing() throws Exception {
		AppHost host = new AppHost();
		Activity main = LocalTaps.startSignedIn(host);
		Activity detail = LocalTaps.openActivity(host, main, "胡同私房菜品鉴");

		tap(detail, LocalTaps.dayLabel(3));
		host.run(500);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ticket_sale_out).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.ticket_select_num).getVisibility());
		TextView buy = find(detail, "门票已售完");
		assertFalse(buy.isEnabled());
	}

	private static void fill(View form, int row, String text) {
		EditText input = (EditText) form.findViewById(row).findViewById(R.id.input);
		input.setText(text);
	}
}
