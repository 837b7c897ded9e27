package cn.talvivan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talvivan.android.StandInServer;
import cn.talvivan.android.Replies.Reply;

/** The account calls of the app's api classes against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.ensureRunning();
	}

	private String sendCode(String phone) throws Exception {
		Reply sent = new Reply();
		new ConfigApi(context).sendAuthCode(phone, 1, sent);
		assertEquals(0, sent.await().status);
		return StandInServer.lastCodeFor(phone);
	}

	@Test
	public void registerThenLogIn() throws Exception {
		String phone = "13900000001";
		String code = sendCode(phone);

		Reply registered = new Reply();
		new UserApi(context).register(phone, "secret1", code, registered);
		assertEquals(0, registered.await().status);
		String uuid = registered.data.getJSONObject("User").getString("Uuid");

		Reply loggedIn = new Reply();
		new UserApi(context).login(phone, "secret1", loggedIn);
		assertEquals(0, loggedIn.await().status);
		assertEquals(uuid, loggedIn.data.getJSONObject("User").getString("Uuid"));
		assertNotNull(loggedIn.data.getJSONObject("User").getString("Cid"));
	}

	@Test
	public void aWrongSmsCodeIsRefused() throws Exception {
		String phone = "13900000002";
		String code = sendCode(phone);
		String wrong = code.equals("000000") ? "111111" : "000000";

		Reply registered = new Reply();
		new UserApi(context).register(phone, "secret1", wrong, registered);
		assertNotEquals(0, registered.await().status);
		assertNotNull(registered.msg);
	}

	@Test
	public void aSecureCallTrustsTheCertificateInTheAssets() throws Exception {
		// Android registers BouncyCastle as "BC"; the JVM under Robolectric doesn't
		if (java.security.Security.getProvider("BC") == null) {
			java.security.Security.addProvider(new com.android.internal.org.bouncycastle.jce.provider.BouncyCastleProvider());
		}
		Reply sent = new Reply();
		ApiClient.sendAuthCode(context, "13900000004", "1", sent);
		assertEquals(0, sent.await().status);
		assertNotNull(StandInServer.lastCodeFor("13900000004"));
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		String phone = "13900000003";
		Reply registered = new Reply();
		new UserApi(context).register(phone, "secret1", sendCode(phone), registered);
		assertEquals(0, registered.await().status);

		Reply loggedIn = new Reply();
		new UserApi(context).login(phone, "secret2", loggedIn);
		assertNotEquals(0, loggedIn.await().status);
	}
}
