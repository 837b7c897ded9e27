package cn.talvivan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talvivan.android.Replies.Reply;

@RunWith(RobolectricTestRunner.class)
public class WebRequestTest {

	private final String base = WebRequest.httpApiBase;

	@After
	public void restore() {
		WebRequest.httpApiBase = base;
	}

	private Reply get(ScriptedServer server) throws InterruptedException {
		WebRequest.httpApiBase = server.apiBase();
		Reply reply = new Reply();
		WebRequest.asyncWebResultCallFlag(RuntimeEnvironment.getApplication(), "/v3/test/", null, reply, false);
		return reply.await();
	}

	@Test
	public void aGetReplyReachesTheListener() throws Exception {
		try (ScriptedServer server = new ScriptedServer(200, "{\"Status\":0,\"Data\":{\"Uuid\":\"u1\"},\"Msg\":\"\"}")) {
			Reply reply = get(server);
			assertEquals("GET", server.lastMethod);
			assertEquals(0, reply.status);
			assertEquals("u1", reply.data.getString("Uuid"));
		}
	}

	@Test
	public void noReplyAndABrokenReplyGetTheClientsOwnCodes() throws Exception {
		try (ScriptedServer server = new ScriptedServer(404, "")) {
			Reply reply = get(server);
			assertEquals(-99999, reply.status);
			assertNull(reply.data);
		}
		try (ScriptedServer server = new ScriptedServer(200, "not json")) {
			assertEquals(-99998, get(server).status);
		}
	}
}
