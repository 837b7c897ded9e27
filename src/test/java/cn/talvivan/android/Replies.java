package cn.talvivan.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;

import cn.talvivan.callback.ResponseListener;

/** Waiting for the app's replies in the tests. */
public final class Replies {

	private Replies() {
	}

	/** The callback a test hands to an api call, and the wait for its reply on the main thread. */
	public static class Reply extends ResponseListener {
		public int calls;
		public int status;
		public JSONObject data;
		public String msg;

		@Override
		public void onResponse(int status, JSONObject data, String msg) {
			calls++;
			this.status = status;
			this.data = data;
			this.msg = msg;
		}

		public Reply await() throws InterruptedException {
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
}
