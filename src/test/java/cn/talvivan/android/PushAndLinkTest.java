package cn.talvivan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.android.plan.InviteDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class PushAndLinkTest {

	@Test
	public void aPushedActivityOpensItsDetailScreen() throws Exception {
		AppHost host = new AppHost();
		host.launchPastWelcome();

		// what the push SDK hands the app when a message arrives (see the manifest's PUSH_APPID)
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent("com.igexin.sdk.action.TalvivanPushApp").setPackage(app.getPackageName());
		push.putExtra("action", 10001);
		push.putExtra("taskid", "t1");
		push.putExtra("messageid", "m1");
		push.putExtra("payload", "{\"payload\":{\"T\":21,\"AU\":\"a1001\"}}".getBytes(StandardCharsets.UTF_8));
		app.sendBroadcast(push);
		Activity top = host.until(() -> host.top() instanceof ActivDetailActivity, 10000);

		assertTrue(top instanceof ActivDetailActivity);
		assertEquals("a1001", top.getIntent().getStringExtra("Auid"));
		assertEquals(2, host.screens().size());
	}

	@Test
	public void theClientIdReachesTheServerOnAFreshStart() throws Exception {
		// a new process: no position known yet, no config sent
		TalvivanApp.location = null;
		TalvivanApp.isUpdating = false;
		StandInServer.ensureRunning();
		int sent = configsSet();
		AppHost host = new AppHost();
		host.launch();
		host.run(2500);

		assertEquals(sent + 1, configsSet());
	}

	/** How many client ids the server stand-in has been sent (its log names each request). */
	private static int configsSet() throws Exception {
		String log = new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8);
		return log.split("/v6/app/config/set/ ", -1).length - 1;
	}

	@Test
	public void aLinkToAnInvitationOpensIt() throws Exception {
		AppHost host = new AppHost();
		host.launch();
		host.run(2500);

		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cn.talvivan.android://plandetail?planguid=i1001&recmduuid="))
				.addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		RuntimeEnvironment.getApplication().startActivity(link);
		Activity top = host.run(1000);

		assertTrue(top instanceof InviteDetailActivity);
		assertEquals("i1001", top.getIntent().getStringExtra(InviteDetailActivity.EXTRA_PLAN_GUID));
		assertEquals(2, host.screens().size());
	}

	@Test
	public void aLinkToAWebPageOpensItsWholeAddress() throws Exception {
		AppHost host = new AppHost();
		host.launch();
		host.run(2500);

		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
				"cn.talvivan.android://webpage?url=" + Uri.encode("https://example.com/page?id=7") + "&title=" + Uri.encode("活动")))
				.addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		RuntimeEnvironment.getApplication().startActivity(link);
		Activity top = host.run(1000);

		assertTrue(top instanceof WebviewActivity);
		assertEquals("https://example.com/page?id=7", top.getIntent().getStringExtra("url"));
		assertEquals("活动", top.getIntent().getStringExtra("title"));
	}
}
