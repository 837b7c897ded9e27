package cn.talvivan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.talvivan.android.Accounts;
import cn.talvivan.android.AppHost;
import cn.talvivan.android.MainActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.Replies.Reply;
import cn.talvivan.android.StandInServer;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.home.FocusMoreActivity;
import cn.talvivan.android.user.dialog.MoreInfoDialog;
import cn.talvivan.android.user.dialog.RegisterErrorDialog;
import cn.talvivan.android.user.dialog.RegisterFinishDialog;
import cn.talvivan.android.user.dialog.RegisterVerifyCodeDialog;
import cn.talvivan.android.user.dialog.login.LoginDialog;
import cn.talvivan.android.user.dialog.login.LoginErrorDialog;
import cn.talvivan.android.user.dialog.login.ResetPasswordDialog;
import cn.talvivan.api.UserApi;
import cn.talvivan.model.User;

/** The account jobs from the app's start, through its screens and dialogs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pictures for the avatar's crop
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

	private final AppHost host = new AppHost();
	private Activity main;

	/** A new install: no user from an earlier test (the app keeps the user in a singleton). */
	@Before
	public void noUser() {
		TalvivanApp.getInstance().setCurrentUser(null);
	}

	/** Nothing of this test's screens listens to the next one's broadcasts. */
	@After
	public void close() {
		host.close();
	}

	@Test
	public void registerWithAnSmsCodeThenFillInTheProfile() throws Exception {
		String phone = Accounts.newPhone();
		Activity register = registerUpToTheCode(phone);
		type(shown(), R.id.reg_input_code, StandInServer.lastCodeFor(phone));
		click(shown(), R.id.reg_continue);
		host.run(1000);
		User user = TalvivanApp.getInstance().getCurrentUser();
		assertEquals(phone, user.getTelephone());
		click(shown(), R.id.reg_continue); // welcome aboard

		// the avatar: a photo picked in the gallery, then cropped
		click(shown(), R.id.reg_upload_avatar);
		shadowOf((AlertDialog) shown()).clickOnItem(1);
		Intent pick = shadowOf(register).getNextStartedActivity();
		File photo = new File(register.getCacheDir(), "picked.png");
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Activity crop = host.run(2000);
		crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
		// the crop saves on a thread of its own and tidies up on the main thread as it closes
		for (int i = 0; i < 100 && !crop.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(200);
		host.run(300);
		returnResult(crop, register);
		type(shown(), R.id.et_nick_name, "小明");
		click(shown(), R.id.reg_continue);
		host.run(2000);

		// more info: the hometown picked in the city list
		Dialog moreInfo = shown();
		assertTrue(moreInfo instanceof MoreInfoDialog);
		click(moreInfo, R.id.register_come);
		Activity cities = host.run(1000);
		shadowOf((ListView) cities.findViewById(R.id.pure_list)).performItemClick(1);
		host.run(300);
		returnResult(cities, register);
		String hometown = ((TextView) moreInfo.findViewById(R.id.register_come)).getText().toString();
		type(moreInfo, R.id.register_school, "北京大学");
		type(moreInfo, R.id.register_industry, "互联网");
		click(moreInfo, R.id.reg_continue);
		host.run(2000);
		assertTrue(shown() instanceof RegisterFinishDialog);
		click(shown(), R.id.reg_continue);
		host.run(1000);
		assertTrue(host.top() instanceof FocusMoreActivity);
		assertFalse(host.screens().contains(register));

		// the server keeps the profile, and answers the uploaded avatar from its own copy
		Reply info = new Reply();
		new UserApi(RuntimeEnvironment.getApplication()).getUserInfoById(user.getUuid(), info);
		JSONObject stored = info.await().data.getJSONObject("User");
		assertEquals("小明", stored.getString("Nick"));
		assertEquals("北京大学", stored.getString("School"));
		assertEquals(hometown, stored.getString("LiveCityName"));
		String avatar = stored.getString("AvatarUrl");
		URL served = new URL(avatar);
		try (java.io.InputStream in = served.openStream()) {
			assertEquals("a JPEG", 0xFFD8, in.read() << 8 | in.read());
		}
	}

	@Test
	public void aWrongSmsCodeIsRefused() throws Exception {
		String phone = Accounts.newPhone();
		registerUpToTheCode(phone);
		String code = StandInServer.lastCodeFor(phone);
		type(shown(), R.id.reg_input_code, code.equals("000000") ? "111111" : "000000");
		click(shown(), R.id.reg_continue);
		host.run(1000);
		assertTrue(shown() instanceof RegisterErrorDialog);
		assertNull(TalvivanApp.getInstance().getCurrentUser());

		click(shown(), R.id.reg_continue); // verify again
		assertTrue(shown() instanceof RegisterVerifyCodeDialog);
		type(shown(), R.id.reg_input_code, code);
		click(shown(), R.id.reg_continue);
		host.run(1000);
		assertEquals(phone, TalvivanApp.getInstance().getCurrentUser().getTelephone());
	}

	@Test
	public void aRefusedResendLeavesTheLinkForAnotherTry() throws Exception {
		String phone = Accounts.newPhone();
		registerUpToTheCode(phone);
		Dialog verify = shown();
		// meanwhile the number is registered from elsewhere, so the server refuses a new code
		Reply registered = new Reply();
		new UserApi(RuntimeEnvironment.getApplication()).register(phone, "secret1", StandInServer.lastCodeFor(phone), registered);
		assertEquals(0, registered.await().status);
		TextView resend = (TextView) verify.findViewById(R.id.reg_timer);
		resend.performClick(); // as when the countdown has ended
		host.run(1000);
		assertTrue(resend.isEnabled());
	}

	@Test
	public void aTakenPhoneNumberLeadsToLogin() throws Exception {
		String phone = account().getTelephone();
		Activity register = registerUpToTheCode(phone);
		assertTrue(host.top() instanceof LoginActivity);
		assertFalse(host.screens().contains(register));
	}

	@Test
	public void logInAfterAWrongPassword() throws Exception {
		User user = account();
		Activity login = openLogin();
		type(shown(), R.id.reg_input_phone, user.getTelephone());
		type(shown(), R.id.reg_input_password, "wrong1");
		click(shown(), R.id.reg_continue);
		host.run(1000);
		assertTrue(shown() instanceof LoginErrorDialog);
		click(shown(), R.id.reg_continue);
		assertTrue(shown() instanceof LoginDialog);

		type(shown(), R.id.reg_input_password, "secret1");
		click(shown(), R.id.reg_continue);
		host.run(1000);
		assertEquals(user.getUuid(), TalvivanApp.getInstance().getCurrentUser().getUuid());
		assertFalse(host.screens().contains(login));
		// the main screen knows the user: its "me" tab now opens the user's own page
		main.findViewById(R.id.tab_container4).performClick();
		host.run(1000);
		assertTrue(host.top() instanceof MainActivity);
		assertTrue(AppHost.texts(main).contains(user.getNick()));
	}

	@Test
	public void resetAForgottenPassword() throws Exception {
		User user = account();
		Activity login = openLogin();
		click(shown(), R.id.reg_forgetpass);
		assertEquals("下一步", ((TextView) shown().findViewById(R.id.reg_continue)).getText().toString());
		type(shown(), R.id.reg_input_phone, user.getTelephone());
		click(shown(), R.id.reg_continue);
		host.run(1000);
		type(shown(), R.id.reg_input_code, StandInServer.lastCodeFor(user.getTelephone()));
		click(shown(), R.id.reg_continue);
		assertTrue(shown() instanceof ResetPasswordDialog);
		type(shown(), R.id.reg_input_password, "newpass1");
		type(shown(), R.id.reg_input_password_confirm, "newpass1");
		click(shown(), R.id.reg_continue);
		host.run(1000);
		assertEquals(user.getUuid(), TalvivanApp.getInstance().getCurrentUser().getUuid());
		assertFalse(host.screens().contains(login));

		Reply old = new Reply();
		new UserApi(RuntimeEnvironment.getApplication()).login(user.getTelephone(), "secret1", old);
		assertEquals(-202, old.await().status);
		Reply fresh = new Reply();
		new UserApi(RuntimeEnvironment.getApplication()).login(user.getTelephone(), "newpass1", fresh);
		assertEquals(0, fresh.await().status);
	}

	@Test
	public void logOutFromTheSettings() throws Exception {
		User user = Accounts.signedIn();
		start();
		main.findViewById(R.id.tab_container4).performClick();
		// the Me tab's own copy of the user, from the server, has come
		host.until(() -> TalvivanApp.getInstance().getCurrentUser() != user, 10000);
		main.findViewById(R.id.my_setting).performClick();
		Activity settings = host.until(() -> host.top() instanceof cn.talvivan.android.user.settings.UserSettingsActivity, 10000);
		assertTrue(settings instanceof cn.talvivan.android.user.settings.UserSettingsActivity);
		settings.findViewById(R.id.setting_logout).performClick();
		host.until(() -> TalvivanApp.getInstance().getCurrentUser() == null && !host.screens().contains(settings), 10000);
		assertNull(TalvivanApp.getInstance().getCurrentUser());
		assertFalse(host.screens().contains(settings));

		// the session the user had is refused by the server now
		TalvivanApp.getInstance().setCurrentUser(user);
		Reply reddot = new Reply();
		new UserApi(RuntimeEnvironment.getApplication()).getRedDot(reddot);
		assertEquals(-101, reddot.await().status);
		TalvivanApp.getInstance().setCurrentUser(null);
	}

	@Test
	public void logInAgainAfterLoggingOut() throws Exception {
		User user = Accounts.signedIn();
		start();
		main.findViewById(R.id.tab_container4).performClick();
		host.run(1000);
		main.findViewById(R.id.my_setting).performClick();
		host.run(1000).findViewById(R.id.setting_logout).performClick();
		host.run(1000);

		main.findViewById(R.id.tab_container4).performClick();
		host.run(1000);
		click(shown(), R.id.reg_welcome_login);
		host.run(1000);
		type(shown(), R.id.reg_input_phone, user.getTelephone());
		type(shown(), R.id.reg_input_password, "secret1");
		click(shown(), R.id.reg_continue);
		host.run(1000);
		assertEquals(user.getUuid(), TalvivanApp.getInstance().getCurrentUser().getUuid());
		main.findViewById(R.id.tab_container4).performClick();
		host.run(1000);
		assertTrue(AppHost.texts(main).contains(user.getNick()));
	}

	/** A user on the server, not signed in on this phone; its password is "secret1". */
	private static User account() throws Exception {
		User user = Accounts.signedIn();
		TalvivanApp.getInstance().setCurrentUser(null);
		return user;
	}

	/** The app's start, past its splash and the first launch's welcome page. */
	private void start() throws Exception {
		main = host.launchPastWelcome();
	}

	/** From the start, the "me" tab asks a new user to register; the phone and a password are sent. */
	private Activity registerUpToTheCode(String phone) throws Exception {
		start();
		main.findViewById(R.id.tab_container4).performClick();
		Activity register = host.run(1000);
		click(shown(), R.id.reg_welcome_register);
		type(shown(), R.id.reg_input_phone, phone);
		type(shown(), R.id.reg_input_password, "secret1");
		click(shown(), R.id.reg_continue);
		host.run(1000);
		return register;
	}

	/** From the start, the "me" tab's welcome offers to log in. */
	private Activity openLogin() throws Exception {
		start();
		main.findViewById(R.id.tab_container4).performClick();
		host.run(1000);
		click(shown(), R.id.reg_welcome_login);
		Activity login = host.run(1000);
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	/** Android's part: the result of a screen that closed goes to the one that started it. */
	private void returnResult(Activity closed, Activity opener) throws Exception {
		AppHost.returnResult(closed, opener);
		host.run(300);
	}

	/** The dialog on top. */
	private static Dialog shown() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		throw new AssertionError("no dialog shows");
	}

	private static void click(Dialog dialog, int id) {
		assertTrue(dialog.findViewById(id).performClick());
	}

	private static void type(Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}
}
