package cn.talvivan.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;

import cn.talvivan.callback.ResponseListener;

/** The callback a test hands to an api call, and the wait for the reply on the main thread. */
class Reply extends ResponseListener {
	int calls;
	int status;
	JSONObject data;
	String msg;

	@Override
	public void onResponse(int status, JSONObject data, String msg) {
		calls++;
		this.status = status;
		this.data = data;
		this.msg = msg;
	}

	Reply await() throws InterruptedException {
		for (int i = 0; i < 100 && calls == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		if (calls == 0) {
			throw new AssertionError("no reply");
		}
		return this;
	}
}
