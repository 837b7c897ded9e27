package cn.talvivan.android.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.model.UserRoute;

/** The paid plan's detail (loaded from the server, then shared) and the paid-plan wizard's route choice. */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailAndWizardTest {

	@Test
	public void aPaidPlansDetailComesFromTheServerAndItsShareButtonOpensTheShareBoard() throws Exception {
		Accounts.signedIn();
		Plan plan = new Plan();
		plan.setTitle("川西自驾七日");
		plan.setDeparture("成都");
		plan.setStartDate("2030-05-01");
		Replies.Reply created = new Replies.Reply();
		new PlanService(RuntimeEnvironment.getApplication()).createPlan(plan, created);
		assertEquals(0, created.await().status);
		String guid = created.data.getJSONObject("Plan").getString("PlanGuid");

		AppHost host = new AppHost();
		RuntimeEnvironment.getApplication().startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(),
				PlanDetailCostActivity.class.getName()).putExtra(PlanDetailCostActivity.EXTRA_PLAN_GUID, guid)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		host.run(300);
		Activity detail = host.until(() -> AppHost.texts(host.top()).contains("川西自驾七日"), 3000);
		assertEquals(AppHost.texts(detail).toString(), "川西自驾七日",
				((TextView) detail.findViewById(R.id.pland_cost_title)).getText().toString());

		detail.findViewById(R.id.pland_header_share).performClick();
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(board);
		assertNotNull(board.getContentView().findViewById(R.id.share_wechat));
		host.close();
	}

	@Test
	public void aRouteChosenOnTheRouteListShowsOnThePaidPlansSecondStep() throws Exception {
		Accounts.signedIn();
		TalvivanApp.setCurrentPlan(null);
		AppHost host = new AppHost();
		RuntimeEnvironment.getApplication().startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(),
				CreateCommercialSecondActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		Activity second = host.run(1000);
		assertEquals("", ((TextView) second.findViewById(R.id.tv_choose_route)).getText().toString());

		second.findViewById(R.id.tv_choose_route).performClick();
		Activity chooser = host.until(() -> host.top() instanceof ChooseRecommendRouteActivity
				&& ((ListView) host.top().findViewById(R.id.recommend_route_list)).getAdapter().getCount() > 0, 3000);
		ListView list = (ListView) chooser.findViewById(R.id.recommend_route_list);
		String name = ((UserRoute) list.getAdapter().getItem(1)).getName();
		list.getAdapter().getView(1, null, list).performClick();
		chooser.findViewById(R.id.header_left).performClick();
		host.until(() -> host.top() == second, 3000);

		assertEquals(name, ((TextView) second.findViewById(R.id.tv_choose_route)).getText().toString());
		host.close();
	}
}
