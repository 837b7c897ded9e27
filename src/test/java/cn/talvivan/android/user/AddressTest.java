package cn.talvivan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.R;

/** Delivery addresses, from my profile: add, set the default, delete; a form without a city is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MeTest {

	@Test
	public void addressesAreAddedMadeDefaultAndDeleted() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		Activity list = openAddresses(host);

		add(host, list, "张三", "13800001111", "上海市", "南京东路1号");
		add(host, list, "李四", "13800002222", "杭州市", "西湖路2号");
		View first = MeScreens.withText(list, "张三");
		View second = MeScreens.withText(list, "李四");
		// the first address is the default
		assertEquals(View.VISIBLE, first.findViewById(R.id.check_img).getVisibility());
		assertEquals(View.INVISIBLE, second.findViewById(R.id.check_img).getVisibility());

		second.performLongClick();
		shadowOf(MeScreens.dialog()).clickOnItem(0);
		host.run(2000);
		assertEquals(View.VISIBLE, MeScreens.withText(list, "李四").findViewById(R.id.check_img).getVisibility());
		assertEquals(View.INVISIBLE, MeScreens.withText(list, "张三").findViewById(R.id.check_img).getVisibility());

		MeScreens.withText(list, "张三").performLongClick();
		shadowOf(MeScreens.dialog()).clickOnItem(1);
		MeScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(1000);
		assertFalse(AppHost.texts(list).contains("张三"));

		// what the server keeps, shown on a new visit of the list
		Activity again = openAddresses(new AppHost());
		assertFalse(AppHost.texts(again).contains("张三"));
		assertTrue(AppHost.texts(again).contains("杭州市西湖路2号"));
	}

	@Test
	public void anAddressWithoutACityIsNotSent() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		Activity edit = MeScreens.tap(host, openAddresses(host).findViewById(R.id.button_add), 1000);
		((EditText) edit.findViewById(R.id.address_edit_name_text)).setText("王五");
		((EditText) edit.findViewById(R.id.address_edit_phone_text)).setText("13800003333");
		((EditText) edit.findViewById(R.id.address_edit_detail_text)).setText("人民路3号");

		assertSame(edit, MeScreens.tap(host, edit.findViewById(R.id.header_right_area), 1000));
		assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	/** The Me tab, my profile, its delivery address row. */
	private static Activity openAddresses(AppHost host) throws Exception {
		MainActivity main = MeScreens.openMeTab(host);
		Activity info = MeScreens.tap(host, main.findViewById(R.id.my_information), 1000);
		Activity list = MeScreens.tap(host, info.findViewById(R.id.delivery_address), 2000);
		assertTrue(list instanceof AddressListActivity);
		return list;
	}

	/** Fills the new address form, the city picked from the hot cities, and saves it. */
	private static void add(AppHost host, Activity list, String name, String phone, String city, String detail)
			throws Exception {
		Activity edit = MeScreens.tap(host, list.findViewById(R.id.button_add), 1000);
		((EditText) edit.findViewById(R.id.address_edit_name_text)).setText(name);
		((EditText) edit.findViewById(R.id.address_edit_phone_text)).setText(phone);
		((EditText) edit.findViewById(R.id.address_edit_detail_text)).setText(detail);
		Activity cities = MeScreens.tap(host, edit.findViewById(R.id.address_edit_city_text), 1000);
		MeScreens.tap(host, MeScreens.withText(cities, city), 500);
		AppHost.returnResult(cities, edit);
		MeScreens.tap(host, edit.findViewById(R.id.header_right_area), 2500);
		assertTrue(edit.isFinishing());
		assertTrue(AppHost.texts(list).contains(city + detail));
	}
}
