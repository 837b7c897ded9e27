package cn.talvivan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.chat.ChatDetailActivity;
import cn.talvivan.android.user.settings.UserSettingsActivity;
import cn.talvivan.api.UserApi;
import cn.talvivan.customui.dialog.ApkUpdateDialog;
import cn.talvivan.customui.flatui.FlatToggleButton;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.RuntimePrefs;

/** Settings: push switches saved on the server, clear cache, update check, rate, about, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class SettingsTest extends MeTest {

	@Test
	public void settingsSavePushSwitchesAndRunTheirRows() throws Exception {
		Accounts.signedIn();
		AppHost host = new AppHost();
		MainActivity main = MeScreens.openMeTab(host);
		Activity settings = MeScreens.tap(host, main.findViewById(R.id.my_setting), 1500);
		assertTrue(settings instanceof UserSettingsActivity);
		RuntimePrefs prefs = RuntimePrefs.getInstance(settings);

		// a push switch, saved on the server, which answers all of them
		MeScreens.tap(host, settings.findViewById(R.id.push_msg_layout), 1000);
		View focusRow = settings.findViewById(R.id.push_user_focus);
		assertEquals("有人关注我", ((android.widget.TextView) focusRow.findViewById(R.id.text)).getText().toString());
		MeScreens.tap(host, focusRow, 1500);
		assertTrue(((FlatToggleButton) focusRow.findViewById(R.id.switch_button)).isChecked());
		assertEquals(1, prefs.getUserNotify().getUserFocus());
		// the session ends on the server: a switch it refuses keeps its place, and the next one
		// saved, once signed in again, sends it as it shows
		User me = TalvivanApp.getInstance().getCurrentUser();
		UserApi api = new UserApi(settings);
		Replies.Reply out = new Replies.Reply();
		api.logout(me.getUuid(), me.getCid(), out);
		assertEquals(0, out.await().status);
		MeScreens.tap(host, focusRow, 1500);
		assertTrue(((FlatToggleButton) focusRow.findViewById(R.id.switch_button)).isChecked());
		Replies.Reply in = new Replies.Reply();
		api.login(me.getTelephone(), "secret1", in);
		assertEquals(0, in.await().status);
		TalvivanApp.getInstance().setCurrentUser(CommonUtils.fromJson(in.data.getString("User"), User.class));
		MeScreens.tap(host, settings.findViewById(R.id.push_photo_like), 1500);
		assertEquals(1, prefs.getUserNotify().getUserFocus());
		MeScreens.tap(host, settings.findViewById(R.id.header_left), 1000);

		View autoPlay = settings.findViewById(R.id.auto_play_layout);
		MeScreens.tap(host, autoPlay, 1500);
		assertEquals(1, prefs.getUserNotify().getVideoAutoPlay());
		assertEquals(1, prefs.getUserNotify().getUserFocus());

		File cached = new File(settings.getCacheDir(), "picture.cache");
		assertTrue(cached.createNewFile());
		MeScreens.tap(host, settings.findViewById(R.id.clear_buffer_layout), 1000);
		assertFalse(cached.exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

		// the installed app is older than the version the server names
		PackageInfo installed = shadowOf(settings.getPackageManager())
				.getInternalMutablePackageInfo(settings.getPackageName());
		installed.versionCode = 73;
		MeScreens.tap(host, settings.findViewById(R.id.upgrade_talvivan_layout), 500);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ApkUpdateDialog);
		// the server names no file to fetch, so the download fails and says so
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(1000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.evaluate_talvivan_layout).performClick();
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());

		Activity about = MeScreens.tap(host, settings.findViewById(R.id.about_talvivan_layout), 1000);
		assertTrue(about instanceof AboutUsActivity);
		about.finish();
		host.run(500);

		Activity feedback = MeScreens.tap(host, settings.findViewById(R.id.feedback_layout), 2000);
		// feedback is a chat with the operator's account
		assertTrue(feedback instanceof ChatDetailActivity);
		assertTrue(AppHost.texts(feedback).contains("官方小助手"));
	}
}
