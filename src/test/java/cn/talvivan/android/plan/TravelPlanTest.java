package cn.talvivan.android.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import cn.talvivan.model.User;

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
}
