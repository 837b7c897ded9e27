package cn.talvivan.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;

/**
 * The travel-plan generation's screens and the older screens around them: nothing in the app's
 * menus opens them, so each is started the way the host starts a screen of the manifest, with the
 * extras its code reads, and must come up showing its page, loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

	private static final String P = "cn.talvivan.android.";

	@Test
	public void eachScreenOfTheManifestComesUp() throws Exception {
		User user = Accounts.signedIn();
		String plan = "{\"PlanGuid\":\"p1\",\"Title\":\"川西自驾七日\",\"Depart\":\"成都\",\"Status\":0,\"Creator\":"
				+ CommonUtils.toJson(user) + "}";
		String route = "{\"RouteGuid\":\"r1\",\"Title\":\"川西线\",\"Days\":[]}";
		Object[][] screens = {
				{"DestinationActivity", "search_plan_name", "成都", "search_plan_type", 1},
				{"ThemeSearchActivity", "search_plan_name", "1", "search_plan_type", 1},
				{"chat.AddFriendsActivity"}, {"chat.AddFriendsActivityV4"}, {"chat.MyChatGroupActivity"},
				{"chat.ChatPlanInfoActivity", "plan_info", plan}, {"chat.MyChatPlanActivity"},
				{"chat.SearchUserResultActivity"}, {"home.FollowedTalvivanHappeningActivity", "TYPE", 1},
				{"nearby.NearbyActivity"}, {"plan.ChooseRecommendRouteActivity"},
				{"plan.CreateCommercialFirstActivity"}, {"plan.CreateCommercialSecondActivity"},
				{"plan.CreateCommercialThirdActivity"}, {"plan.CreateCommercialFourthActivity"},
				{"plan.CreateCommercialFinishActivity", "PartnerPlan", plan}, {"plan.CreatePlanActivity"},
				{"plan.CreatePlanFirstActivity"}, {"plan.CreatePlanSecondActivity"},
				{"plan.CreatePlanFinishActivity", "PartnerPlan", plan},
				{"plan.CreatePlanRouteActivity", "create_route_type", 2},
				{"plan.CreatePlanRouteItemActivity", "Day", 1}, {"plan.DepartCityActivity"},
				{"plan.EvaluateCreateActivity", "partner_plan", plan},
				{"plan.HomePlanActivity", "key_intent_section_hf",
						"{\"Title\":\"热门计划\",\"TabTitles\":[\"附近\",\"最新\"],\"SearchTypes\":[3,1],\"Items\":[1]}"},
				{"plan.PayActivity"}, {"plan.PlanChooseUserActivity", "partner_plan", plan},
				{"plan.PlanConfirmPaymentActivity", "mPartnerPlan", plan}, {"plan.PlanCostDeclareActivity"},
				{"plan.PlanDetailCostActivity", "PartnerPlan", plan}, {"plan.PlanDetailFreeActivity", "PartnerPlan", plan},
				{"plan.PlanHelperActivity"}, {"plan.PlanListActivity", "search_plan_name", "成都", "search_plan_type", 1},
				{"plan.PlanMultiSignUpDetailsActivity", "PartnerPlan", plan},
				{"plan.PlanOrderInfoActivity", "partner_plan", plan, "info_type", 1},
				{"plan.PlanRefundActivity", "partner_plan", plan}, {"plan.PlanRouteActivity", "user_route", route},
				{"plan.PlanSignUpDetailsActivity", "PartnerPlan", plan}, {"plan.StageMemberListActivity", "plan_info", plan},
				{"tourpic.AccompanyListActivity", "PhoneNum", "[]"}, {"tourpic.POIListActivity"},
				{"tourpic.TourPicDetailActivity", "TourPicId", "ph1"}, {"user.AddRecommendActivity"},
				{"user.AuthAgreementActivity", "auth_type", 1}, {"user.AuthCarActivity"}, {"user.AuthGuideActivity"},
				{"user.ContainerActivity", "Type", "auth_car"}, {"user.EditUserInfoActivity"}, {"user.HomeUserActivity"},
				{"user.MyBillActivity"}, {"user.MyPlanListActivity"}, {"user.MyRouteActivity"},
				{"user.MyServiceActivity"}, {"user.PayMarginActivity"}, {"user.ProviderOrderActivity"},
				{"user.SettingActivity"}, {"user.SettingPushItemActivity"},
				{"user.UserAddEvalActivity", "intent_uuid", user.getUuid()},
				{"user.UserEvalListActivity", "user", CommonUtils.toJson(user)}, {"user.UserOrderActivity"},
				{"user.home.UserHomeMeActivity"}, {"user.home.UserHomeProActivityV4", "UserUuid", user.getUuid()},
				{"cn.talvivan.customui.calendar.CalendarActivity"}};
		List<String> failed = new ArrayList<>();
		for (Object[] screen : screens) {
			String name = ((String) screen[0]).startsWith("cn.") ? (String) screen[0] : P + screen[0];
			Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			for (int i = 1; i < screen.length; i += 2) {
				if (screen[i + 1] instanceof Integer) {
					intent.putExtra((String) screen[i], (int) (Integer) screen[i + 1]);
				} else {
					intent.putExtra((String) screen[i], (String) screen[i + 1]);
				}
			}
			AppHost host = new AppHost();
			ShadowDialog.reset();
			try {
				RuntimeEnvironment.getApplication().startActivity(intent);
				host.run(1500);
				Activity first = host.screens().get(0);
				if (!first.getClass().getName().equals(name) || first.isFinishing()) {
					failed.add(name + ": " + first.getClass().getName() + " came up, finishing: " + first.isFinishing());
				} else if (AppHost.texts(first).isEmpty() && !showsADialog()) {
					failed.add(name + ": shows no text");
				} else if (AppHost.texts(first).contains(first.getString(
						com.handmark.pulltorefresh.library.R.string.pull_to_refresh_refreshing_label))) {
					failed.add(name + ": still loading its page");
				}
			} catch (Throwable e) {
				failed.add(name + ": " + e);
			} finally {
				host.close();
			}
		}
		assertEquals("", String.join("\n", failed));
	}

	/** A screen that is only a dialog over the one below (a wizard's start, a confirmation). */
	private static boolean showsADialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}
}
