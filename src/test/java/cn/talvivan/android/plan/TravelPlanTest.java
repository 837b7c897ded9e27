package cn.talvivan.android.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.chat.ChatPlanInfoActivity;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;
import cn.talvivan.model.RouteDay;
import cn.talvivan.model.RoutePlace;
import cn.talvivan.model.UserRoute;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class TravelPlanTest {

	@Test
	public void aFreePlansDetailTakesCommentsAndNewMembersWhoThenEnterItsGroup() throws Exception {
		User creator = Accounts.signedIn();
		Plan plan = new Plan();
		plan.setTitle("周末去雁栖湖");
		plan.setDeparture("北京");
		plan.setBrief("自驾，可带两人");
		plan.setSeatCount(2);
		plan.setStartDate("2030-05-01");
		Replies.Reply created = new Replies.Reply();
		new PlanService(RuntimeEnvironment.getApplication()).createPlan(plan, created);
		assertEquals(0, created.await().status);
		String guid = created.data.getJSONObject("Plan").getString("PlanGuid");

		User member = Accounts.signedIn();
		AppHost host = new AppHost();
		RuntimeEnvironment.getApplication().startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(),
				PlanDetailFreeActivity.class.getName()).putExtra("key_intent_plan_guid", guid)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		host.run(300);
		Activity detail = host.until(() -> AppHost.texts(host.top()).contains(creator.getNick()), 3000);
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("自驾，可带两人"));

		detail.findViewById(R.id.plan_free_comment_view).performClick();
		View input = detail.findViewById(R.id.plan_free_add_comment_view);
		((EditText) input.findViewById(R.id.add_comment_text)).setText("算我一个");
		input.findViewById(R.id.add_comment_button).performClick();
		// the count first, then the list reloaded from the server
		host.until(() -> AppHost.texts(detail).contains("评论 1") && AppHost.texts(detail).contains("算我一个")
				&& ((EditText) input.findViewById(R.id.add_comment_text)).length() == 0, 3000);
		assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("算我一个"));
		assertEquals("", ((EditText) input.findViewById(R.id.add_comment_text)).getText().toString());

		detail.findViewById(R.id.plan_free_apply_in_view).performClick();
		host.until(() -> AppHost.texts(detail).contains(detail.getString(R.string.enter_group_chat)), 3000);
		assertTrue(AppHost.texts(detail).contains(detail.getString(R.string.exit)));
		detail.findViewById(R.id.plan_free_apply_in_view).performClick();
		Activity group = host.run(1500);
		assertTrue(group instanceof ChatPlanInfoActivity);
		assertTrue(AppHost.texts(group).toString(), AppHost.texts(group).contains(member.getNick()));
		assertEquals(member.getUuid(), TalvivanApp.getInstance().getCurrentUser().getUuid());
	}

	@Test
	public void aRoutesRelatedPlansAreThoseThatFollowIt() throws Exception {
		Accounts.signedIn();
		PlanService plans = new PlanService(RuntimeEnvironment.getApplication());
		UserRoute route = saveRoute(plans, "成都周边两日", "宽窄巷子", "都江堰");
		UserRoute unfollowed = saveRoute(plans, "川西一日", "熊猫基地");
		for (String title : new String[] {"成都两日约伴", "成都不走路线"}) {
			Plan plan = new Plan();
			plan.setTitle(title);
			plan.setDeparture("成都");
			plan.setStartDate("2030-06-01");
			if (title.equals("成都两日约伴")) {
				plan.setRoute(route);
			}
			Replies.Reply created = new Replies.Reply();
			plans.createPlan(plan, created);
			assertEquals(0, created.await().status);
		}

		AppHost host = new AppHost();
		for (UserRoute shown : new UserRoute[] {route, unfollowed}) {
			RuntimeEnvironment.getApplication().startActivity(new Intent().setClassName(RuntimeEnvironment.getApplication(),
					PlanRouteActivity.class.getName()).putExtra(PlanRouteActivity.EXTRA_USER_ROUTE, CommonUtils.toJson(shown))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			host.run(300).findViewById(R.id.route_relate_plan).performClick();
			// the list has come: its rows, or its empty view
			Activity related = host.until(() -> host.top() instanceof RouteRelatedPlanListActivity
					&& (AppHost.texts(host.top()).contains("成都两日约伴")
					|| AppHost.texts(host.top()).contains(host.top().getString(R.string.empty_view_plan_list))), 10000);
			List<String> texts = AppHost.texts(related);
			assertEquals(texts.toString(), shown == route, texts.contains("成都两日约伴"));
			assertFalse(texts.contains("成都不走路线"));
			assertEquals(shown != route, texts.contains(related.getString(R.string.empty_view_plan_list)));
			assertFalse(texts.contains(related.getString(com.handmark.pulltorefresh.library.R.string.pull_to_refresh_refreshing_label)));
		}
		host.close();
	}

	/** A route of the user's own (as MyRouteActivity adds one), a place a day; answers it as saved, with its id. */
	private static UserRoute saveRoute(PlanService plans, String title, String... places) throws Exception {
		UserRoute route = new UserRoute();
		route.setTitle(title);
		for (String name : places) {
			RouteDay day = new RouteDay(route.getDays().size() + 1);
			RoutePlace place = new RoutePlace();
			place.setName(name);
			day.getPlaces().add(place);
			route.getDays().add(day);
		}
		Replies.Reply saved = new Replies.Reply();
		plans.submitRoute(route, CreatePlanRouteActivity.TYPE_OTHER, saved);
		assertEquals(0, saved.await().status);
		return CommonUtils.fromJson(saved.data.getString("Route"), UserRoute.class);
	}
}
