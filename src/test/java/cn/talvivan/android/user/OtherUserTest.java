package cn.talvivan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.user.settings.OtherUserSettingsActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.User;

/** Another user's page: info, follow and unfollow, the visit recorded; its settings: remark, mute, report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class OtherUserTest extends MeTest {

	@Test
	public void anotherUsersPageFollowsRemarksMutesReportsAndUnfollows() throws Exception {
		User me = Accounts.signedIn();
		User other = Accounts.signedIn();
		other.setSchool("复旦大学");
		Replies.Reply updated = new Replies.Reply();
		new UserApi(RuntimeEnvironment.getApplication()).updateUserInfo(other, updated);
		assertEquals(0, updated.await().status);
		MeTabTest.visit(other, me);
		TalvivanApp.getInstance().setCurrentUser(me);

		// from my visitors to the visitor's page
		AppHost host = new AppHost();
		MainActivity main = MeScreens.openMeTab(host);
		Activity visitors = MeScreens.tap(host, main.findViewById(R.id.my_visitors), 2000);
		Activity page = MeScreens.tap(host, MeScreens.tappable(MeScreens.withText(visitors, other.getNick())), 2500);
		assertTrue(page instanceof UserHomeActivity);
		assertTrue(AppHost.texts(page).contains("复旦大学"));
		TextView follow = (TextView) page.findViewById(R.id.user_add_follow_text);
		assertEquals("关注", follow.getText().toString());

		MeScreens.tap(host, page.findViewById(R.id.user_add_follow), 1500);
		assertEquals("已关注", follow.getText().toString());

		Activity settings = MeScreens.tap(host, page.findViewById(R.id.right_menu_img), 1500);
		assertTrue(settings instanceof OtherUserSettingsActivity);
		MeScreens.tap(host, settings.findViewById(R.id.set_remark_layout), 1000);
		((EditText) settings.findViewById(R.id.et_remark_name)).setText("老同学");
		MeScreens.tap(host, settings.findViewById(R.id.header_right_area), 1500);
		// the remark names the user on the page under the settings
		assertEquals("老同学", ((TextView) page.findViewById(R.id.user_header_title)).getText().toString());

		MeScreens.tap(host, settings.findViewById(R.id.shielding_layout), 1500);
		assertTrue(((FlatToggleButton) settings.findViewById(R.id.shielding_layout)
				.findViewById(R.id.switch_button)).isChecked());
		assertEquals("已屏蔽", ShadowToast.getTextOfLatestToast());

		MeScreens.tap(host, settings.findViewById(R.id.report_layout), 1000);
		MeScreens.tap(host, MeScreens.tappable(MeScreens.withText(settings, "广告骚扰")), 300);
		((EditText) settings.findViewById(R.id.et_report_reason)).setText("发广告");
		MeScreens.tap(host, settings.findViewById(R.id.header_right_area), 1500);
		// the report is sent, confirmed, and its page closes
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.texts(settings).contains("取消关注"));

		MeScreens.tap(host, settings.findViewById(R.id.follow), 2000);
		assertTrue(settings.isFinishing());
		assertEquals("关注", follow.getText().toString());

		// my visit is on the other user's visitor list
		TalvivanApp.getInstance().setCurrentUser(other);
		Replies.Reply visits = new Replies.Reply();
		new UserApi(RuntimeEnvironment.getApplication()).getRecentVisitList("", visits);
		assertTrue(visits.await().data.getString("UserRecentVisitWrapperList").contains(me.getUuid()));
	}

	/** A visitor fills in a school while my visitor list shows them: their page, from that list, shows it once loaded. */
	@Test
	public void aPageOpenedFromAnOlderListShowsWhatTheUserFilledInSince() throws Exception {
		User me = Accounts.signedIn();
		User other = Accounts.signedIn();
		MeTabTest.visit(other, me);
		TalvivanApp.getInstance().setCurrentUser(me);

		AppHost host = new AppHost();
		MainActivity main = MeScreens.openMeTab(host);
		Activity visitors = MeScreens.tap(host, main.findViewById(R.id.my_visitors), 2000);
		TalvivanApp.getInstance().setCurrentUser(other);
		other.setSchool("复旦大学");
		Replies.Reply updated = new Replies.Reply();
		new UserApi(RuntimeEnvironment.getApplication()).updateUserInfo(other, updated);
		assertEquals(0, updated.await().status);
		TalvivanApp.getInstance().setCurrentUser(me);

		Activity page = MeScreens.tap(host, MeScreens.tappable(MeScreens.withText(visitors, other.getNick())), 2500);
		assertTrue(page instanceof UserHomeActivity);
		assertTrue(AppHost.texts(page).contains("复旦大学"));
	}
}
