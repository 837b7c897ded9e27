package cn.talvivan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talvivan.android.Replies.Reply;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private final String base = ApiClient.httpApiBase;

	@After
	public void restore() {
		ApiClient.httpApiBase = base;
	}

	private Reply call(ScriptedServer server) throws InterruptedException {
		ApiClient.httpApiBase = server.apiBase();
		Reply reply = new Reply();
		ApiClient.asyncWebCall(RuntimeEnvironment.getApplication(), "/v6/test/",
				new ArrayList<>(Collections.singletonList(new NameValuePair("Telephone", "138 0000"))), reply);
		return reply.await();
	}

	@Test
	public void aReplyReachesTheCallbackAfterWhatPrecedesItsJson() throws Exception {
		try (ScriptedServer server = new ScriptedServer(200, "callback({\"Status\":0,\"Data\":{\"IsPass\":1},\"Msg\":\"\"}")) {
			Reply reply = call(server);
			assertEquals("POST", server.lastMethod);
			assertEquals("Telephone=138+0000", server.lastBody);
			assertEquals(0, reply.status);
			assertEquals(1, reply.data.getInt("IsPass"));
		}
	}

	@Test
	public void anErrorReplyKeepsItsStatusAndMessageAndAnEmptyDataIsNull() throws Exception {
		try (ScriptedServer server = new ScriptedServer(200, "{\"Status\":-202,\"Data\":\"[]\",\"Msg\":\"wrong\"}")) {
			Reply reply = call(server);
			assertEquals(-202, reply.status);
			assertNull(reply.data);
			assertEquals("wrong", reply.msg);
		}
	}

	@Test
	public void noReplyAndABrokenReplyGetTheClientsOwnCodes() throws Exception {
		try (ScriptedServer server = new ScriptedServer(500, "{}")) {
			assertEquals(-99999, call(server).status);
		}
		try (ScriptedServer server = new ScriptedServer(200, "{\"Status\":0}")) {
			Reply reply = call(server);
			assertEquals(-99998, reply.status);
			assertEquals(1, reply.calls);
		}
	}
}
