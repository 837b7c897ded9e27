package cn.talvivan.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import cn.talvivan.api.ConfigApi;
import cn.talvivan.api.UserApi;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;

/**
 * Users for the tests: registered on the server stand-in through the app's own api classes (the
 * SMS code read from the stand-in's log), and signed in on the app the way its login dialog keeps
 * a user (TalvivanApp's current user).
 */
public final class Accounts {

	private static int next = 0;

	private Accounts() {
	}

	/** A phone number no test has used in this run. */
	public static synchronized String newPhone() {
		return String.format("137%04d%04d", (int) (System.currentTimeMillis() / 1000 % 10000), ++next);
	}

	/** A new user, registered and signed in; its password is "secret1". */
	public static User signedIn() throws Exception {
		StandInServer.ensureRunning();
		Context context = RuntimeEnvironment.getApplication();
		String phone = newPhone();
		Replies.Reply sent = new Replies.Reply();
		new ConfigApi(context).sendAuthCode(phone, 1, sent);
		assertEquals(0, sent.await().status);
		Replies.Reply registered = new Replies.Reply();
		new UserApi(context).register(phone, "secret1", StandInServer.lastCodeFor(phone), registered);
		assertEquals(0, registered.await().status);
		User user = CommonUtils.fromJson(registered.data.getString("User"), User.class);
		TalvivanApp.getInstance().setCurrentUser(user);
		return user;
	}
}
