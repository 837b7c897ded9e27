package cn.talvivan.android.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.plan.dialog.ChooseStageDialog;
import cn.talvivan.android.plan.dialog.PayChooserDialog;
import cn.talvivan.android.user.UserOrderActivity;
import cn.talvivan.api.PlanService;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.calendar.CalendarMonth;
import cn.talvivan.customui.calendar.CalendarView;
import cn.talvivan.model.Plan;
import cn.talvivan.model.PlanStage;
import cn.talvivan.model.User;

/**
 * The older travel plans' wizards, detail and buying, each screen started as its host starts it:
 * what the wizard took shows on the plan's pages, and a paid plan is bought for a stage.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanWizardsAndBuyingTest {

	private static Activity start(AppHost host, Class<?> screen, String key, String value) throws Exception {
		RuntimeEnvironment.getApplication().startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(),
				screen.getName()).putExtra(key, value).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return host.run(300);
	}

	/**
	 * The wizard's two steps for the plan chosen in the publish dialog; answers the published plan's PlanGuid.
	 * A route title names the last recommended route, tapped on its row as the list lays it out.
	 */
	private static String publishThroughTheWizard(AppHost host, Plan plan, String seatCost, String route) throws Exception {
		TalvivanApp.setCurrentPlan(plan);
		Activity first = start(host, CreatePlanFirstActivity.class, "x", "");
		((EditText) first.findViewById(R.id.st_place_input)).setText("北京");
		((EditText) first.findViewById(R.id.ed_place_input)).setText("雁栖湖");
		CalendarView.selectedStart = new CalendarMonth("2030-05-01"); // the days tapped on the calendar
		CalendarView.selectedEnd = new CalendarMonth("2030-05-03");
		first.findViewById(R.id.next_step).performClick();
		Activity second = host.run(500);
		assertTrue(second instanceof CreatePlanSecondActivity);
		if (seatCost != null) {
			assertEquals("1", ((TextView) second.findViewById(R.id.tv_seats_num)).getText().toString());
			second.findViewById(R.id.add_num).performClick();
			((EditText) second.findViewById(R.id.et_cost_per_seat)).setText(seatCost);
		}
		if (route != null) {
			ListView routes = second.findViewById(R.id.recommend_route_list);
			host.until(() -> routes.getCount() == 4 && routes.getChildCount() > 0, 3000);
			android.view.View last = routes.getChildAt(routes.getCount() - 1 - routes.getFirstVisiblePosition());
			assertTrue(routes.getChildCount() + " rows laid out", last != null && last.getBottom() <= routes.getHeight());
			assertEquals(route, ((TextView) last.findViewById(R.id.route_choice_title)).getText().toString());
			last.performClick();
		}
		((EditText) second.findViewById(R.id.plan_brief_desc)).setText("周末一起去");
		second.findViewById(R.id.cpa_next).performClick();
		Activity finish = host.until(() -> host.top() instanceof CreatePlanFinishActivity, 3000);
		assertTrue(AppHost.texts(host.top()).toString(), finish instanceof CreatePlanFinishActivity);
		return new JSONObject(finish.getIntent().getStringExtra("PartnerPlan")).getString("PlanGuid");
	}

	@Test
	public void thePlanListsLoadOnOpening() throws Exception {
		Accounts.signedIn();
		Plan plan = new Plan();
		plan.setTitle("成都吃喝三天");
		plan.setDeparture("北京");
		plan.setDestinations(java.util.Arrays.asList("成都"));
		plan.setStartDate("2030-07-01");
		// where the device is, as the app knows it from its start: the plan is the nearest one
		TalvivanApp.location = new com.amap.api.location.AMapLocationClient(RuntimeEnvironment.getApplication()).getLastKnownLocation();
		plan.setHasLocation(1);
		plan.setLatitude(TalvivanApp.location.getLatitude());
		plan.setLongitude(TalvivanApp.location.getLongitude());
		Replies.Reply created = new Replies.Reply();
		new PlanService(RuntimeEnvironment.getApplication()).createPlan(plan, created);
		assertEquals(0, created.await().status);
		AppHost host = new AppHost();
		for (Object[] screen : new Object[][] {{cn.talvivan.android.DestinationActivity.class, "search_plan_name"},
				{PlanListActivity.class, "search_plan_name"}, {cn.talvivan.android.nearby.NearbyActivity.class, "x"}}) {
			Activity list = start(host, (Class<?>) screen[0], (String) screen[1], "成都");
			host.until(() -> AppHost.texts(list).contains("成都吃喝三天"), 3000);
			assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("成都吃喝三天"));
		}
		host.close();
	}

	@Test
	public void aFreePlansPickedDaysShowOnItsDetail() throws Exception {
		User me = Accounts.signedIn();
		me.setGender(2);
		Replies.Reply updated = new Replies.Reply();
		new UserApi(RuntimeEnvironment.getApplication()).updateUserInfo(me, updated);
		assertEquals(0, updated.await().status);
		AppHost host = new AppHost();
		String guid = publishThroughTheWizard(host, new Plan(), null, "成都美食三日");
		Activity detail = start(host, PlanDetailFreeActivity.class, "key_intent_plan_guid", guid);
		host.until(() -> AppHost.texts(detail).contains("周末一起去"), 3000);
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("出发日期：2030-05-01"));
		assertTrue(AppHost.texts(detail).contains("全程3天"));
		assertTrue(AppHost.texts(detail).contains("成都美食三日"));
		// its creator, a woman, has the girl badge
		assertEquals(R.drawable.girl, shadowOf(detail.findViewById(R.id.tourpic_gender_text).getBackground()).getCreatedFromResId());
		host.close();
	}

	@Test
	public void theCommercialWizardsDaysGrowBeforeADateIsPicked() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		TalvivanApp.setCurrentPlan(new Plan());
		Activity second = start(host, CreateCommercialSecondActivity.class, "x", "");
		TextView days = second.findViewById(R.id.tv_days_num);
		int before = Integer.parseInt(days.getText().toString());
		second.findViewById(R.id.add_num).performClick();
		assertEquals(String.valueOf(Math.max(before + 1, 1)), days.getText().toString());
		host.close();
	}

	@Test
	public void aSharedCostPlanOffersTheSeatsTakenAndShowsTheirPrice() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		Plan plan = new Plan();
		plan.setPlanType(Plan.TYPE_AA);
		String guid = publishThroughTheWizard(host, plan, "268", null);
		Activity detail = start(host, PlanDetailCostActivity.class, PlanDetailCostActivity.EXTRA_PLAN_GUID, guid);
		host.until(() -> AppHost.texts(detail).contains("北京-雁栖湖") || AppHost.texts(detail).contains("￥268起"), 3000);
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("￥268起"));
		host.close();
	}

	@Test
	public void aCommercialPlanIsBoughtForTheStagePickedAndItsOrderOpensIt() throws Exception {
		Accounts.signedIn();
		Plan plan = new Plan();
		plan.setTitle("川西五日");
		plan.setDeparture("成都");
		plan.setMaxMembers(8);
		for (String day : new String[] {"2030-06-01", "2030-06-15"}) {
			PlanStage stage = new PlanStage();
			stage.setStartDate(day);
			stage.setEndDate(new CalendarMonth(day).plusDays(4).toString());
			stage.setPrice(1999);
			plan.getStages().add(stage);
		}
		Replies.Reply published = new Replies.Reply();
		new PlanService(RuntimeEnvironment.getApplication()).publishPlan(plan, published);
		assertEquals(0, published.await().status);
		String json = published.data.getJSONObject("Plan").toString();

		AppHost host = new AppHost();
		Activity signUps = start(host, PlanMultiSignUpDetailsActivity.class, PlanMultiSignUpDetailsActivity.PARTNER_PLAN_KEY, json);
		host.until(() -> AppHost.texts(signUps).contains("已支付0人"), 3000);
		assertTrue(AppHost.texts(signUps).toString(), AppHost.texts(signUps).contains("已支付0人"));

		Accounts.signedIn();
		Activity detail = start(host, PlanDetailCostActivity.class, PlanDetailCostActivity.EXTRA_PARTNER_PLAN, json);
		host.until(() -> AppHost.texts(detail).contains("仅剩8张"), 3000);
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("仅剩8张"));
		assertFalse(AppHost.texts(detail).contains("已满员"));
		detail.findViewById(R.id.pland_cost_buy).performClick();
		Activity form = host.run(500);
		assertTrue(form instanceof PlanConfirmPaymentActivity);
		assertTrue(AppHost.texts(form).toString(), AppHost.texts(form).contains("出发时间：2030-06-01  全程5天"));
		((EditText) form.findViewById(R.id.item_stage_name_edit)).setText("王五");
		((EditText) form.findViewById(R.id.item_stage_identity_edit)).setText("510104199001011234");
		((EditText) form.findViewById(R.id.item_stage_phone_edit)).setText("13800001111");
		form.findViewById(R.id.item_stage_commit_btn).performClick();
		host.run(300);
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser instanceof ChooseStageDialog);
		GridView grid = chooser.findViewById(R.id.choose_stage_grid);
		grid.getAdapter().getView(1, null, grid).performClick(); // the second departure
		host.run(300);
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay instanceof PayChooserDialog);
		pay.findViewById(R.id.payment_choose_wechat).performClick();

		host.run(1500);
		Replies.Reply stages = new Replies.Reply();
		new PlanService(RuntimeEnvironment.getApplication()).loadStageMembers(new JSONObject(json).getString("PlanGuid"), stages);
		assertEquals(1, stages.await().data.getJSONArray("Stages").getJSONObject(1).getInt("JoinedNum"));

		Activity list = start(host, UserOrderActivity.class, "x", "");
		host.until(() -> AppHost.texts(list).contains("川西五日"), 3000);
		assertFalse(AppHost.texts(list).toString(), AppHost.texts(list).contains("行程中")); // the trip is to come
		ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.fragment_common_list)).getRefreshableView();
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		assertTrue(host.run(300) instanceof PlanDetailCostActivity);
		host.close();
	}
}
